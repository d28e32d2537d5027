/*
 * Forwards request outcomes to the given handler as messages, with what 1 carrying the result and
 * what 0 the exception; nothing is sent when the handler is null.
 */
package com.sysavel.frame.controller.network;

import android.util.Log;

/**
 * @description 网络请求相关回调接口的实现
 */
public class RequestResultCallbackImpl implements RequestResultCallback{

	@Override
	public void onFail(HttpHandler httpHandler, Exception exception) {
		
		if(httpHandler!=null){
			httpHandler.sendMessage(httpHandler.obtainMessage(0,exception));
		}
		
	}

	@Override
	public void onSuccess(HttpHandler httpHandler, Object result) {
		// Logged before the handler check, so result must not be null.
		Log.e("^^^^^^^^^^response^^^^^^^", result.toString());
		
		if(httpHandler!=null){
			httpHandler.sendMessage(httpHandler.obtainMessage(1, result));
		}
		
	}

}
