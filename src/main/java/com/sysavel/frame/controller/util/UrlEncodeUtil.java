/*
 * Percent-encodes values, returning an empty string for null or empty input and writing spaces as
 * %20.
 */
package com.sysavel.frame.controller.util;

import android.text.TextUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class UrlEncodeUtil {
	
	public static String  encode(String values){
		String argValue = "";
		if(TextUtils.isEmpty(values)){
			argValue = "";
		}else {
			// URLEncoder encodes spaces as '+'
			argValue = URLEncoder.encode(values).replace("+", "%20");
		}
		return argValue;
	}
	
	public static String  encode(String values,String enCode){
		String argValue = "";
		if(TextUtils.isEmpty(values)){
			argValue = "";
		}else {
			try {
				// A literal plus is already encoded as %2B, so only spaces change: "a b+c" becomes
				// "a%20b%2Bc".
				argValue = URLEncoder.encode(values,enCode).replace("+", "%20");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
				// An unknown charset name falls back to the one-argument overload, which uses the
				// platform default charset.
				argValue = encode(values);
			}
		}
		return argValue;
	}

	
}
