/*
 * Tops up the wallet with an amount the user types, paid through the WeChat SDK. A text watcher
 * enables the confirm button only while the text passes StringUtil.isMoney, and the button's
 * NoDoubleClickListener ignores taps within a second of the last accepted one. payWx then asks the
 * server for a signed prepay order for that amount and hands the returned fields to WeChat as a
 * PayReq. The result arrives as a local broadcast, which PayBroadcastReceiver turns into
 * PaySuccessActivity or a toast.
 */
package com.sysavel.zzg.view.activity.wallet;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.sysavel.frame.controller.util.AmountUtils;
import com.sysavel.frame.controller.util.StringUtil;
import com.sysavel.frame.controller.util.ToastUtil;
import com.sysavel.zzg.R;
import com.sysavel.zzg.controller.parse.ParseRequest;
import com.sysavel.zzg.controller.util.HttpUtil;
import com.sysavel.zzg.view.activity.base.IActivity;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.util.Calendar;

public class PayActivity extends IActivity implements View.OnClickListener {
    Button btn_ok;
    EditText edt_money;
    // IWX请求支付的api
    private IWXAPI api;
    private static final String TAG = "PayActivity";

    // 接收支付状态广播
    private BroadcastReceiver payBroadcastReceiver;
    /**
     * This is the same action string as OrderPayActivity.BROADCAST_ACTION_PAY, so a pay result
     * broadcast reaches every screen that has a receiver registered for it.
     */
    public static final String BROADCAST_ACTION_PAY = "com.sysavel.zzg.pay";

    @Override
    protected void initControls() {
        setContentView(R.layout.pay_main);
        super.initControls();

        api = WXAPIFactory.createWXAPI(PayActivity.this, "YOUR_WX_APP_ID");
        btn_ok = (Button) findViewById(R.id.btn_ok);
        edt_money = (EditText) findViewById(R.id.edt_money);
        edt_money.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Recomputed on every edit: valid money text gives the normal style and an enabled
                // button, and anything else greys the button out and disables it.
                if (StringUtil.isMoney(edt_money.getText().toString())) {
                    btn_ok.setBackgroundResource(R.drawable.btn_style_one_normal);
                    btn_ok.setEnabled(true);
                } else {
                    btn_ok.setBackgroundResource(R.drawable.btngray);
                    btn_ok.setEnabled(false);
                }
            }
        });

        // Wrapped in NoDoubleClickListener so that rapid taps start at most one payWx call for
        // each accepted tap.
        btn_ok.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                payWx();
            }
        });

        // 接收支付成功的广播
        payBroadcastReceiver = new PayBroadcastReceiver();
        IntentFilter localIntentFilter = new IntentFilter();
        localIntentFilter.addAction(BROADCAST_ACTION_PAY);
        LocalBroadcastManager.getInstance(this).registerReceiver(payBroadcastReceiver, localIntentFilter);

    }

    /**
     * 防止按钮重复点击(连续点击间隔小于1s视为无效点击)
     *
     */
    public abstract class NoDoubleClickListener implements View.OnClickListener {
        /**
         * 最小有效点击间隔 默认1000毫秒（即1秒）
         */
        public static final int MIN_CLICK_DELAY_TIME = 1000;

        /**
         * 上次点击的时间
         */
        private long lastClickTime = 0;

        /**
         * Worked example: lastClickTime starts at 0, so the first tap always passes. A tap at 5000
         * ms runs. One at 5800 is ignored, because 800 is not over 1000, and lastClickTime stays
         * at 5000. One at 6001 runs. A gap of exactly 1000 ms is ignored. Each listener instance
         * keeps its own lastClickTime.
         */
        @Override
        public void onClick(View v) {
            long currentTime = Calendar.getInstance().getTimeInMillis();
            if (currentTime - lastClickTime > MIN_CLICK_DELAY_TIME) {
                // 有效点击事件
                lastClickTime = currentTime;

                onNoDoubleClick(v);
            }
        }

        /**
         * 无重复点击(连续点击间隔小于1s视为无效点击)
         *
         * @param v
         */
        protected abstract void onNoDoubleClick(View v);

    }

    // 微信支付
    public void payWx() {
        // The field is checked again here because payWx reads it directly and does not rely on the
        // button state that the watcher sets.
        if (!StringUtil.isMoney(edt_money.getText().toString())) {
            ToastUtil.showToast("请输入准确的金额");
            return;
        }

        // 判断微信支付版本是否支持
        int wxSdkVersion = api.getWXAppSupportAPI();
        // Below this reported WeChat API level, payment is refused with a toast before any request
        // is made.
        if (wxSdkVersion < 0x22000001) {
            ToastUtil.showToast("您使用的微信版本不支持微信支付,请先升级微信");
            return;
        }

        // Disabled while the request is in flight. Both callbacks turn it back on; success does so
        // before parsing, so a failed parse leaves the button usable.
        btn_ok.setEnabled(false);
        ParseRequest.clear();
        // The typed text goes through AmountUtils.changeY2F before it is sent. No bill code is
        // sent, unlike the order payment, and the service code is "018003".
        ParseRequest.addHashtable("amount", AmountUtils.changeY2F(edt_money.getText().toString()));
        HttpUtil.request(PayActivity.this, ParseRequest.getRequestByHashtable("018003"), new HttpUtil.HttpResultListener() {

            @Override
            public void success(Message msg) {
                btn_ok.setEnabled(true);

                JSONObject json = JSON.parseObject(msg.obj.toString());
                try {
                    // Fields map one to one from the reply keys, for example "package" into
                    // packageValue. sendReq only hands the request to WeChat, which reports back
                    // through the broadcast.
                    PayReq req = new PayReq();
                    req.appId = json.getString("appid");
                    req.partnerId = json.getString("partnerid");
                    req.prepayId = json.getString("prepayid");
                    req.nonceStr = json.getString("noncestr");
                    req.timeStamp = json.getString("timestamp");
                    req.packageValue = json.getString("package");
                    req.sign = json.getString("sign");

                    api.sendReq(req);
                } catch (Exception e) {
                    Log.e("PAY_GET", "异常：" + e.getMessage());
                    ToastUtil.showToast("支付失败" + e.getMessage());
                }
            }

            @Override
            public void fail(Message msg) {
                ToastUtil.showToast(msg.obj.toString());
                btn_ok.setEnabled(true);
            }
        });
    }

    /**
     * 接收支付结果广播通知
     *
     */
    public class PayBroadcastReceiver extends BroadcastReceiver {
        public static final String TAG = "PayBroadcastReceiver";

        @Override
        public void onReceive(Context context, Intent intent) {
            Log.e(TAG, "intent:" + intent);
            String payCode = intent.getStringExtra("pay_code");
            Log.e(TAG, "pay_code:" + payCode);

            // "0" opens PaySuccessActivity, and "-1" and "-2" show toasts. Any other value,
            // including a missing extra, is ignored, because each test calls equals on the
            // literal.
            if ("0".equals(payCode)) {
                // 充值支付成功
                Intent in = new Intent(context, PaySuccessActivity.class);
                startActivity(in);
            } else if ("-1".equals(payCode)) {
                // 充值支付失败
                ToastUtil.showToast("提示金额不能低于1元");
            } else if ("-2".equals(payCode)) {
                ToastUtil.showToast("取消充值");
            }

        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check skips the unregister call if initControls never created the receiver.
        if (payBroadcastReceiver != null) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(payBroadcastReceiver);
        }
    }

}
