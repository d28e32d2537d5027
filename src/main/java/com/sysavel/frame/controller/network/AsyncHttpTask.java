/*
 * Sends form-encoded POST requests off the calling thread and reports either the body text or an
 * HttpException to a handler. post queues the work on a shared daemon pool. send builds the form,
 * attaches the stored cookies, reads the response, and stores any Set-Cookie values the server
 * returns. COOKIES is therefore state that every request reads and writes, under the class lock.
 */
package com.sysavel.frame.controller.network;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpCookie;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.ByteBuffer;
import java.nio.charset.CharacterCodingException;
import java.nio.charset.StandardCharsets;
import java.util.Hashtable;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 异步网络请求：在线程池中以UTF-8表单POST，结果经RequestResultCallbackImpl交给HttpHandler；
 * 保存服务器的会话Cookie并在之后的请求中带上
 */
public class AsyncHttpTask {

	/**
	 * A cached pool creates threads as requests pile up and reuses idle ones; daemon threads mean
	 * pending requests never keep the process alive.
	 */
	private static final ExecutorService POOL = Executors.newCachedThreadPool(r -> {
		Thread t = new Thread(r, "AsyncHttpTask");
		t.setDaemon(true);
		return t;
	});
	private static final RequestResultCallback CALLBACK = new RequestResultCallbackImpl();
	/**
	 * Maps cookie name to value in first-seen order; it is only touched inside the synchronized
	 * cookieHeader and keepCookies.
	 */
	private static final Map<String, String> COOKIES = new LinkedHashMap<String, String>();

	/**
	 * The three flags are the callers' request options; this client needs none of them.
	 */
	public static void post(final String url, final Hashtable<String, Object> params,
			final HttpHandler<?> handler, boolean flag1, boolean flag2, boolean flag3) {
		POOL.execute(() -> {
			try {
				// An HttpException thrown by send goes to onFail; other runtime exceptions are not
				// caught here.
				CALLBACK.onSuccess(handler, send(url, params));
			} catch (HttpException e) {
				CALLBACK.onFail(handler, e);
			}
		});
	}

	private static String send(String url, Hashtable<String, Object> params) throws HttpException {
		HttpURLConnection conn;
		int status;
		try {
			StringBuilder form = new StringBuilder();
			for (Map.Entry<String, Object> e : params.entrySet()) {
				// Builds k1=v1&k2=v2 with both sides URL-encoded, e.g. {a="1 b"} gives a=1+b and
				// "x&y" becomes x%26y; the pairs follow Hashtable iteration order.
				form.append(form.length() == 0 ? "" : "&").append(URLEncoder.encode(e.getKey(), "UTF-8"))
						.append('=').append(URLEncoder.encode(String.valueOf(e.getValue()), "UTF-8"));
			}
			conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(10000);
			conn.setReadTimeout(30000);
			conn.setDoOutput(true);
			conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
			String cookie = cookieHeader();
			if (!cookie.isEmpty()) {
				conn.setRequestProperty("Cookie", cookie);
			}
			OutputStream out = conn.getOutputStream();
			out.write(form.toString().getBytes(StandardCharsets.UTF_8));
			out.close();
			// getResponseCode is what sends the request; any IOException up to here, timeouts
			// included, becomes a network error.
			status = conn.getResponseCode();
		} catch (IOException e) {
			throw HttpException.network(e);
		}
		// Cookies are stored even for non-200 replies, because this runs before the status check.
		keepCookies(conn);
		if (status != HttpURLConnection.HTTP_OK) {
			conn.disconnect();
			throw HttpException.http(status);
		}
		ByteArrayOutputStream body = new ByteArrayOutputStream();
		try (InputStream in = conn.getInputStream()) {
			byte[] buf = new byte[8192];
			// read returns -1 at end of stream, which ends the loop.
			for (int n; (n = in.read(buf)) > 0;) {
				body.write(buf, 0, n);
			}
		} catch (IOException e) {
			throw HttpException.io(e);
		}
		try {
			// The decoder from newDecoder reports malformed UTF-8 as a CharacterCodingException
			// instead of silently replacing bytes, as new String would.
			return StandardCharsets.UTF_8.newDecoder().decode(ByteBuffer.wrap(body.toByteArray())).toString();
		} catch (CharacterCodingException e) {
			throw HttpException.data(e);
		}
	}

	private static synchronized String cookieHeader() {
		StringBuilder header = new StringBuilder();
		for (Map.Entry<String, String> c : COOKIES.entrySet()) {
			header.append(header.length() == 0 ? "" : "; ").append(c.getKey()).append('=').append(c.getValue());
		}
		return header.toString();
	}

	private static synchronized void keepCookies(HttpURLConnection conn) {
		// Header index 0 is the status line, so the scan starts at 1 and stops at the first index
		// with no field.
		for (int i = 1; conn.getHeaderField(i) != null; i++) {
			if ("Set-Cookie".equalsIgnoreCase(conn.getHeaderFieldKey(i))) {
				for (HttpCookie c : HttpCookie.parse(conn.getHeaderField(i))) {
					// An expired cookie, e.g. one with Max-Age=0, or an empty value deletes the
					// stored cookie of that name; anything else replaces it.
					if (c.hasExpired() || c.getValue().isEmpty()) {
						COOKIES.remove(c.getName());
					} else {
						COOKIES.put(c.getName(), c.getValue());
					}
				}
			}
		}
	}
}
