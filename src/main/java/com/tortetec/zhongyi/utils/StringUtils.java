package com.tortetec.zhongyi.utils;

import java.util.Locale;
import java.util.regex.Pattern;

/**
 * Text checks for the input forms, and the coloured html that Html.fromHtml shows.
 */
public final class StringUtils {

	/** Mainland mobile numbers: 11 digits starting with 1. */
	private static final Pattern PHONE = Pattern.compile("^1\\d{10}$");

	private static final Pattern EMAIL = Pattern.compile("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$");

	/** QQ numbers: 5 to 11 digits, never starting with 0. */
	private static final Pattern QQ = Pattern.compile("^[1-9]\\d{4,10}$");

	private StringUtils() {
	}

	public static boolean isEmpty(String s) {
		return s == null || s.length() == 0;
	}

	public static boolean isNotEmpty(String s) {
		return !isEmpty(s);
	}

	/**
	 * Null, empty and whitespace-only text all count as blank.
	 */
	public static boolean isBlank(String s) {
		// trim drops only characters up to U+0020, so text made of full-width spaces does not
		// count as blank.
		return s == null || s.trim().length() == 0;
	}

	public static boolean isPhoneNumber(String s) {
		return s != null && PHONE.matcher(s).matches();
	}

	public static boolean isEmail(String s) {
		return s != null && EMAIL.matcher(s).matches();
	}

	public static boolean isQqNumber(String s) {
		return s != null && QQ.matcher(s).matches();
	}

	/**
	 * Wraps text in a font tag of the given colour; the alpha byte is dropped, e.g. 0xFF3399CC gives
	 * {@code <font color=#3399cc>text</font>}.
	 */
	public static String toColoredHtml(String text, int color) {
		// %06x keeps leading zeros, so 0xFF0000FF gives 0000ff. The text goes in unchanged.
		return "<font color=#" + String.format(Locale.US, "%06x", color & 0xFFFFFF) + ">" + text + "</font>";
	}
}
