/*
 * Shows a paged, searchable list of equipment near the device's location, filtered by a type code
 * and a keyword taken from the launching intent. initControls reads those extras, builds the views
 * and requests page 1. The search button, pull-down and pull-up all go back through getDeviceList,
 * sharing the currentPage, code and keyword fields with it. Each response goes to
 * InfoEquipmenAdapter, which replaces or extends its rows depending on the clean flag. Tapping a
 * row opens DetailnfoActivity with that row's id, name and distance.
 */
package com.sysavel.zzg.view.activity.equipmen;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.sysavel.frame.controller.util.StringUtil;
import com.sysavel.frame.controller.util.ToastUtil;
import com.sysavel.zzg.R;
import com.sysavel.zzg.controller.parse.ParseRequest;
import com.sysavel.zzg.controller.parse.ParseResponse;
import com.sysavel.zzg.controller.util.HttpUtil;
import com.sysavel.zzg.model.request.ResDeviceManageListEnitity;
import com.sysavel.zzg.view.activity.base.IActivity;
import com.sysavel.zzg.view.activity.base.IApplication;
import com.sysavel.zzg.view.work.ClearEditText;

import java.util.ArrayList;
import java.util.List;

public class InfoEquipmenActivity extends IActivity {

	/**
	 * Keeps its own copy of the rows, so it holds every loaded page even though devices is
	 * replaced on each response.
	 */
	InfoEquipmenAdapter infoEquipmenAdapter;
	/**
	 * Holds only the rows of the latest successful response; a new list is assigned on each
	 * success.
	 */
	List<ResDeviceManageListEnitity> devices = new ArrayList<ResDeviceManageListEnitity>();
	PullToRefreshListView list_carinfo;
	TextView txt_cancel;
	LinearLayout lin_Appointment;
	TextView txt_address;
	ClearEditText edt_searrch;
	TextView txt_no;
	String code = "";
	String keyword = "";
	/**
	 * Page number sent with each request: reset to 1 by a new search or pull-down, raised by one
	 * on pull-up.
	 */
	int currentPage = 1;

