/*
 * Checks the network frame and shared helpers against the test server. Posts go through
 * AsyncHttpTask into the response and error fields, which waitUntil polls. The tests then assert
 * what HttpErrorHelper and the string, amount, date and ID card helpers return. Server calls are
 * registered by code with server.on, and gateway wraps one call in the request the app builds.
 */
package com.sysavel.frame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.sysavel.frame.controller.network.AsyncHttpTask;
import com.sysavel.frame.controller.network.HttpError;
import com.sysavel.frame.controller.network.HttpErrorHelper;
import com.sysavel.frame.controller.network.HttpException;
import com.sysavel.frame.controller.network.HttpHandler;
import com.sysavel.frame.controller.util.AmountUtils;
import com.sysavel.frame.controller.util.DESUtil;
import com.sysavel.frame.controller.util.IDCardUtil;
import com.sysavel.frame.controller.util.StringUtil;
import com.sysavel.zzg.AppTestBase;
import com.sysavel.zzg.controller.parse.ParseRequest;
import com.sysavel.zzg.controller.parse.ParseResponse;
import com.sysavel.zzg.util.DataUtil;
import com.sysavel.zzg.view.activity.helpcenter.HelpOrderActivity;
import com.sysavel.zzg.view.work.ThreadLocalDateUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.io.IOException;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.Calendar;
import java.util.Date;
import java.util.Hashtable;

/** The frame's rules: protocol (DES, session cookie, error codes) and the shared checks. */
public class FrameRulesTest extends AppTestBase {

    /**
     * Set by the handler on completion; post clears it first, so waitUntil sees only the new
     * result. error is not cleared, but every onFinish overwrites it.
     */
    private Object response;
    private HttpError error;

    private void post(String url, Hashtable<String, Object> params) throws Exception {
        response = null;
        AsyncHttpTask.post(url, params, new HttpHandler<String>("", String.class) {
            @Override
            public void onFinish(Object res, HttpError err) {
                response = res;
                error = err;
            }
        }, false, false, true);
        // A failed request finishes with an empty string, not null, so the wait also ends on
        // errors.
        waitUntil(() -> response != null);
    }

    private void gateway(String code) throws Exception {
        // Sends the code with one parameter, echo, whose value mixes Chinese text and JSON, so the
        // round trip shows both survive encoding.
        post(server.baseUrl() + "/saas/gateway.json", ParseRequest.getRequestByOne(code, "echo", "找重工 {\"x\":1}"));
    }

    @Test
    public void desAgreesWithStandInAndSessionCookieFollowsLoginAndLogout() throws Exception {
        // A long input, so the no-line-break check covers a cipher of many blocks.
        String text = JSON.toJSONString(java.util.Collections.nCopies(40, "设备"));
        String cipher = DESUtil.encode(text);
        assertFalse(cipher.contains("\n"));
        assertEquals(text, DESUtil.decode(cipher));

        JSONObject user = new JSONObject();
        user.put("userId", "u1");
        server.table("user").add(user);
        // 900001 logs u1 in on the server, 900002 requires a session and echoes the user id and
        // text, and 900003 logs out.
        server.on("900001", call -> { call.login("u1"); return null; });
        server.on("900002", call -> { JSONObject o = new JSONObject(); o.put("id", call.user().getString("userId")); o.put("echo", call.str("echo")); return o; });
        server.on("900003", call -> { call.logout(); return null; });

        // Before login the server refuses 900002, and the helper reads the reason text from the
        // response.
        gateway("900002");
        assertEquals("请先登录", HttpErrorHelper.getRequestErrorReason(response.toString(), error));
        gateway("900001");
        // The session cookie from 900001 is sent again here, so the call succeeds; its data field
        // is DES text that must be decoded before it is parsed.
        gateway("900002");
        assertFalse(HttpErrorHelper.isRequestError(response.toString(), error));
        JSONObject data = JSON.parseObject(DESUtil.decode(ParseResponse.getJsonData(response.toString())));
        assertEquals("u1", data.getString("id"));
        assertEquals("找重工 {\"x\":1}", data.getString("echo"));
        gateway("900003");
        // After logout the same call fails again, so the cookie no longer grants a session.
        gateway("900002");
        assertTrue(HttpErrorHelper.isRequestError(response.toString(), error));
        assertEquals("请先登录", HttpErrorHelper.getRequestErrorReason(response.toString(), error));
    }

