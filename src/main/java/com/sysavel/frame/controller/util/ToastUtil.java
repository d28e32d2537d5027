/*
 * Shows toasts through the application context from BaseApplication, so no Activity is needed; the
 * int overload resolves a string resource first.
 */
package com.sysavel.frame.controller.util;

import android.widget.Toast;

import com.sysavel.frame.base.BaseApplication;

/**
 * Toast工具类
 */
public class ToastUtil {

	/**
	 * 显示Toast
	 */
	public static void showToast(int resId) {

			Toast.makeText(BaseApplication.getInstance().getApplicationContext(),
					BaseApplication.getInstance().getApplicationContext().getString(resId),
					Toast.LENGTH_SHORT).show();
		
	}

	/**
	 * 显示Toast
	 */
	public static void showToast(String text) {

			Toast.makeText(BaseApplication.getInstance().getApplicationContext(),
					text, Toast.LENGTH_SHORT).show();

	}
	
	public static void showToast(String text,int duration) {
		
		// duration goes straight to Toast, so it should be Toast.LENGTH_SHORT or
		// Toast.LENGTH_LONG.
		Toast.makeText(BaseApplication.getInstance().getApplicationContext(),
				text, duration).show();
		
	}
}
