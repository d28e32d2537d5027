/*
 * Delivers request results on the main thread. Message 1 passes the body to onFinish with a null
 * error; message 0 turns the HttpException into an HttpError and passes "" as the response.
 */
package com.sysavel.frame.controller.network;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * 在主线程接收网络请求结果：what 1 为响应内容，what 0 为HttpException
 */
public abstract class HttpHandler<T> extends Handler {

	public HttpHandler(String tag, Class<T> type) {
		super(Looper.getMainLooper());
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 1) {
			onFinish(msg.obj, null);
		} else if (msg.what == 0) {
			onFinish("", new HttpError(((HttpException) msg.obj).getCode()));
		}
	}

	public abstract void onFinish(Object response, HttpError error);
}
