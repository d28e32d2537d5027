/*
 * Hosts the contractor's order list as a child activity and shows a one-time order guide. It sets
 * the shared order filter before the child starts, and on each later return turns off the loading
 * indicator before the child resumes, so a refresh after the first load runs without it. Lifecycle
 * steps are passed on to the child.
 */
package com.sysavel.zzg.view.activity.menu;

import android.app.LocalActivityManager;
import android.content.Intent;
import android.view.ViewGroup;

import com.sysavel.zzg.R;
import com.sysavel.zzg.app.User;
import com.sysavel.zzg.controller.util.HttpUtil;
import com.sysavel.zzg.view.activity.base.IActivity;
import com.sysavel.zzg.view.work.newsview.BaseTipsView;
import com.sysavel.zzg.view.work.newsview.ShowIndentView;

/**
 * 项目方订单中心：承载订单列表 ConstructionAllIndentActivity，首次进入时显示订单引导
 */
public class ConstructionIndentCenterActivity extends IActivity {

	/** 列表首次加载未返回前为 true；之后回到本页时静默刷新 */
	public static boolean isFirstLoad;

	private LocalActivityManager manager;

	@Override
	protected void initControls() {
		setContentView(R.layout.indentcenter_main);
		// 下单后带 "status" 进入只看进行中的订单，其他入口看全部
		String status = getIntent().getStringExtra("status");
		// This is set before the child starts so the list's first request already uses the filter.
		User.orderStatus = status == null ? "0" : status;
		// Reset on every entry; the hosted list clears it once its first load returns.
		isFirstLoad = true;
		manager = new LocalActivityManager(this, true);
		manager.dispatchCreate(null);
		((ViewGroup) findViewById(R.id.indent_container)).addView(manager.startActivity("0",
				new Intent(this, ConstructionAllIndentActivity.class)).getDecorView());
		super.initControls();
		// The guide shows while the flag is false or missing.
		if (!getSharedPreferences("indent_prefs", MODE_PRIVATE).getBoolean("first_new_indent", false)) {
			ShowIndentView tips = new ShowIndentView(this);
			tips.setOnSureListener(new BaseTipsView.OnSureListener() {
				@Override
				public void onSure(BaseTipsView view) {
					view.dismiss(ConstructionIndentCenterActivity.this);
				}
			});
			tips.show(this);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (!isFirstLoad) {
			// This comes before dispatchResume, so any request the child makes while resuming
			// already has the indicator off.
			HttpUtil.setShowLoading(false);
		}
		manager.dispatchResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		manager.dispatchPause(isFinishing());
	}

	@Override
	protected void onDestroy() {
		manager.dispatchDestroy(isFinishing());
		super.onDestroy();
	}
}
