/*
 * Hashes the text's UTF-8 bytes with MD5 into 32 lowercase hex characters, or returns an empty
 * string on any failure.
 */
package com.pellaro.utils;

import java.security.MessageDigest;

/**
 * 请求签名：MD5 十六进制小写
 */
public class SignUtils {
	public static String sign(String text) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
			StringBuilder hex = new StringBuilder();
			for (byte b : digest) {
				// The & 0xff mask turns a negative byte such as -1 into 255, printed as "ff".
				hex.append(String.format("%02x", b & 0xff));
			}
			return hex.toString();
		} catch (Exception e) {
			return "";
		}
	}
}
