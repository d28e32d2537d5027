/*
 * Fetches a device's latest position over HTTP on a new background thread for each call and hands
 * the raw response text, or an error, back on the main thread through a main-looper Handler.
 * getInstance keeps one lazily built object, and onBind returns null. Exactly one of onSuccess or
 * onFailure is posted per request.
 */
package com.sysavel.zzg.util;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * GPS平台服务：按设备编号查询设备最新位置，结果在主线程回调
 */
public class GPSAppService extends Service {

	private static GPSAppService instance;

	private final Handler handler = new Handler(Looper.getMainLooper());

	public static GPSAppService getInstance() {
		if (instance == null) {
			instance = new GPSAppService();
		}
		return instance;
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	/**
	 * 取设备最新一条位置，返回平台原文 {"result":[位置]}；平台地址为设置 zzg.gpsUrl
	 */
	public void getOneNewGPSByToken(final String deviceId, final RequestCallBack<String> callBack) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					// If the property is unset, the URL text starts with "null" and has no
					// protocol, so the constructor throws and the catch reports a failure; a null
					// device id also fails, in the encode call.
					HttpURLConnection conn = (HttpURLConnection) new URL(System.getProperty("zzg.gpsUrl") + "?deviceId="
							+ URLEncoder.encode(deviceId, "UTF-8")).openConnection();
					conn.setConnectTimeout(5000);
					conn.setReadTimeout(10000);
					int code = conn.getResponseCode();
					if (code != HttpURLConnection.HTTP_OK) {
						// Any status other than 200 ends here without reading the body, e.g. a 404
						// gives the message "404 Not Found".
						fail(callBack, new HttpException(code + " " + conn.getResponseMessage()));
						return;
					}
					InputStream in = conn.getInputStream();
					ByteArrayOutputStream out = new ByteArrayOutputStream();
					byte[] buf = new byte[4096];
					// read returns -1 at the end of the stream, which ends the loop.
					for (int n; (n = in.read(buf)) > 0; ) {
						out.write(buf, 0, n);
					}
					in.close();
					final String body = out.toString("UTF-8");
					handler.post(new Runnable() {
						@Override
						public void run() {
							callBack.onSuccess(new ResponseInfo<String>(body));
						}
					});
				} catch (Exception e) {
					fail(callBack, new HttpException(e));
				}
			}
		}).start();
	}

	private void fail(final RequestCallBack<String> callBack, final HttpException error) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				callBack.onFailure(error, error.getMessage());
			}
		});
	}
}