	@Override
	protected void initControls() {
		setContentView(R.layout.infoquipmen_main);
		// Both extras fall back to an empty string so a null is never sent; a launch from the
		// keyword search carries no code, and one from the type list carries no keyword.
		code = getIntent().getStringExtra("code");
		if (StringUtil.isEmpty(code)) {
			code = "";
		}
		keyword = getIntent().getStringExtra("keyword");
		if (StringUtil.isEmpty(keyword)) {
			keyword = "";
		}
		// initView must run before the first request, because the success callback uses
		// list_carinfo, txt_no and infoEquipmenAdapter.
		this.initView();
		this.getDeviceList(true);
		// A new search restarts at page 1 and replaces the rows.
		TextView txt_search = (TextView) findViewById(R.id.txt_search);
		txt_search.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				InfoEquipmenActivity.this.hideSoftInput();
				keyword = edt_searrch.getText().toString();
				if (StringUtil.isEmpty(keyword)) {
					keyword = "";
				}
				currentPage = 1;
				getDeviceList(true);
			}
		});

		super.initControls();
	}

	/**
	 * clean true means the response replaces the shown rows (first page); false means it is
	 * appended as the next page.
	 */
	public void getDeviceList(final boolean clean) {
		// ParseRequest is used through static calls, so its parameters are cleared first and none
		// left by an earlier request are sent.
		ParseRequest.clear();
		ParseRequest.addHashtable("currentPage", currentPage);
		// Ten rows per page, so page 3 covers rows 21 to 30.
		ParseRequest.addHashtable("pageSize", 10);
		ParseRequest.addHashtable("typeCode", code);
		ParseRequest.addHashtable("keyword", keyword);
		// Coordinates are read from the application's stored location each time a request is
		// built.
		ParseRequest.addHashtable("lat", IApplication.getInstance()
				.getLocation().getLatitude());
		ParseRequest.addHashtable("lng", IApplication.getInstance()
				.getLocation().getLongitude());
		HttpUtil.setShowLoading(true);
		HttpUtil.request(this, ParseRequest.getRequestByHashtable("020003"),
				new HttpUtil.HttpResultListener() {
					@Override
					public void success(Message msg) {
						devices.clear();
						// Stops the header or footer spinner, whichever gesture started the
						// request.
						list_carinfo.onRefreshComplete();
						List<ResDeviceManageListEnitity> list = ParseResponse
								.getRespList(msg.obj.toString(),
										ResDeviceManageListEnitity.class);
						devices = new ArrayList<ResDeviceManageListEnitity>();
						// Only a non-empty page reaches the adapter; with clean false and an empty
						// result, the rows already shown stay as they are.
						if (list != null && list.size() > 0) {
							devices.addAll(list);
							infoEquipmenAdapter.setDevice(devices, clean);
							list_carinfo.setVisibility(View.VISIBLE);
							txt_no.setVisibility(View.GONE);
						}
						// An empty first page swaps the list for the txt_no placeholder.
						if (clean == true && devices.size() == 0) {
							list_carinfo.setVisibility(View.GONE);
							txt_no.setVisibility(View.VISIBLE);
						}
					}

					@Override
					public void fail(Message msg) {
						list_carinfo.onRefreshComplete();
						ToastUtil.showToast(msg.obj.toString());
						// A page that failed is asked for again on the next pull-up.
						if (!clean) {
							currentPage = currentPage - 1;
						}
					}

				});
	}

	@SuppressWarnings("deprecation")
	@SuppressLint("NewApi")
	private void initView() {
		txt_no = (TextView) findViewById(R.id.txt_no);
		edt_searrch = (ClearEditText) findViewById(R.id.edt_searrch);
		edt_searrch.setText(keyword);
		list_carinfo = (PullToRefreshListView) findViewById(R.id.list_carinfo);
		// BOTH enables pull-down, which reloads page 1, and pull-up, which loads the next page.
		list_carinfo.setMode(PullToRefreshBase.Mode.BOTH);
		// The no-argument proxy sets labels on both header and footer; the footer's pull and
		// release labels are then overridden through getLoadingLayoutProxy(false, true).
		list_carinfo.getLoadingLayoutProxy().setPullLabel("");
		list_carinfo.getLoadingLayoutProxy().setRefreshingLabel("");
		list_carinfo.getLoadingLayoutProxy().setReleaseLabel("释放更新");
		list_carinfo.getLoadingLayoutProxy().setLastUpdatedLabel("");
		list_carinfo.getLoadingLayoutProxy(false, true).setPullLabel("上拉加载更多...");
		list_carinfo.getLoadingLayoutProxy(false, true).setReleaseLabel(
				"放开以显示更多..");
		list_carinfo.setGravity(Gravity.CENTER);
		list_carinfo.getLoadingLayoutProxy().setLoadingDrawable(
				getResources().getDrawable(R.drawable.progress_my));
		// devices is still empty here, so rows only arrive later through setDevice.
		infoEquipmenAdapter = new InfoEquipmenAdapter(this, devices);
		list_carinfo.setAdapter(infoEquipmenAdapter);
		list_carinfo.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				Bundle bundle = new Bundle();
				// The click position runs one ahead of the adapter index, so one is subtracted;
				// the first device row arrives as position 1 and reads item 0.
				String mageId = infoEquipmenAdapter.getItem(position - 1).getId();
				String mageName = infoEquipmenAdapter.getItem(position - 1)
						.getName();
				String distance = infoEquipmenAdapter.getItem(position - 1)
						.getDistance();

				bundle.putString("mageId", mageId);
				bundle.putString("mageName", mageName);
				bundle.putString("distance", distance);

				Intent intent = new Intent(InfoEquipmenActivity.this,
						DetailnfoActivity.class);
				intent.putExtras(bundle);
				startActivity(intent);
			}
		});

		// Pull-down and pull-up differ only in the page they ask for and in whether the rows are
		// replaced or appended.
		list_carinfo
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
					@Override
					public void onPullDownToRefresh(
							PullToRefreshBase<ListView> refreshView) {
						currentPage = 1;
						getDeviceList(true);
					}

					@Override
					public void onPullUpToRefresh(
							PullToRefreshBase<ListView> refreshView) {
						currentPage = currentPage + 1;
						getDeviceList(false);
					}
				});

		// Touch scrolling and flinging switch the adapter's load flag off; returning to idle
		// switches it back on, and setLoad(true) also redraws the visible rows.
		list_carinfo.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				switch (scrollState) {
				case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
					infoEquipmenAdapter.setLoad(true);
					break;
				case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
					infoEquipmenAdapter.setLoad(false);
					break;
				case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
					infoEquipmenAdapter.setLoad(false);
					break;
				default:
					break;
				}
			}

			@Override
			public void onScroll(AbsListView arg0, int arg1, int arg2, int arg3) {
			}
		});

	}

}
