/*
 * Callback pair through which a request reports its result or its failure to a handler.
 */
package com.sysavel.frame.controller.network;

/**
 * @description 网络请求相关回调接口
 */
public interface RequestResultCallback {
	public void onSuccess(HttpHandler httpHandler ,Object result);
	
	public void onFail(HttpHandler httpHandler, Exception exception);
	
}
