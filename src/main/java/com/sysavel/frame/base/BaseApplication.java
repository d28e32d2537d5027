/*
 * Keeps the running Application object in a static field so code without a Context can reach
 * resources, and looks up this app's own package info.
 */
package com.sysavel.frame.base;

import android.app.Application;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/**
 * 应用基类
 */
public class BaseApplication extends Application {

	/**
	 * Set in onCreate, so it is null until the framework has created the application.
	 */
	private static BaseApplication instance;

	public static BaseApplication getInstance() {
		return instance;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
	}

	/**
	 * 本应用的包信息，取不到时为null
	 */
	public PackageInfo getLocalPackageInfo() {
		try {
			return getPackageManager().getPackageInfo(getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException e) {
			return null;
		}
	}
}
