/*
 * Dashboard for the equipment-rental side. It routes menu rows to their screens and shows an
 * unread chat count, the authentication status and order/device totals from the server.
 * initControls builds the views and shows the unread count. onResume re-requests the report and
 * the unread count each time the screen comes back. Every click goes through onClick, which sends
 * a user who is not logged in to the login screen. Before opening RentIndentCenterActivity it
 * writes the shared static User.orderStatus, using "1" or "0" depending on which row was tapped.
 */
package com.sysavel.zzg.view.activity.equipmen;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.sysavel.frame.controller.util.StringUtil;
import com.sysavel.frame.controller.util.ToastUtil;
import com.sysavel.zzg.R;
import com.sysavel.zzg.app.User;
import com.sysavel.zzg.chat.DemoHelper;
import com.sysavel.zzg.chat.ui.MainActivity;
import com.sysavel.zzg.controller.parse.ParseRequest;
import com.sysavel.zzg.controller.parse.ParseResponse;
import com.sysavel.zzg.controller.util.HttpUtil;
import com.sysavel.zzg.util.ServiceInterfaceUtil;
import com.sysavel.zzg.view.activity.base.IActivity;
import com.sysavel.zzg.view.activity.main.LoginViewPageActivity;
import com.sysavel.zzg.view.activity.main.SetActivity;
import com.sysavel.zzg.view.activity.menu.RentIndentCenterActivity;
import com.sysavel.zzg.view.activity.wallet.WalletActivity;
import com.sysavel.zzg.view.dialog.PhoneDialog;

import java.util.Map;

public class RentalEquipmentActivity extends IActivity implements View.OnClickListener {
	LinearLayout lin_myNews, lin_receiveNews, lin_allIndent, lin_rentalmage, lin_addRental, lin_myWallet,
			lin_waitAutnen, lin_waitOrder, lin_phone;
	Button btn_set;
	TextView txt_jdNub, txt_in_num, txt_msg_num, txt_wait_order_num, txt_indentNub, txt_waitAuth, txt_order_count,
			txt_device_count;
	ToggleButton toggle_AutoPlay;

	@Override
	protected void initControls() {
		setContentView(R.layout.rentalequipment_main);
		initView();
		super.initControls();
		// Runs after the views exist, because it writes to txt_msg_num.
		refreshUIWithMessage();
	}

	@Override
	protected void onResume() {
		super.onResume();
		getReportData();
		refreshUIWithMessage();
	}

	/**
	 * 刷新ui
	 */
	public void refreshUIWithMessage() {

		// Posting through runOnUiThread puts the TextView update on the UI thread, whichever
		// thread calls this public method.
		runOnUiThread(new Runnable() {
			public void run() {
				// 刷新bottom bar消息未读数
				initMsgCount();
			}
		});
	}

	private void initMsgCount() {
		int count = DemoHelper.getUnreadMsgCountTotal();
		// For example, a count of 3 shows "3". Zero makes the badge INVISIBLE, so it keeps its
		// layout space.
		if (count > 0) {
			txt_msg_num.setVisibility(View.VISIBLE);
			txt_msg_num.setText(count + "");
		} else {
			txt_msg_num.setVisibility(View.INVISIBLE);
		}
	}

