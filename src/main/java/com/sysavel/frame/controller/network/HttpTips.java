/*
 * Byte constants for the load states of a network request, numbered 11 to 16, each value distinct.
 */
package com.sysavel.frame.controller.network;

/**
 * @description 网络请求提示类型
 */
public class HttpTips {
	
	public static final byte LOAD_FAILED = 12;
	public static final byte LOAD_FAILED_NET_ERROR = 14;
	public static final byte LOAD_ING = 11;
	
	public static final byte LOAD_SUCCESS = 16;
	public static final byte LOAD_SUCCESS_NO_DATA = 15;
	public static final byte LOAD_TYPE_CUSTOM_VIEW = 13;

}
