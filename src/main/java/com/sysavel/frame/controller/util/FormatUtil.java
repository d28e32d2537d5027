/*
 * Null becomes empty and every CR and LF is removed, so "a\r\nb" becomes "ab".
 */
package com.sysavel.frame.controller.util;

/**
 * 格式化工具类
 */
public class FormatUtil {


	/**
	 *  null转为空字符串，并去掉换行符
	 */
	public static String stringBlank(String str) {
		return ((str == null || str.equals("")) ? "" : str).replaceAll("\r|\n","");
	}

}