	/***
	 * 初始化View
	 */
	private void initView() {
		txt_jdNub = (TextView) findViewById(R.id.txt_jdNub);
		txt_in_num = (TextView) findViewById(R.id.txt_in_num);
		txt_msg_num = (TextView) findViewById(R.id.txt_msg_num);
		txt_wait_order_num = (TextView) findViewById(R.id.txt_wait_order_num);
		btn_set = (Button) findViewById(R.id.btn_set);
		txt_indentNub = (TextView) findViewById(R.id.txt_indentNub);
		txt_device_count = (TextView) findViewById(R.id.txt_device_count);
		txt_order_count = (TextView) findViewById(R.id.txt_order_count);
		lin_myNews = (LinearLayout) findViewById(R.id.lin_myNews);
		lin_waitOrder = (LinearLayout) findViewById(R.id.lin_waitOrder);
		lin_receiveNews = (LinearLayout) findViewById(R.id.lin_receiveNews);
		lin_receiveNews.setVisibility(View.GONE);
		lin_allIndent = (LinearLayout) findViewById(R.id.lin_allIndent);
		lin_rentalmage = (LinearLayout) findViewById(R.id.lin_rentalmage);
		lin_addRental = (LinearLayout) findViewById(R.id.lin_addRental);
		lin_myWallet = (LinearLayout) findViewById(R.id.lin_myWallet);
		lin_waitAutnen = (LinearLayout) findViewById(R.id.lin_waitAutnen);
		lin_phone = (LinearLayout) findViewById(R.id.lin_phone);
		toggle_AutoPlay = (ToggleButton) findViewById(R.id.toggle_AutoPlay);
		btn_set.setOnClickListener(this);
		txt_indentNub.setOnClickListener(this);
		lin_myNews.setOnClickListener(this);
		lin_waitOrder.setOnClickListener(this);
		lin_receiveNews.setOnClickListener(this);
		lin_allIndent.setOnClickListener(this);
		lin_rentalmage.setOnClickListener(this);
		lin_addRental.setOnClickListener(this);
		lin_myWallet.setOnClickListener(this);
		lin_waitAutnen.setOnClickListener(this);
		lin_phone.setOnClickListener(this);
		toggle_AutoPlay.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				// Any toggle re-requests the report; isChecked itself is not sent.
				getReportData();

			}
		});
		txt_waitAuth = (TextView) findViewById(R.id.txt_waitAuth);
		txt_waitAuth.setText(StringUtil.getAuthStatus(User.authStatus));
	}

	public void onClick(View v) {
		// Every clickable view passes this check first, so no screen opens without a login.
		if (!User.isLogin) {
			ToastUtil.showToast("请先登陆");
			Intent intent = new Intent(this, LoginViewPageActivity.class);
			startActivity(intent);
		} else {
			Intent intent = null;
			switch (v.getId()) {

			case R.id.btn_set:// 设置
				intent = new Intent(this, SetActivity.class);
				break;
			case R.id.lin_phone:// 客服
				// The dialog's confirm button dials the number held in the zzg_mobi string; cancel
				// only closes it.
				PhoneDialog.Builder builder = new PhoneDialog.Builder(this).setMessage("点击确定,给“"
						+ getText(R.string.zzg_mobi).toString() + "”打电话");
				builder.setRightButton("确定", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						ServiceInterfaceUtil.openPhone(RentalEquipmentActivity.this, getText(R.string.zzg_mobi)
								.toString());
						dialog.dismiss();
					}
				});
				builder.setLeftButton("取消", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
				builder.create().show();

				break;
			case R.id.lin_receiveNews:// 待接单
				User.orderStatus = "1";
				intent = new Intent(this, RentIndentCenterActivity.class);
				break;
			case R.id.lin_myNews:// 我的消息
				if (User.isLogin) {
					intent = new Intent(this, MainActivity.class);
				} else {
					intent = new Intent(this, LoginViewPageActivity.class);
				}
				break;
			case R.id.lin_waitOrder:// 订单
				User.orderStatus = "1";
				intent = new Intent(this, RentIndentCenterActivity.class);
				break;
			case R.id.lin_allIndent:// 查看全部
				User.orderStatus = "0";
				intent = new Intent(this, RentIndentCenterActivity.class);
				break;
			case R.id.lin_rentalmage:// 租赁管理
				intent = new Intent(this, EquipmentMageActivity.class);
				break;
			case R.id.lin_addRental:// 添加出租设备
				intent = new Intent(this, AddEquipmentActivity.class);
				break;
			case R.id.lin_myWallet:// 加载钱包
				intent = new Intent(this, WalletActivity.class);
				break;
			case R.id.lin_waitAutnen:// 认证
				// When authStatus is "3", a toast is shown and no screen opens.
				if ("3".equals(User.authStatus)) {
					ToastUtil.showToast("恭喜你，你已经通过找重工认证");
					return;
				}
				intent = new Intent(this, AuthenticatActivity.class);
				break;
			}
			// intent stays null for the phone dialog and for ids with no case.
			if (intent != null) {
				startActivity(intent);
			}
		}
	}

	/**
	 * Refreshes the auth text from User, then requests the report (type "2") without the loading
	 * indicator. The success callback fills the counters.
	 */
	public void getReportData() {
		txt_waitAuth.setText(StringUtil.getAuthStatus(User.authStatus));
		HttpUtil.setShowLoading(false);
		ParseRequest.clear();
		ParseRequest.addHashtable("type", "2");
		HttpUtil.request(this, ParseRequest.getRequestByHashtable("030001"), new HttpUtil.HttpResultListener() {

			@Override
			public void fail(Message msg) {
				// Empty failure messages and those containing the 会话已失效 (session expired) phrase
				// get no toast.
				if (!StringUtil.isEmpty(msg.obj.toString())
						&& !msg.obj.toString().contains("会话已失效")) {
					ToastUtil.showToast(msg.obj.toString());
				}

			}

			@SuppressWarnings("unchecked")
			@Override
			public void success(Message msg) {
				Map<String, Object> map = ParseResponse.getRespObj(msg.obj.toString(), Map.class);
				if (map != null) {
					// Counts are shown with unit suffixes, e.g. a deviceCount of 12 shows "12台".
					txt_device_count.setText((map.get("deviceCount").toString() + "台"));
					txt_order_count.setText((map.get("orderCount").toString() + "笔"));
					String todoCount = map.get("todoCount").toString();
					// The count is parsed as a double, so "0" and "0.0" both count as no orders,
					// while "3" parses to 3.0.
					if (Double.valueOf(map.get("orderCount").toString()) <= 0) {
						txt_in_num.setVisibility(View.INVISIBLE);
					} else {
						txt_in_num.setText((map.get("orderCount").toString() + ""));
						txt_in_num.setVisibility(View.INVISIBLE);
					}
					if (StringUtil.isEmpty(todoCount) || "0".equals(todoCount)) {
						lin_receiveNews.setVisibility(View.GONE);
						txt_wait_order_num.setVisibility(View.INVISIBLE);
						txt_jdNub.setText("0笔");

					} else {
						lin_receiveNews.setVisibility(View.VISIBLE);
						txt_indentNub.setText((todoCount + "笔"));
						txt_jdNub.setText((todoCount + "笔"));
						txt_wait_order_num.setVisibility(View.VISIBLE);
						txt_wait_order_num.setText(todoCount);
					}
				}
			}
		});
	}
}
