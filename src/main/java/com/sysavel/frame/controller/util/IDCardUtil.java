/*
 * Validates Chinese resident ID numbers by length and digits and by a real birth date, and also
 * checks the final check character for 18-digit numbers.
 */
package com.sysavel.frame.controller.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 身份证号码校验
 */
public class IDCardUtil {

	private static final int[] WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
	private static final String CHECK_CODES = "10X98765432";

	/**
	 * 18位：17位数字加校验码（ISO 7064 MOD 11-2，X可小写）；15位：全数字（旧号码，年份为19xx）；
	 * 两者的出生日期须为真实且不晚于今天的日期
	 */
	public static boolean isIDCard(String id) {
		if (id == null) {
			return false;
		}
		// The 15-digit form stores yyMMdd at positions 6 to 12; prefixing "19" gives yyyyMMdd.
		if (id.matches("\\d{15}")) {
			return isBirthday("19" + id.substring(6, 12));
		}
		if (!id.matches("\\d{17}[0-9Xx]") || !isBirthday(id.substring(6, 14))) {
			return false;
		}
		int sum = 0;
		for (int i = 0; i < 17; i++) {
			sum += (id.charAt(i) - '0') * WEIGHTS[i];
		}
		// For example, a weighted sum of 100 gives 100 % 11 = 1, so the last character must be
		// '0'.
		return CHECK_CODES.charAt(sum % 11) == Character.toUpperCase(id.charAt(17));
	}

	private static boolean isBirthday(String yyyyMMdd) {
		SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd", Locale.CHINA);
		// Non-lenient parsing rejects a date such as 19990230 instead of rolling it into March.
		format.setLenient(false);
		try {
			return !format.parse(yyyyMMdd).after(new Date());
		} catch (ParseException e) {
			return false;
		}
	}
}
