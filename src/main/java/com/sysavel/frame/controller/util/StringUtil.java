/*
 * Validates input text with whole-string regular expressions and formats status codes, distances
 * and city names for display.
 */
package com.sysavel.frame.controller.util;

import java.math.BigDecimal;

/**
 * 字符串工具类
 */
public class StringUtil {

	/**
	 * null或只有空白字符
	 */
	public static boolean isEmpty(String str) {
		return str == null || str.trim().length() == 0;
	}

	/**
	 * 金额：非负数，最多两位小数，如 0、100、12.5、12.05
	 */
	public static boolean isMoney(String str) {
		// matches requires the whole string to match, so a leading zero such as 012 or a bare
		// trailing dot such as 12. is rejected.
		return str != null && str.matches("(0|[1-9]\\d*)(\\.\\d{1,2})?");
	}

	/**
	 * 手机号码：1开头的11位数字，第二位3-9
	 */
	public static boolean isMobile(String str) {
		return str != null && str.matches("1[3-9]\\d{9}");
	}

	/**
	 * 固定电话：0开头的3-4位区号，可带“-”，7-8位号码
	 */
	public static boolean isPhone(String str) {
		return str != null && str.matches("0\\d{2,3}-?[1-9]\\d{6,7}");
	}

	/**
	 * GPS设备编号：至多10位的纯数字（不足10位由调用方另行提示）
	 */
	public static boolean isGpsDevice(String str) {
		return str != null && str.matches("\\d{1,10}");
	}

	/**
	 * 认证状态：2审核中，3已认证，4认证失败，其余未认证
	 */
	public static String getAuthStatus(String status) {
		if ("2".equals(status)) {
			return "审核中";
		} else if ("3".equals(status)) {
			return "已认证";
		} else if ("4".equals(status)) {
			return "认证失败";
		}
		return "未认证";
	}

	/**
	 * 距离（米）的显示文字：不足1公里为“xxx米”，否则为“x.x公里”
	 */
	public static String getDistance(String metres) {
		if (isEmpty(metres)) {
			return "";
		}
		// The value is rounded to whole metres first, so 999.6 becomes 1000 and shows as 1.0公里;
		// 1250 becomes 1.250 and then 1.3公里.
		BigDecimal m = new BigDecimal(metres.trim()).setScale(0, BigDecimal.ROUND_HALF_UP);
		if (m.compareTo(BigDecimal.valueOf(1000)) < 0) {
			return m + "米";
		}
		return m.movePointLeft(3).setScale(1, BigDecimal.ROUND_HALF_UP) + "公里";
	}

	/**
	 * 地址中的城市，如“广东省广州市天河区…”为“广州市”；没有“市”时为原地址
	 */
	public static String getCity(String address) {
		if (isEmpty(address)) {
			return "";
		}
		int end = address.indexOf('市');
		if (end < 0) {
			return address;
		}
		// For 新疆维吾尔自治区乌鲁木齐市, 自治区 comes before 市, so start skips it and the result is 乌鲁木齐市; with
		// neither 省 nor 自治区, start is 0.
		int region = address.lastIndexOf("自治区", end);
		int start = Math.max(address.lastIndexOf('省', end) + 1, region < 0 ? 0 : region + 3);
		return address.substring(start, end + 1);
	}
}
