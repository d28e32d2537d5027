/*
 * Converts between millisecond timestamps and the two text patterns in the device's default time
 * zone. A new SimpleDateFormat is built on every call, so no formatter is shared between threads.
 */
package com.sysavel.zzg.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 日期工具类：日期为 yyyy-MM-dd，日期时间为 yyyy-MM-dd HH:mm（时间选择器写出的“日期 时间”）
 */
public class DataUtil {

	private static final String DATE = "yyyy-MM-dd";
	private static final String DATE_TIME = "yyyy-MM-dd HH:mm";

	/**
	 * 毫秒时间戳转日期文字
	 */
	public static String getDateToString(long time) {
		return new SimpleDateFormat(DATE, Locale.CHINA).format(new Date(time));
	}

	/**
	 * 毫秒时间戳转日期时间文字
	 */
	public static String getDateToStringhhmm(long time) {
		return new SimpleDateFormat(DATE_TIME, Locale.CHINA).format(new Date(time));
	}

	/**
	 * 日期文字转毫秒时间戳（当天0点），为空或无法解析时为0
	 */
	public static long getStringToDate(String date) {
		return parse(DATE, date);
	}

	/**
	 * 日期时间文字转毫秒时间戳，为空或无法解析时为0
	 */
	public static long getStringToDateAndTime(String dateTime) {
		return parse(DATE_TIME, dateTime);
	}

	public static long getCurrentTime() {
		return System.currentTimeMillis();
	}

	private static long parse(String pattern, String text) {
		try {
			// parse(String) need not consume all of the text, so a date-time string given to
			// getStringToDate still parses and its time part is dropped; a date-only string given
			// to getStringToDateAndTime fails and yields 0.
			return text == null ? 0 : new SimpleDateFormat(pattern, Locale.CHINA).parse(text).getTime();
		} catch (ParseException e) {
			return 0;
		}
	}
}
