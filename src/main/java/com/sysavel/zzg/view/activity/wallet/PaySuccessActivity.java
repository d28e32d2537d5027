/*
 * Success screen after a wallet top-up, with three buttons: recharge again opens PayActivity,
 * while the wallet and back buttons both open WalletActivity. A shared onClick picks the target,
 * starts it with flags that reuse a running instance, and closes this screen.
 */
package com.sysavel.zzg.view.activity.wallet;

import android.content.Intent;
import android.view.View;
import android.widget.Button;

import com.sysavel.zzg.R;
import com.sysavel.zzg.view.activity.base.IActivity;

/**
 * 充值-支付成功界面
 */
public class PaySuccessActivity extends IActivity implements View.OnClickListener {
	Button recharge_again,btnBackWallets,btnBackIndex;
	
	@Override
	protected void initControls() {
		setContentView(R.layout.paysuccess_main);

		//界面初始化
		initView();
		super.initControls();

	}
	
	/**
	 * 界面初始化
	 */
	private void initView() {
		recharge_again = (Button) findViewById(R.id.recharge_again);
		btnBackWallets = (Button) findViewById(R.id.goback_wallet);
		btnBackIndex = (Button) findViewById(R.id.btnBackIndex);
		recharge_again.setOnClickListener(this);
		btnBackWallets.setOnClickListener(this);
		btnBackIndex.setOnClickListener(this);
	}
	
	@Override
	public void onClick(View v) {
		// The intent is left null for any other id, so those clicks start nothing.
		Intent intent = null;
		switch (v.getId()) {
		case R.id.recharge_again:
			// 充值
			intent = new Intent(PaySuccessActivity.this,PayActivity.class);
			
			break;
		case R.id.goback_wallet:
			// 钱包
			intent = new Intent(PaySuccessActivity.this,WalletActivity.class);	
			finish();
			break;
		case R.id.btnBackIndex:
			// 我的
			intent = new Intent(PaySuccessActivity.this,WalletActivity.class);	

			break;
		}
		if(null != intent){
			// CLEAR_TOP with SINGLE_TOP brings an existing instance of the target forward and
			// removes the activities above it, so repeated top-ups do not stack copies of these
			// screens.
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
			startActivity(intent);
			finish();
		}
		
	}

}
