/*
 * Success screen after an order payment, with two buttons: view orders opens
 * ConstructionIndentCenterActivity and order again opens NewIndexActivity. Both go through one
 * onClick that builds the intent, starts it and closes this screen.
 */
package com.sysavel.zzg.view.activity.wallet;

import android.content.Intent;
import android.view.View;
import android.widget.Button;

import com.sysavel.zzg.R;
import com.sysavel.zzg.view.activity.base.IActivity;
import com.sysavel.zzg.view.activity.main.NewIndexActivity;
import com.sysavel.zzg.view.activity.menu.ConstructionIndentCenterActivity;

/**
 * 订单-支付成功界面
 */
public class OrderPaySuccessActivity extends IActivity implements View.OnClickListener {
	Button btn_view_order,btn_order_again;
	
	@Override
	protected void initControls() {
		setContentView(R.layout.orderpaysuccess_main);

		//界面初始化
		initView();
		super.initControls();

	}
	
	/**
	 * 界面初始化
	 */
	private void initView() {
		btn_order_again = (Button) findViewById(R.id.btn_order_again);
		btn_view_order = (Button) findViewById(R.id.btn_view_order);
		btn_view_order.setOnClickListener(this);
		btn_order_again.setOnClickListener(this);
		btn_order_again.setOnClickListener(this);
	}
	
	@Override
	public void onClick(View v) {
		// The intent stays null for any other id, so such clicks do nothing.
		Intent intent = null;
		switch (v.getId()) {
		case R.id.btn_view_order:
			// 订单
			intent = new Intent(OrderPaySuccessActivity.this,ConstructionIndentCenterActivity.class);

			break;
		case R.id.btn_order_again:
			// 继续下单
			intent = new Intent(OrderPaySuccessActivity.this,NewIndexActivity.class);
			
			break;
		}
		if(null != intent){
			// CLEAR_TOP with SINGLE_TOP reuses a running instance of the target and drops the
			// activities above it instead of stacking a new copy; finish then removes this screen
			// as well.
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
			startActivity(intent);
			finish();
		}
		
	}

}
