/*
 * Pays an existing bill, whose code and amount arrive as intent extras, either from the wallet
 * balance or through the WeChat SDK. payWx asks the server for a signed prepay order for the bill,
 * copies the returned fields into a PayReq and hands it to the WeChat app. The outcome comes back
 * later as a local broadcast with a pay_code extra, which PayBroadcastReceiver turns into the
 * success screen or a toast. payWallet posts the bill with the stored payment password and opens
 * the success screen straight from the server reply. The receiver is registered in initControls
 * and unregistered in onDestroy.
 */
package com.sysavel.zzg.view.activity.wallet;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.sysavel.frame.controller.util.AmountUtils;
import com.sysavel.frame.controller.util.StringUtil;
import com.sysavel.frame.controller.util.ToastUtil;
import com.sysavel.zzg.R;
import com.sysavel.zzg.app.User;
import com.sysavel.zzg.controller.parse.ParseRequest;
import com.sysavel.zzg.controller.util.HttpUtil;
import com.sysavel.zzg.view.activity.base.IActivity;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

public class OrderPayActivity extends IActivity implements View.OnClickListener {
    Button btn_orderpay_ok;
    LinearLayout lin_order_pay;
    TextView txt_money;
    // IWX请求支付的api
    private IWXAPI api;
    /**
     * Bill identifier from the "billCode" extra; it is sent with both the wallet and the WeChat
     * payment requests.
     */
    private String billCode;
    /**
     * Amount string from the "amount" extra; it is shown in txt_money and, after
     * AmountUtils.changeY2F, sent as the WeChat request amount.
     */
    private String amount;
    private static final String TAG = "OrderPayActivity";
    // 接收支付状态广播
    private BroadcastReceiver payBroadcastReceiver;
    /**
     * Action the receiver listens for; a sender must use this exact string with
     * LocalBroadcastManager in this process for the result to arrive.
     */
    public static final String BROADCAST_ACTION_PAY = "com.sysavel.zzg.pay";

