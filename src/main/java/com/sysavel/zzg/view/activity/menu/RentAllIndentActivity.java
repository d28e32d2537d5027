/*
 * Shows the equipment side's orders as a pull-to-refresh list: pulling down reloads page 1,
 * pulling up fetches the next page of ten, and resuming or an order-refresh broadcast also reloads
 * page 1. It also uploads a settlement photo taken or picked through the hosting activity, whose
 * result is forwarded back here, and passes the uploaded image on to the adapter. currentPage is
 * shared by all these paths and, together with the clean flag, decides whether a response starts
 * the list over or adds to it.
 */
package com.sysavel.zzg.view.activity.menu;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.sysavel.frame.controller.util.ToastUtil;
import com.sysavel.zzg.R;
import com.sysavel.zzg.app.User;
import com.sysavel.zzg.controller.parse.ParseRequest;
import com.sysavel.zzg.controller.parse.ParseResponse;
import com.sysavel.zzg.controller.util.HttpUtil;
import com.sysavel.zzg.controller.util.HttpUtil.HttpResultListener;
import com.sysavel.zzg.model.response.ResOrderManageListEnitity;
import com.sysavel.zzg.util.ServiceInterfaceUtil;
import com.sysavel.zzg.view.activity.base.IActivity;

import java.util.List;

/**
 * 设备方订单列表，由 RentIndentCenterActivity 承载；结算单照片经承载页选取后在此上传
 */
public class RentAllIndentActivity extends IActivity {
	/**
	 * Request codes shared with the host, which forwards every result to onActivityResult here.
	 */
	public static final int REQUEST_CODE_CAMERA = 18;
	public static final int REQUEST_CODE_LOCAL = 19;

	PullToRefreshListView list_indent;
	RentAllIndentAdapter allIndentAdapter;
	TextView txt_no;
	int pagesize = 10;
	/**
	 * 1-based; public so it can be changed from outside this class.
	 */
	public int currentPage = 1;
	/**
	 * Kept from openCamera until its result arrives, since the camera result carries no path of
	 * its own.
	 */
	private Uri cameraFileUri;
	private BroadcastReceiver orderRefreshBroadcastReceiver;

	@Override
	protected void initControls() {
		setContentView(R.layout.allindent_main);
		super.initControls();
		txt_no = (TextView) findViewById(R.id.txt_no);
		list_indent = (PullToRefreshListView) findViewById(R.id.list_indent);
		// BOTH enables pull-down refresh and pull-up paging; the labels below apply to the pull-up
		// end only.
		list_indent.setMode(Mode.BOTH);
		list_indent.getLoadingLayoutProxy(false, true).setPullLabel("上拉加载更多...");
		list_indent.getLoadingLayoutProxy(false, true).setReleaseLabel("放开以显示更多..");
		allIndentAdapter = new RentAllIndentAdapter(this);
		list_indent.setAdapter(allIndentAdapter);
		list_indent.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The refreshable list places its own header row at position 0, so one is taken
				// off to reach the adapter's item.
				ResOrderManageListEnitity enitity = allIndentAdapter.getItem(position - 1);
				Intent intent = new Intent(RentAllIndentActivity.this, RentIndentActivity.class);
				intent.putExtra("billCode", enitity.getCode());
				intent.putExtra("status", enitity.getOrderStatus());
				startActivity(intent);
			}
		});
		list_indent.setOnRefreshListener(new OnRefreshListener2<ListView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				currentPage = 1;
				getManageList(true);
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				currentPage++;
				getManageList(false);
			}
		});
		orderRefreshBroadcastReceiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				// A broadcast refresh runs without the loading indicator.
				HttpUtil.setShowLoading(false);
				getManageList(true);
			}
		};
		// Registered here and unregistered in onDestroy; the two must stay paired.
		registerReceiver(orderRefreshBroadcastReceiver, new IntentFilter(ConstructionAllIndentActivity.BROADCAST_ACTION_ORDER_REFRESH));
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Every return to the page starts again from page 1.
		currentPage = 1;
		getManageList(true);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(orderRefreshBroadcastReceiver);
	}

	/**
	 * 订单列表
	 */
	public void getManageList(final boolean clean) {
		// ParseRequest holds parameters statically, so it is cleared first to keep values from the
		// previous request out of this one.
		ParseRequest.clear();
		ParseRequest.addHashtable("currentPage", currentPage);
		ParseRequest.addHashtable("pageSize", pagesize);
		ParseRequest.addHashtable("status", User.orderStatus);
		HttpUtil.request(this, ParseRequest.getRequestByHashtable("012020"), new HttpResultListener() {
			public void fail(Message message) {
				list_indent.onRefreshComplete();
				// A failed pull-up gives its page back for the next one.
				if (!clean)
					currentPage--;
				ToastUtil.showToast(message.obj.toString());
			}

			public void success(Message result) {
				list_indent.onRefreshComplete();
				List<ResOrderManageListEnitity> list = ParseResponse.getRespList(result.obj.toString(),
						ResOrderManageListEnitity.class);
				// An empty page changes nothing; only a non-empty one reaches setList, with clean
				// telling it whether this is a fresh first page.
				if (list != null && list.size() > 0) {
					list_indent.setVisibility(View.VISIBLE);
					txt_no.setVisibility(View.GONE);
					allIndentAdapter.setList(list, clean);
				}
				// Only a fresh first page with no orders switches to the "no orders" text; an
				// empty later page leaves the shown list in place.
				if (clean && (list == null || list.size() == 0)) {
					list_indent.setVisibility(View.GONE);
					txt_no.setVisibility(View.VISIBLE);
				}
			}
		});
	}

	/**
	 * 相册选取结算单，结果经承载页转回 onActivityResult
	 */
	public void openSelectPhoto() {
		// getParent() makes the host start the picker, so the result goes to the host and comes
		// back here through its forwarding.
		ServiceInterfaceUtil.selectPicFromLocal(getParent(), REQUEST_CODE_LOCAL);
	}

	/**
	 * 拍摄结算单，结果经承载页转回 onActivityResult
	 */
	public void openCamera() {
		cameraFileUri = ServiceInterfaceUtil.openCamera(getParent(), REQUEST_CODE_CAMERA);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		if (requestCode == REQUEST_CODE_CAMERA && resultCode == RESULT_OK && cameraFileUri != null) {
			// Only a finished capture uploads, using the path of the file the camera was told to
			// write.
			HttpUtil.uploadPicture(this, cameraFileUri.getPath());
		} else if (requestCode == REQUEST_CODE_LOCAL && intent != null && intent.getData() != null) {
			// A provider that gives no cursor, no row or no path uploads nothing.
			String picturePath = ServiceInterfaceUtil.getPicturePath(this, intent.getData());
			if (picturePath != null) {
				HttpUtil.uploadPicture(this, picturePath);
			}
		}
	}

	@Override
	public void handleUiMessage(Message msg) {
		super.handleUiMessage(msg);
		// 531: 结算单上传完成，交给正在打开的结算框
		if (msg.what == 531) {
			allIndentAdapter.setJsImage(msg.obj.toString());
		}
	}
}
