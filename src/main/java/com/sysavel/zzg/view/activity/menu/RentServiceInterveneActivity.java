/*
 * Loads the dispute reasons into a ServiceInterveneAdapter when the screen is built, then on
 * submit sends the chosen reason, the order code from the launching intent and the typed remark.
 * Both requests go through the static, shared ParseRequest, which is cleared before each set of
 * parameters so values from one call never ride along into the next. A successful submit returns
 * to RentIndentCenterActivity and closes this screen; a failure only shows the server message as a
 * toast.
 */
package com.sysavel.zzg.view.activity.menu;

import android.content.Intent;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.sysavel.frame.controller.util.ToastUtil;
import com.sysavel.zzg.R;
import com.sysavel.zzg.controller.parse.ParseRequest;
import com.sysavel.zzg.controller.parse.ParseResponse;
import com.sysavel.zzg.controller.util.HttpUtil;
import com.sysavel.zzg.model.response.ResIssueModelEnitity;
import com.sysavel.zzg.view.activity.base.IActivity;


/**
 * 设备方申请客服介入（ConstructServiceInterveneActivity 的设备方版本）：选纠纷原因、补充说明后提交
 */
public class RentServiceInterveneActivity extends IActivity {
	private ServiceInterveneAdapter adapter;
	private EditText edtxt;

	@Override
	protected void initControls() {
		setContentView(R.layout.serviceintervene_main);
		edtxt = (EditText) findViewById(R.id.edtxt);
		adapter = new ServiceInterveneAdapter(this);
		((ListView) findViewById(R.id.ListViewService)).setAdapter(adapter);
		findViewById(R.id.btn_submit).setOnClickListener(this);
		super.initControls();
		String orderStatus = getIntent().getStringExtra("orderStatus");
		ParseRequest.clear();
		ParseRequest.addHashtable("userType", "2");
		// The intent's orderStatus maps to "2" only for ORDER_WAIT_CONFIRM; any other value,
		// including a missing extra, sends "1".
		ParseRequest.addHashtable("orderStatus", "ORDER_WAIT_CONFIRM".equals(orderStatus) ? "2" : "1");
		HttpUtil.request(this, ParseRequest.getRequestByHashtable("013001"), new HttpUtil.HttpResultListener() {
			public void fail(Message message) {
				ToastUtil.showToast(message.obj.toString());
			}

			public void success(Message result) {
				adapter.setList(ParseResponse.getRespList(result.obj.toString(), ResIssueModelEnitity.class));
			}
		});
	}

	@Override
	public void onClick(View v) {
		hideSoftInput();
		// 未勾选时同项目方一样取最后一条原因
		int checked = adapter.checkedPosition == -1 ? adapter.getCount() - 1 : adapter.checkedPosition;
		ParseRequest.clear();
		ParseRequest.addHashtable("code", getIntent().getStringExtra("code"));
		ParseRequest.addHashtable("disputeId", adapter.getItem(checked).getPkId());
		ParseRequest.addHashtable("remark", edtxt.getText().toString());
		HttpUtil.request(this, ParseRequest.getRequestByHashtable("012006"), new HttpUtil.HttpResultListener() {
			public void fail(Message message) {
				ToastUtil.showToast(message.obj.toString());
			}

			public void success(Message result) {
				Intent intent = new Intent(RentServiceInterveneActivity.this, RentIndentCenterActivity.class);
				// CLEAR_TOP together with SINGLE_TOP brings back an order-center screen already in
				// this task instead of stacking a new one, and finish() drops this form so Back
				// does not return to it.
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP
						| Intent.FLAG_ACTIVITY_SINGLE_TOP);
				startActivity(intent);
				finish();
			}
		});
	}
}
