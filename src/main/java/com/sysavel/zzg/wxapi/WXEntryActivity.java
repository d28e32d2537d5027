/*
 * Lets the WeChat SDK parse the launching intent and call onResp. Any response, whatever its
 * result, sends a system broadcast of BROADCAST_ACTION_AUTH_LOGIN and closes the activity.
 */
package com.sysavel.zzg.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.sysavel.zzg.view.activity.wallet.WalletActivity;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

/**
 * 微信授权登录回调：发出登录广播，绑定结果由界面按 User.openId 判断
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// If the SDK cannot handle the intent, no callback follows, so the activity closes at
		// once.
		if (!WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID").handleIntent(getIntent(), this)) {
			finish();
		}
	}

	@Override
	public void onResp(BaseResp resp) {
		sendBroadcast(new Intent(WalletActivity.BROADCAST_ACTION_AUTH_LOGIN));
		finish();
	}
}
