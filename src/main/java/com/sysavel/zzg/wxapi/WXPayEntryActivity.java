/*
 * Passes a WeChat payment result on as a local broadcast of BROADCAST_ACTION_PAY and then closes.
 * Receivers must be registered with LocalBroadcastManager in the same process to get it.
 */
package com.sysavel.zzg.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;

import com.sysavel.zzg.view.activity.wallet.PayActivity;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

/**
 * 微信支付结果回调：以支付广播（pay_code 为微信的 errCode）通知充值与订单支付界面
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (!WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID").handleIntent(getIntent(), this)) {
			finish();
		}
	}

	@Override
	public void onResp(BaseResp resp) {
		Intent intent = new Intent(PayActivity.BROADCAST_ACTION_PAY);
		// errCode is sent as a String, so receivers must compare it against the code's string
		// form.
		intent.putExtra("pay_code", String.valueOf(resp.errCode));
		LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
		finish();
	}
}
