/*
 * Wallet home screen that shows the balance summary and counts returned by request code 001101,
 * fetched in both initControls and onResume. Taps on its rows open the pay, withdraw, bill and
 * trading-record screens. On first use, judged by a shared-preference flag, it shows two guide
 * views in turn, and confirming the first opens the second. WeChat binding sends a SendAuth
 * request through the IWXAPI created in initControls. The outcome arrives as a
 * BROADCAST_ACTION_AUTH_LOGIN broadcast, handled by a receiver registered in initControls and
 * unregistered in onDestroy. An eye toggle masks the amounts, and two back presses within two
 * seconds end the process.
 */
package com.sysavel.zzg.view.activity.wallet;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Message;
import android.text.InputType;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sysavel.frame.controller.util.StringUtil;
import com.sysavel.frame.controller.util.ToastUtil;
import com.sysavel.zzg.R;
import com.sysavel.zzg.app.User;
import com.sysavel.zzg.controller.parse.ParseRequest;
import com.sysavel.zzg.controller.parse.ParseResponse;
import com.sysavel.zzg.controller.util.HttpUtil;
import com.sysavel.zzg.model.response.ResWalletReportEntity;
import com.sysavel.zzg.util.ServiceInterfaceUtil;
import com.sysavel.zzg.view.activity.base.IActivity;
import com.sysavel.zzg.view.activity.main.MainActivity;
import com.sysavel.zzg.view.dialog.PhoneDialog;
import com.sysavel.zzg.view.work.newsview.BaseTipsView;
import com.sysavel.zzg.view.work.newsview.ShowWallentView0;
import com.sysavel.zzg.view.work.newsview.ShowWallentView1;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.util.Calendar;

//钱包主页
public class WalletActivity extends IActivity implements View.OnClickListener {
	TextView amount_all, amount_available, amount_not_available;
	TextView txt_trans_count, txt_withdraw_count,txtBindWX;
	TextView txt_bind_status ;
	private TextView txt_yj;

	TextView txt_phone;

	LinearLayout lin_pay, lin_withdrawDeposit,lin_bill, lin_tradingRecord,
			lin_addupWithdrawdeposit,lin_bind_wx;
	/**
	 * true while the amounts show in clear text; each tap on txt_yj flips it.
	 */
	private boolean isChecked = true;
	TextView txt_in_num;
	private ShowWallentView0 MWallentView0;
	private ShowWallentView1 MWallentView1;
	/**
	 * Time of the last back press in milliseconds; 0 means none yet, so the first press only
	 * records the time.
	 */
	private long exitTime = 0;

	@Override
	protected void initControls() {
		setContentView(R.layout.wallet_main);
		super.initControls();
		initView();
		// The guide shows while first_new_wallent is false or absent; this class reads the flag
		// but never writes it.
		if (!getSharedPreferences(MainActivity.SHAREDPREFERENCES_WALLENT, MODE_PRIVATE)
				.getBoolean("first_new_wallent", false)) {
			showWallentView0();
		}
		
		// api must exist before the bind row is tapped, because onClick calls sendReq on it.
		api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
		api.registerApp("YOUR_WECHAT_APP_ID");
		
		authLoginBroadcastReceiver = new AuthLoginBroadcastReceiver();
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(BROADCAST_ACTION_AUTH_LOGIN);
		// Registered here and paired with unregisterReceiver in onDestroy, so the bind label can
		// update when the authorization result is broadcast.
		registerReceiver(authLoginBroadcastReceiver, intentFilter);
		
		getWalletReport();
	}

	private void showWallentView0() {
		if (MWallentView0 == null) {
			MWallentView0 = new ShowWallentView0(this);
		}
		// The listener is set again on each call; confirming dismisses this view and moves on to
		// the second guide.
		MWallentView0.setOnSureListener(new BaseTipsView.OnSureListener() {

			@Override
			public void onSure(BaseTipsView listener) {
				listener.dismiss(WalletActivity.this);
				showWallentView1();
			}
		});
		MWallentView0.show(this);
	}

