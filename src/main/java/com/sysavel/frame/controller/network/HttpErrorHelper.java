/*
 * Turns a failed request into a user-facing message and decides whether a response counts as
 * success. Both methods read the same JSON body: the message comes from its info field and success
 * from its code field being 200.
 */
package com.sysavel.frame.controller.network;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.sysavel.frame.controller.util.StringUtil;

public class HttpErrorHelper {

	public static String getRequestErrorReason(String result, HttpError httpError) {
		// Kept when there is no error object or its code is not 1 to 7.
		String error = "网络错误,请重试";
		if (httpError != null) {
			int errorCode = httpError.getErrorCode();
			switch (errorCode) {
			case 1:
				error = "网络错误,请检查网络连接";
				break;
			case 2:
				error = "网络错误,请检查网络连接";
				break;
			case 3:
				error = "网络连接超时,请重试";
				break;
			case 4:
				error = "IO流读写错误";
				break;
			case 5:
				error = "socket错误";
				break;
			case 6:
				error = "返回结果错误";
				break;
			case 7:
				error = "网络连接超时,请重试";
				break;
			default:
				break;
			}
		}

		// A parseable body overrides any code-based message, so the server's text takes precedence
		// over the local one.
		if (!StringUtil.isEmpty(result)) {
			try {
				JSONObject jsonObj = JSON.parseObject(result);
				if (jsonObj != null) {
					error = jsonObj.getString("info");
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return error;
	}

	/**
	 * 是否网络访问错误
	 */
	public static boolean isRequestError(String res, HttpError error) {
		// Starts as an error and becomes false only when there is no error object and the body's
		// code is 200; a parse failure leaves it true.
		boolean hasError = true;
		if (error == null && !StringUtil.isEmpty(res)) {
			try {
				JSONObject json = JSON.parseObject(res);
				if (json != null) {
					int code = json.getInteger("code");
					if (code == 200) {
						hasError = false;
					} else {
						hasError = true;
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return hasError;
	}

}
