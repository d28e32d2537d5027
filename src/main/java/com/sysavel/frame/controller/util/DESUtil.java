/*
 * Encrypts UTF-8 text to Base64 and decrypts it back with single DES; both directions share crypt.
 */
package com.sysavel.frame.controller.util;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

/**
 * DES加解密（ECB/PKCS5Padding），密文为Base64；密钥与服务器一致
 */
public class DESUtil {

	private static final String KEY = "zzg#sysa";

	public static String encode(String text) {
		return Base64.encodeToString(crypt(Cipher.ENCRYPT_MODE, text.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
	}

	public static String decode(String text) {
		return new String(crypt(Cipher.DECRYPT_MODE, Base64.decode(text, Base64.NO_WRAP)), StandardCharsets.UTF_8);
	}

	/**
	 * Builds a new Cipher on every call, so calls share no cipher state. Any failure, such as bad
	 * padding or a key shorter than 8 bytes, surfaces as IllegalArgumentException.
	 */
	private static byte[] crypt(int mode, byte[] data) {
		try {
			Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
			cipher.init(mode, SecretKeyFactory.getInstance("DES")
					.generateSecret(new DESKeySpec(KEY.getBytes(StandardCharsets.UTF_8))));
			return cipher.doFinal(data);
		} catch (Exception e) {
			throw new IllegalArgumentException(e);
		}
	}
}
