package com.tortetec.zhongyi.utils;

import android.util.Base64;

import java.nio.charset.Charset;
import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES/ECB/PKCS5Padding; the AES key is the 16 raw bytes of the MD5 of the UTF-8 key text. The
 * server decrypts "datas" the same way after Base64 decoding.
 */
public final class CipherUtils {

	private CipherUtils() {
	}

	/**
	 * Null when data cannot be encrypted.
	 */
	public static byte[] encrypt(byte[] data, String key) {
		return run(Cipher.ENCRYPT_MODE, data, key);
	}

	/**
	 * Null when data was not encrypted with key (the padding does not check out).
	 */
	public static byte[] decrypt(byte[] data, String key) {
		return run(Cipher.DECRYPT_MODE, data, key);
	}

	/**
	 * encrypt as standard Base64 text without line breaks, the form of the "datas" fields.
	 */
	public static String encryptData(byte[] data, String key) {
		byte[] encrypted = encrypt(data, key);
		return encrypted == null ? null : Base64.encodeToString(encrypted, Base64.NO_WRAP);
	}

	private static byte[] run(int mode, byte[] data, String key) {
		try {
			// MD5 always gives 16 bytes, so the key is AES-128 whatever the length of the key
			// text.
			byte[] raw = MessageDigest.getInstance("MD5").digest(key.getBytes(Charset.forName("UTF-8")));
			// Mode and padding must match the server's, or the other side cannot decrypt.
			Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
			cipher.init(mode, new SecretKeySpec(raw, "AES"));
			return cipher.doFinal(data);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
}