    @Test
    public void failuresBecomeHttpErrorCodesAndTexts() throws Exception {
        // A connection to port 1 fails, and the handler gets an empty response with error code 1.
        post("http://127.0.0.1:1/saas/gateway.json", ParseRequest.getRequest("001001"));
        assertEquals("", response);
        assertEquals(1, error.getErrorCode());
        assertEquals("网络错误,请检查网络连接", HttpErrorHelper.getRequestErrorReason("", error));
        // A path the server does not serve gives HTTP 404, which becomes the error code itself.
        post(server.baseUrl() + "/no-such-path", ParseRequest.getRequest("001001"));
        assertEquals(404, error.getErrorCode());
        assertEquals("网络错误,请重试", HttpErrorHelper.getRequestErrorReason("", error));

        // network maps by exception type: unknown host 1, socket 5, timeout 3, any other
        // IOException 2; io gives 4 and data gives 6.
        assertEquals(1, HttpException.network(new UnknownHostException()).getCode());
        assertEquals(5, HttpException.network(new SocketException()).getCode());
        assertEquals(3, HttpException.network(new SocketTimeoutException()).getCode());
        assertEquals(2, HttpException.network(new IOException()).getCode());
        assertEquals(4, HttpException.io(new IOException()).getCode());
        assertEquals(6, HttpException.data(new IOException()).getCode());
        assertEquals("网络连接超时,请重试", HttpErrorHelper.getRequestErrorReason(null, new HttpError(3)));
        assertEquals("返回结果错误", HttpErrorHelper.getRequestErrorReason("", new HttpError(6)));

        // A body whose code is not 200 is an error even without an HttpError, and its info text
        // takes precedence over the error code's text. A 200 body still counts as an error when an
        // HttpError is present, and an empty body always does.
        String refused = "{\"code\":500,\"info\":\"账号或者密码不正确\"}";
        assertTrue(HttpErrorHelper.isRequestError(refused, null));
        assertEquals("账号或者密码不正确", HttpErrorHelper.getRequestErrorReason(refused, new HttpError(6)));
        assertTrue(HttpErrorHelper.isRequestError("{\"code\":200}", new HttpError(6)));
        assertTrue(HttpErrorHelper.isRequestError("", null));
        assertFalse(HttpErrorHelper.isRequestError("{\"code\":200}", null));
    }

    @Test
    public void inputChecks() {
        assertTrue(StringUtil.isEmpty(null));
        assertTrue(StringUtil.isEmpty("  "));
        assertFalse(StringUtil.isEmpty("0"));
        // Money is a plain non-negative decimal with no leading zero and at most two fractional
        // digits, so 01, 1., .5 and 1e3 fail.
        for (String ok : new String[] {"0", "100", "12.5", "12.05", "0.01"}) {
            assertTrue(ok, StringUtil.isMoney(ok));
        }
        for (String bad : new String[] {"", "01", "1.", "1.234", "-1", "1e3", ".5"}) {
            assertFalse(bad, StringUtil.isMoney(bad));
        }
        // The accepted and first rejected numbers differ only in the second digit; the last one is
        // a digit short.
        assertTrue(StringUtil.isMobile("13812345678"));
        assertFalse(StringUtil.isMobile("12812345678"));
        assertFalse(StringUtil.isMobile("1381234567"));
        assertTrue(StringUtil.isPhone("020-87654321"));
        assertTrue(StringUtil.isPhone("07558765432"));
        assertFalse(StringUtil.isPhone("87654321"));
        // Device numbers are digits only; 5 and 10 digits pass, while 11 digits or a letter fail.
        assertTrue(StringUtil.isGpsDevice("1234567890"));
        assertTrue(StringUtil.isGpsDevice("12345"));
        assertFalse(StringUtil.isGpsDevice("12345678901"));
        assertFalse(StringUtil.isGpsDevice("12345a7890"));
    }

