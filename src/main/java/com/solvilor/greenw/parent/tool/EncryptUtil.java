/*
 * Hashes the UTF-8 bytes of a string with MD5 or SHA-1 and returns lowercase hex: 32 characters
 * for MD5, 40 for SHA-1.
 */
package com.solvilor.greenw.parent.tool;

import java.security.MessageDigest;

public class EncryptUtil {

	public static String md5(String str) {
		return digest("MD5", str);
	}

	public static String SHA1(String str) {
		return digest("SHA-1", str);
	}

	/**
	 * 小写十六进制摘要
	 */
	private static String digest(String algorithm, String str) {
		try {
			byte[] bytes = MessageDigest.getInstance(algorithm).digest(str.getBytes("UTF-8"));
			StringBuilder sb = new StringBuilder();
			for (byte b : bytes) {
				// b & 0xff turns the byte into 0..255, e.g. -1 becomes 255 and prints as "ff",
				// while %02x pads 10 to "0a".
				sb.append(String.format("%02x", b & 0xff));
			}
			return sb.toString();
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}
}
