/*
 * Carries the numeric code taken from an HttpException to a handler's onFinish.
 */
package com.sysavel.frame.controller.network;

/**
 * 网络请求错误，错误码同HttpException
 */
public class HttpError {

	private final int errorCode;

	public HttpError(int errorCode) {
		this.errorCode = errorCode;
	}

	public int getErrorCode() {
		return errorCode;
	}
}
