/*
 * Reads the device's ANDROID_ID setting and this app's version name from the package manager.
 */
package com.sysavel.frame.controller.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.provider.Settings;

/**
 * 设备信息工具类
 */
public class DeviceUtil {

	/**
	 * 设备标识（ANDROID_ID）
	 */
	public static String getDeviceID(Context context) {
		return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
	}

	/**
	 * 本应用版本名，取不到时为""
	 */
	public static String getVersionName(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			// Returns "" rather than null so callers can display the result directly.
			return "";
		}
	}
}
