/*
 * Shares one main-looper Handler; Runnables posted to it run on the UI thread.
 */
package com.sysavel.zzg.util;

import android.os.Handler;
import android.os.Looper;

/**
 * 后台任务完成后回到主线程用的Handler
 */
public class ThreadPoolUtils {

	public static final Handler handler = new Handler(Looper.getMainLooper());
}
