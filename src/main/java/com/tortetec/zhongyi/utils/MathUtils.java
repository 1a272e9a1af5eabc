package com.tortetec.zhongyi.utils;

import java.math.BigDecimal;
import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Digests for passwords, exact decimal arithmetic for gold amounts, and ids from text.
 */
public final class MathUtils {

	public enum MD5Type {
		/** 32 lower-case hex digits */
		MD5_32
	}

	private MathUtils() {
	}

	/**
	 * MD5 of the UTF-8 bytes of text, e.g. "123456" gives e10adc3949ba59abbe56e057f20f883e.
	 */
	public static String md5(String text, MD5Type type) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(Charset.forName("UTF-8")));
			StringBuilder sb = new StringBuilder(32);
			for (byte b : digest) {
				// forDigit gives lower-case; each byte becomes two digits with leading zeros kept,
				// so the result always has 32.
				sb.append(Character.forDigit((b >> 4) & 0xF, 16)).append(Character.forDigit(b & 0xF, 16));
			}
			return sb.toString();
		} catch (NoSuchAlgorithmException e) {
			// Every Java platform must provide MD5, so this is not expected to happen.
			throw new IllegalStateException(e);
		}
	}

	public static int hash(String text) {
		return text.hashCode();
	}

	/**
	 * Adds through the decimal text of each float, so 0.1 + 0.2 gives 0.3 and not 0.30000001.
	 */
	public static float add(float a, float b) {
		// Float.toString gives the shortest decimal that reads back as the same float.
		return new BigDecimal(Float.toString(a)).add(new BigDecimal(Float.toString(b))).floatValue();
	}

	public static float multiply(float a, float b) {
		return new BigDecimal(Float.toString(a)).multiply(new BigDecimal(Float.toString(b))).floatValue();
	}

	/**
	 * Returns a double, the type RechargeActivity reads the "account" extra with.
	 */
	public static double subtract(float a, float b) {
		return new BigDecimal(Float.toString(a)).subtract(new BigDecimal(Float.toString(b))).doubleValue();
	}

	/**
	 * The number itself when text holds an int, otherwise its hash code, so that any text (a
	 * title, a millisecond time past the int range) gives a stable id.
	 */
	public static int toInt(String text) {
		if (text == null) {
			// Null maps to 0, which is also the id of "0".
			return 0;
		}
		try {
			return Integer.parseInt(text);
		} catch (NumberFormatException e) {
			// E.g. "3000000000" is past the int range and gives its hash code.
			return text.hashCode();
		}
	}
}