    @Override
    protected void initControls() {
        setContentView(R.layout.pay_order_main);
        super.initControls();

        api = WXAPIFactory.createWXAPI(OrderPayActivity.this, "YOUR_WX_APP_ID");
        billCode = getIntent().getStringExtra("billCode");
        amount = getIntent().getStringExtra("amount");

        lin_order_pay = (LinearLayout) findViewById(R.id.lin_order_pay);
        btn_orderpay_ok = (Button) findViewById(R.id.btn_orderpay_ok);
        txt_money = (TextView) findViewById(R.id.txt_money);
        txt_money.setText(amount);
        btn_orderpay_ok.setBackgroundResource(R.drawable.btn_style_one_normal);
        btn_orderpay_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                payWx();
            }
        });

        // 接收支付成功的广播
        payBroadcastReceiver = new PayBroadcastReceiver();
        IntentFilter localIntentFilter = new IntentFilter();
        localIntentFilter.addAction(BROADCAST_ACTION_PAY);
        // This registration pairs with the unregister call in onDestroy; a receiver left
        // registered would keep a reference to this activity after it is destroyed.
        LocalBroadcastManager.getInstance(this).registerReceiver(payBroadcastReceiver, localIntentFilter);

    }

    // 钱包余额支付
    public void payWallet() {
        // Request parameters are gathered through static ParseRequest calls, so clear() is called
        // before this bill's keys are added and the request for code "018001" is built.
        ParseRequest.clear();
        ParseRequest.addHashtable("billCode", billCode);
        ParseRequest.addHashtable("payPswd", User.payPswd);
        // The button stays disabled until the server answers, and both callbacks enable it again.
        btn_orderpay_ok.setEnabled(false);
        HttpUtil.request(OrderPayActivity.this, ParseRequest.getRequestByHashtable("018001"),
                new HttpUtil.HttpResultListener() {

                    @Override
                    public void success(Message msg) {
                        btn_orderpay_ok.setEnabled(true);
                        // The payment panel is hidden before the success screen opens, so coming
                        // back to this screen does not offer the payment again.
                        lin_order_pay.setVisibility(View.GONE);
                        Intent intent = new Intent(OrderPayActivity.this, OrderPaySuccessActivity.class);
                        startActivity(intent);
                    }

                    @Override
                    public void fail(Message msg) {
                        ToastUtil.showToast(msg.obj.toString());
                        btn_orderpay_ok.setEnabled(true);
                    }
                });
    }

    // 微信支付
    public void payWx() {
        // The displayed text is checked with StringUtil.isMoney, but the value sent is the amount
        // field; both hold the same string unless txt_money is changed elsewhere.
        if (!StringUtil.isMoney(txt_money.getText().toString())) {
            ToastUtil.showToast("订单金额有误，请联系客服");
            return;
        }

        // 判断微信支付版本是否支持
        int wxSdkVersion = api.getWXAppSupportAPI();
        // The API level that the installed WeChat app reports must reach this constant; any lower
        // value stops here with a toast.
        if (wxSdkVersion < 0x22000001) {
            ToastUtil.showToast("您使用的微信版本不支持微信支付,请先升级微信");
            return;
        }

        // Disabled before the request so that a second tap cannot start another prepay order.
        btn_orderpay_ok.setEnabled(false);
        ParseRequest.clear();
        ParseRequest.addHashtable("amount", AmountUtils.changeY2F(amount));
        ParseRequest.addHashtable("billCode", billCode);
        HttpUtil.request(OrderPayActivity.this, ParseRequest.getRequestByHashtable("018002"),
                new HttpUtil.HttpResultListener() {

                    @Override
                    public void success(Message msg) {
                        // The button is enabled first, so it is usable again even if building or
                        // sending the PayReq below throws.
                        btn_orderpay_ok.setEnabled(true);

                        JSONObject json = JSON.parseObject(msg.obj.toString());
                        try {
                            // Each PayReq field is copied from the reply key of the same meaning,
                            // for example "prepayid" into prepayId. sendReq only hands the request
                            // to WeChat, and the result arrives later through the broadcast.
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
                        btn_orderpay_ok.setEnabled(true);
                    }
                });
    }

    /**
     * 接收支付结果广播通知
     *
     */
    public class PayBroadcastReceiver extends BroadcastReceiver {
        public static final String TAG = "PayBroadcastReceiver";
        public static final String BROADCAST_ACTION_ORDER_REFRESH = "com.sysavel.zzg.order.refresh";

        @Override
        public void onReceive(Context context, Intent intent) {
            Log.e(TAG, "intent:" + intent);
            // pay_code "0" means paid, "-1" failed and "-2" cancelled. Each test calls equals on
            // the literal, so a missing extra just falls through with no action.
            String payCode = intent.getStringExtra("pay_code");
            Log.e(TAG, "pay_code:" + payCode);

            if ("0".equals(payCode)) {
                // 支付成功
                lin_order_pay.setVisibility(View.GONE);
                Intent in = new Intent(OrderPayActivity.this, OrderPaySuccessActivity.class);
                startActivity(in);
            } else if ("-1".equals(payCode)) {
                // 支付失败
                ToastUtil.showToast("支付失败，请再次尝试或联系客服");
            } else if ("-2".equals(payCode)) {
                ToastUtil.showToast("取消支付");
            }

        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(payBroadcastReceiver);
    }

    @Override
    public void onClick(View v) {
        // Handles the view-order and order-again ids: each shows a toast and closes this screen.
        switch (v.getId()) {
            case R.id.btn_view_order:

                ToastUtil.showToast("支付完成，查看订单");
                finish();
                break;
            case R.id.btn_order_again:

                ToastUtil.showToast("支付完成，继续下单");
                finish();
                break;
        }
    }

}
