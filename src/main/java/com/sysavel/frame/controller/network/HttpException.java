/*
 * Exception that carries a numeric category code, built by static factories that sort causes into
 * categories: 1 host or connect failure, 2 other failure, 3 timeout, 4 I/O, 5 socket and 6 data;
 * http(int) stores the HTTP status itself.
 */
package com.sysavel.frame.controller.network;

import java.io.IOException;
import java.net.ConnectException;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

public class HttpException extends Exception {

	private static final long serialVersionUID = -2801395507989002141L;
	private int code;

	public HttpException(int errorCode, Exception e) {
		super(e);
		this.code = errorCode;
	}
	
	public HttpException(int errorCode, String detailMessage) {
		super(detailMessage);
		this.code = errorCode;
	}

	public static HttpException data(Exception exception) {
		return new HttpException(6, exception);
	}
	
	/**
	 * For example, status 404 gives code 404 and the message "error http responsecode:404".
	 */
	public static HttpException http(int errorCode) {
		return new HttpException(errorCode, "error http responsecode:" + errorCode);
	}

	public static HttpException http(Exception exception) {
		return new HttpException(2, exception);
	}

	public static HttpException io(IOException exception) {
		return new HttpException(4, exception);
	}

	public static HttpException network(Exception e) {
		// ConnectException is a SocketException, so it must be tested before the socket branch or
		// it would get code 5.
		if ((e instanceof UnknownHostException) || (e instanceof ConnectException))
			return new HttpException(1, e);
		if ((e instanceof SocketException))
			return new HttpException(5, e);
		if ((e instanceof SocketTimeoutException))
			return new HttpException(3, e);
		else
			return http(e);
	}

	public int getCode() {
		return code;
	}

	public void setCode(int code) {
		this.code = code;
	}
}
