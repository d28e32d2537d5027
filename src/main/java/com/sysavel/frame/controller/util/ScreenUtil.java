/*
 * Reads the screen width through the static application instance, so BaseApplication must already
 * be created.
 */
package com.sysavel.frame.controller.util;

import com.sysavel.frame.base.BaseApplication;

/**
 * 屏幕工具类
 */
public class ScreenUtil {

	/**
	 * 屏幕宽度（像素）
	 */
	public static int getScreenWidth() {
		return BaseApplication.getInstance().getResources().getDisplayMetrics().widthPixels;
	}
}
