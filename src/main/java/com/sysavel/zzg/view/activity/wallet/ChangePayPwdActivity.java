/*
 * Shows the change-payment-password layout and leaves all other behaviour to IActivity; the layout
 * is set before super.onCreate runs.
 */
package com.sysavel.zzg.view.activity.wallet;

import android.os.Bundle;

import com.sysavel.zzg.R;
import com.sysavel.zzg.view.activity.base.IActivity;

/**
 * 修改支付密码
 */
public class ChangePayPwdActivity extends IActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.changepaypwd_main);
		super.onCreate(savedInstanceState);
	}
}
