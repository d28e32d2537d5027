/*
 * Stand-in for the WeChat SDK's WXAPIFactory and the WeChat client behind IWXAPI. Nobody signs in
 * or pays here: sign-in is refused (-4) and a payment is left unpaid (-2), unless a test's own call
 * sets userPays. Then the payment is confirmed to the app's server at the setting zzg.wxNotify
 * (its gateway, code "wxpay.notify" with the prepay id) before the answer goes back. The answer
 * starts the app's own wxapi callback activity, as WeChat does.
 */
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.sysavel.frame.controller.util.DESUtil;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelpay.PayReq;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Scanner;

public final class WXAPIFactory {

    /** Set only by tests: WeChat's user confirms the payments asked of it. */
    public static volatile boolean userPays;

    private static final String ERR_CODE = "wx_err_code";

    private WXAPIFactory() {
    }

    public static IWXAPI createWXAPI(final Context context, String appId) {
        return new IWXAPI() {
            @Override
            public boolean registerApp(String id) {
                return true;
            }

            @Override
            public int getWXAppSupportAPI() {
                // Always the same fixed value in this stub, unlike the SDK, which reports the
                // supported API level of the installed WeChat.
                return 0x22000001;
            }

            @Override
            public boolean sendReq(BaseReq req) {
                boolean pay = req instanceof PayReq;
                int errCode = !pay ? -4 : userPays ? notifyPaid(((PayReq) req).prepayId) : -2;
                context.startActivity(new Intent().putExtra(ERR_CODE, errCode).setClassName(context,
                        context.getPackageName() + (pay ? ".wxapi.WXPayEntryActivity" : ".wxapi.WXEntryActivity")));
                return true;
            }

            @Override
            public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
                // Reads only the extra that this stub's sendReq puts in, so any other intent gives
                // false, while the SDK reads WeChat's own response fields from the intent.
                if (!intent.hasExtra(ERR_CODE)) {
                    return false;
                }
                BaseResp resp = new BaseResp();
                resp.errCode = intent.getIntExtra(ERR_CODE, -1);
                handler.onResp(resp);
                return true;
            }
        };
    }

    /** Tells the app's server the prepay order is paid: 0 when it took it, else -1. */
    private static int notifyPaid(final String prepayId) {
        final int[] errCode = {-1};
        Thread post = new Thread(() -> {
            try {
                JSONObject paid = new JSONObject();
                paid.put("prepayid", prepayId);
                HttpURLConnection http = (HttpURLConnection) new URL(System.getProperty("zzg.wxNotify")).openConnection();
                http.setDoOutput(true);
                try (OutputStream out = http.getOutputStream()) {
                    out.write(("requestCode=wxpay.notify&plainText="
                            + URLEncoder.encode(DESUtil.encode(paid.toJSONString()), "UTF-8")).getBytes("UTF-8"));
                }
                try (Scanner in = new Scanner(http.getInputStream(), "UTF-8")) {
                    errCode[0] = JSON.parseObject(in.useDelimiter("\\A").next()).getIntValue("code") == 200 ? 0 : -1;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
        post.start();
        try {
            post.join();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        return errCode[0];
    }
}