    @Test
    public void displayTexts() {
        assertEquals("审核中", StringUtil.getAuthStatus("2"));
        assertEquals("已认证", StringUtil.getAuthStatus("3"));
        assertEquals("认证失败", StringUtil.getAuthStatus("4"));
        assertEquals("未认证", StringUtil.getAuthStatus(null));
        // Under a kilometre the distance is rounded to whole metres; above it the distance is
        // shown in kilometres with one decimal, so 1234.5678 becomes 1.2公里.
        assertEquals("850米", StringUtil.getDistance("850.4"));
        assertEquals("1.2公里", StringUtil.getDistance("1234.5678"));
        assertEquals("", StringUtil.getDistance(null));
        // Returns the part up to the first 市 after any province or autonomous region prefix, and
        // the input unchanged when it has no 市.
        assertEquals("广州市", StringUtil.getCity("广东省广州市天河区体育西路"));
        assertEquals("北京市", StringUtil.getCity("北京市朝阳区"));
        assertEquals("南宁市", StringUtil.getCity("广西壮族自治区南宁市青秀区"));
        assertEquals("天河区", StringUtil.getCity("天河区"));

        // Yuan to fen as an integer string: 12.34 becomes 1234, 5 becomes 500 and 0.1 becomes 10.
        assertEquals("1234", AmountUtils.changeY2F("12.34"));
        assertEquals("500", AmountUtils.changeY2F("5"));
        assertEquals("10", AmountUtils.changeY2F("0.1"));
    }

    /** A screen's worker runs background work on its own thread, which ends when the screen is destroyed. */
    @Test
    public void screenWorkerRunsOffTheMainThreadUntilTheScreenCloses() throws Exception {
        // setup runs the activity through create, start and resume, so its worker exists before
        // anything is posted to it.
        ActivityController<HelpOrderActivity> screen = Robolectric.buildActivity(HelpOrderActivity.class).setup();
        final Thread[] ran = new Thread[1];
        screen.get().worker.postBackgroundHandler(() -> ran[0] = Thread.currentThread());
        waitUntil(() -> ran[0] != null);
        assertNotSame(Looper.getMainLooper().getThread(), ran[0]);
        screen.destroy();
        // destroy ends the worker thread; join waits up to five seconds for it to stop.
        ran[0].join(5000);
        assertFalse(ran[0].isAlive());
    }

    @Test
    public void dateFormatsRoundTrip() throws Exception {
        Calendar c = Calendar.getInstance();
        // clear zeroes seconds and milliseconds, so the minute-precision formats round-trip to the
        // same value.
        c.clear();
        c.set(2024, Calendar.MARCH, 5, 9, 30);
        long t = c.getTimeInMillis();
        assertEquals("2024-03-05", DataUtil.getDateToString(t));
        assertEquals("2024-03-05 09:30", DataUtil.getDateToStringhhmm(t));
        assertEquals(t, DataUtil.getStringToDateAndTime("2024-03-05" + " " + "09:30"));
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        assertEquals(c.getTimeInMillis(), DataUtil.getStringToDate(DataUtil.getDateToString(t)));
        // A date without a time does not parse as date and time and gives 0; a null date also
        // gives 0.
        assertEquals(0, DataUtil.getStringToDateAndTime("2024-03-05"));
        assertEquals(0, DataUtil.getStringToDate(null));
        // 49 hours is shown as 49:00:00, so hours do not wrap at 24.
        assertEquals("49:00:00", ThreadLocalDateUtil.formatDate(new Date(49 * 3600 * 1000L)));
    }

    @Test
    public void idCardNumbers() {
        // The 18-digit cases cover a valid check digit (also a lowercase x), a wrong check digit
        // and two invalid birth dates; 15-digit numbers are also checked on their date, and 16
        // digits fail.
        assertTrue(IDCardUtil.isIDCard("440301199003070019"));
        assertTrue(IDCardUtil.isIDCard("44030119900307006x"));
        assertFalse(IDCardUtil.isIDCard("440301199003070018"));
        assertFalse(IDCardUtil.isIDCard("110105194902300012"));
        assertFalse(IDCardUtil.isIDCard("110105209912310010"));
        assertTrue(IDCardUtil.isIDCard("440301900307001"));
        assertFalse(IDCardUtil.isIDCard("440301900230001"));
        assertFalse(IDCardUtil.isIDCard("4403011990030700"));
    }
}
