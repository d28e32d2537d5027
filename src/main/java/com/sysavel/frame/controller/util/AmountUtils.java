/*
 * Converts yuan text to whole-fen text, e.g. " 1.235" becomes 123.5 and rounds half-up to "124".
 */
package com.sysavel.frame.controller.util;

import java.math.BigDecimal;

/**
 * 金额工具类
 */
public class AmountUtils {

	/**
	 * 元转分，如 "12.34" 为 "1234"，"5" 为 "500"；分以下四舍五入
	 */
	public static String changeY2F(String yuan) {
		return new BigDecimal(yuan.trim()).movePointRight(2).setScale(0, BigDecimal.ROUND_HALF_UP).toPlainString();
	}
}
