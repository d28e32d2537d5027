/*
 * Hosts the equipment side's order list as a child activity and shows a one-time guide on first
 * use. The child is started under the id "0" and kept so that results from the photo picker or
 * camera, which the child starts through this activity, can be passed straight back to it.
 * Lifecycle steps are passed on to the child.
 */
package com.sysavel.zzg.view.activity.menu;

import android.app.LocalActivityManager;
import android.content.Intent;
import android.view.ViewGroup;

import com.sysavel.zzg.R;
import com.sysavel.zzg.view.activity.base.IActivity;
import com.sysavel.zzg.view.work.newsview.BaseTipsView;
import com.sysavel.zzg.view.work.newsview.ShowIndentView2;

/**
 * 设备方订单中心：承载订单列表 RentAllIndentActivity（筛选见 User.orderStatus），首次进入时显示订单引导；
 * 列表选取结算单照片的结果由此转回列表
 */
public class RentIndentCenterActivity extends IActivity {

	private LocalActivityManager manager;
	private RentAllIndentActivity allIndent;

	@Override
	protected void initControls() {
		setContentView(R.layout.indentcenter_main);
		manager = new LocalActivityManager(this, true);
		manager.dispatchCreate(null);
		((ViewGroup) findViewById(R.id.indent_container)).addView(manager.startActivity("0",
				new Intent(this, RentAllIndentActivity.class)).getDecorView());
		// Held so onActivityResult can forward to the running list.
		allIndent = (RentAllIndentActivity) manager.getActivity("0");
		super.initControls();
		// The guide shows while this flag is false or missing.
		if (!getSharedPreferences("indent_prefss", MODE_PRIVATE).getBoolean("first_new_indents", false)) {
			ShowIndentView2 tips = new ShowIndentView2(this);
			tips.setOnSureListener(new BaseTipsView.OnSureListener() {
				@Override
				public void onSure(BaseTipsView view) {
					view.dismiss(RentIndentCenterActivity.this);
				}
			});
			tips.show(this);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Every result goes to the child, which acts only on its own camera and gallery request
		// codes.
		allIndent.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onResume() {
		super.onResume();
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