	private void showWallentView1() {
		if (MWallentView1 == null) {
			MWallentView1 = new ShowWallentView1(this);
		}
		MWallentView1.setOnSureListener(new BaseTipsView.OnSureListener() {

			@Override
			public void onSure(BaseTipsView listener) {
				listener.dismiss(WalletActivity.this);
			}
		});
		MWallentView1.show(this);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean isBack = false;
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getAction() == KeyEvent.ACTION_DOWN) {
			// Example: presses at 10,000 ms and 11,500 ms are 1,500 ms apart, so the second one
			// finishes the activity and calls System.exit; a gap over 2,000 ms only records the
			// new time.
			if ((System.currentTimeMillis() - exitTime) > 2000)// System.currentTimeMillis()无论何时调用，肯定大于2000
			{
				exitTime = System.currentTimeMillis();
			} else {
				finish();
				System.exit(0);
			}
			// A back press also closes whichever guide view is showing, the first one taking
			// priority; returning true keeps the default back handling from running.
			if (MWallentView0 != null && MWallentView0.isShowing()) {
				MWallentView0.dismiss(this);
			} else if (MWallentView1 != null && MWallentView1.isShowing()) {
				MWallentView1.dismiss(this);
			}
			isBack = true;
		} else {
			isBack = super.onKeyDown(keyCode, event);
		}
		return isBack;
	}


	private void initView() {
		txt_yj = (TextView) findViewById(R.id.txt_yj);
		txt_yj.setOnClickListener(this);
		txt_in_num = (TextView) findViewById(R.id.txt_in_num);
		lin_pay = (LinearLayout) findViewById(R.id.lin_pay);
		lin_pay.setOnClickListener(this);
		lin_withdrawDeposit = (LinearLayout) findViewById(R.id.lin_withdrawDeposit);
		lin_withdrawDeposit.setOnClickListener(this);
		lin_bill = (LinearLayout) findViewById(R.id.lin_bill);
		lin_bill.setOnClickListener(this);
		lin_tradingRecord = (LinearLayout) findViewById(R.id.lin_tradingRecord);
		lin_tradingRecord.setOnClickListener(this);
		lin_addupWithdrawdeposit = (LinearLayout)findViewById(R.id.lin_addupWithdrawdeposit);
		lin_addupWithdrawdeposit.setOnClickListener(this);
		lin_bind_wx = (LinearLayout)findViewById(R.id.lin_bind_wx);
		lin_bind_wx.setOnClickListener(this);

		txt_phone = (TextView) findViewById(R.id.txt_phone);
		txt_phone.setOnClickListener(this);

		amount_all = (TextView) findViewById(R.id.amount_all);
		amount_available = (TextView) findViewById(R.id.amount_available);
		amount_not_available = (TextView) findViewById(R.id.amount_not_available);
		txt_trans_count = (TextView) findViewById(R.id.txt_trans_count);
		txt_withdraw_count = (TextView) findViewById(R.id.txt_withdraw_count);
		txt_bind_status = (TextView)findViewById(R.id.txt_bind_status);
		txtBindWX = (TextView)findViewById(R.id.txtBindWX);
		// An empty User.openId means no WeChat account is bound yet.
		if(StringUtil.isEmpty(User.openId))  txt_bind_status.setText("未绑定");
		else txt_bind_status.setText(User.wxName);  //绑定了微信，显示微信昵称
	}

	// 钱包报表
	private void getWalletReport() {
		HttpUtil.request(this,
				ParseRequest.getRequestByObj("001101", null),
				new HttpUtil.HttpResultListener() {

					@Override
					public void fail(Message msg) {
						ToastUtil.showToast(msg.obj.toString());
					}

					@Override
					public void success(Message msg) {
						// The amounts are shown exactly as the strings the response carries, with
						// no formatting.
						ResWalletReportEntity dto = ParseResponse.getRespObj(
								msg.obj.toString(), ResWalletReportEntity.class);
						amount_all.setText(dto.getAllAmount());
						amount_available.setText(dto.getAmount());
						amount_not_available.setText(dto.getFreezeAmount());
						// getTradeCountNum must parse as a number; Double.valueOf throws
						// NumberFormatException otherwise.
						if (Double.valueOf(dto.getTradeCountNum()) <= 0) {
							txt_in_num.setVisibility(View.INVISIBLE);
						} else {
							txt_in_num.setVisibility(View.INVISIBLE);
						}
						txt_in_num.setText(dto.getTradeCountNum() + "");
						txt_trans_count.setText(dto.getTradeCountNum() + "笔");
						txt_withdraw_count.setText(dto.getWithdrawCountNum()
								+ "元");

					}
				});
	}
	
	@SuppressLint("SimpleDateFormat")
	@Override
	public void onClick(View v) {
		// intent stays null for the phone dialog, amount toggle and bind cases; only the
		// navigation cases set it, and the block after the switch starts it.
		Intent intent = null;
		switch (v.getId()) {
		case R.id.txt_phone:
			PhoneDialog.Builder builder = new PhoneDialog.Builder(this)
					.setMessage("点击确定,给“" + this.getText(R.string.zzg_mobi) + "”打电话");
			builder.setRightButton(("确定"), new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					ServiceInterfaceUtil.openPhone(WalletActivity.this,
							WalletActivity.this.getText(R.string.zzg_mobi)
									.toString());
					dialog.dismiss();
				}
			});
			builder.setLeftButton(("取消"), new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
				}
			});
			builder.create().show();
			break;

		case R.id.txt_yj:
			if (isChecked) {
				isChecked = false;
				txt_yj.setBackgroundResource(R.drawable.u333);
				// Masking relies on the password input type, which draws the text as dots; the
				// drawable on txt_yj changes to match.
				amount_all.setInputType(InputType.TYPE_CLASS_TEXT//文本类型
						|InputType.TYPE_TEXT_VARIATION_PASSWORD);//密码类型
				amount_available.setInputType(InputType.TYPE_CLASS_TEXT//文本类型
						|InputType.TYPE_TEXT_VARIATION_PASSWORD);
				amount_not_available.setInputType(InputType.TYPE_CLASS_TEXT//文本类型
						|InputType.TYPE_TEXT_VARIATION_PASSWORD);
						
			} else {
				isChecked = true;
				amount_all.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);//明文显示
				amount_available.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
				amount_not_available.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);

				txt_yj.setBackgroundResource(R.drawable.u222);
			}
			break;

		case R.id.lin_pay:
			intent = new Intent(this, PayActivity.class);
			break;
		case R.id.lin_withdrawDeposit:
			intent = new Intent(this, WithdrawDepositActivity.class);
			Bundle bundle = new Bundle();
			// Passes the available balance as the text currently on screen, under the key amount.
			bundle.putString("amount", amount_available.getText().toString());
			intent.putExtras(bundle);
			break;
		case R.id.lin_bill:
			Bundle MonthBundle = new Bundle ();
			intent = new Intent(this, BillActivity.class); 
			Calendar calendar=Calendar.getInstance();
		    // Calendar.MONTH counts from 0, so adding 1 gives 1 to 12; in March it is 2 + 1, sent
		    // as the string 3.
		    int month=calendar.get(Calendar.MONTH)+1;
		    MonthBundle.putString("orderMonthTime",String.valueOf(month));
		    intent.putExtras(MonthBundle);
			break;
		case R.id.lin_tradingRecord:
			intent = new Intent(this, TradingRecordActivity.class);
			break;
			
		case R.id.lin_bind_wx:
			// A non-empty openId means the account is already bound: the toast shows and the early
			// return skips both the intent block and super.onClick.
			if(!StringUtil.isEmpty(User.openId)){
				ToastUtil.showToast("您已绑定过微信");
				return;
			}else{ 
				//授权登录
				final SendAuth.Req req = new SendAuth.Req();
				// snsapi_userinfo asks WeChat for the user-profile scope; state is returned
				// unchanged with the authorization response.
				req.scope = "snsapi_userinfo";
				req.state = "login_state";
				api.sendReq(req);
			}
			break;
		default:
			break;
		}
		if (intent != null) {
			// CLEAR_TOP together with SINGLE_TOP brings an existing instance of the target screen
			// forward instead of stacking a new copy.
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
					| Intent.FLAG_ACTIVITY_SINGLE_TOP
					| Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(intent);
		}
		super.onClick(v);
	}

	@Override
	protected void onResume() {
		super.onResume();

		// Reloads the summary each time the screen comes back to the front, e.g. after the pay or
		// withdraw screen closes.
		getWalletReport();

	}

	
	/**
	 * 登陆广播
	 */
	public static final String BROADCAST_ACTION_AUTH_LOGIN = "com.sysavel.zzg.authlogin";
	
	/**
	 * Created and registered in initControls; onDestroy unregisters it.
	 */
	private BroadcastReceiver authLoginBroadcastReceiver;

	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(authLoginBroadcastReceiver);
	}
	
	private IWXAPI api;
	
	
	public class AuthLoginBroadcastReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {

			// The broadcast's extras are not read: success is judged only by whether User.openId
			// is filled when it arrives.
			if(StringUtil.isEmpty(User.openId)){
				ToastUtil.showToast("微信绑定失败，请稍后再试");
			}else{
				txt_bind_status.setText(User.wxName);  //更新：绑定了微信，显示微信昵称
			}
		}
		
	}
	
	
	public static final int PAY_RESULT = 901;						//支付结果

	public static final int WITHDRAW_RESULT = 902;					//提现结果

}
