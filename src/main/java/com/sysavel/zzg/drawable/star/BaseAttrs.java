/*
 * Base for star-rating attribute holders, giving subclasses the application context and a -1
 * invalid marker.
 */
package com.sysavel.zzg.drawable.star;

import android.content.Context;

import com.sysavel.zzg.view.activity.base.IApplication;

/**
 * 星级数据基类
 * 
 * 
 */
public class BaseAttrs {
	// 上下文
	protected Context mContext;

	public static final int INVAILD_VALUE = -1;

	protected BaseAttrs() {
		// The context is taken from the application instance, not from an activity.
		mContext = IApplication.instance();
	}
}
