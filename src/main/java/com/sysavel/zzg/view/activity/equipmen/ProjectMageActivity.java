/*
 * Shows the server's work-site list in a swipe list. A row can be swiped open to reveal a delete
 * button, and a button opens a screen for adding a site. initControls calls getWorkSiteList before
 * initView, and that request's success callback uses projectMageAdapter and txt_no, which only
 * initView assigns. The activity keeps its own workSites list for pkId lookups, and the adapter
 * holds a copy that setList and setDevice keep in step. When the add/edit screen returns RESULT_OK
 * under request code 101, the first page is reloaded.
 */
package com.sysavel.zzg.view.activity.equipmen;

import android.content.Intent;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.fortysevendeg.swipelistview.BaseSwipeListViewListener;
import com.fortysevendeg.swipelistview.SwipeListView;
import com.sysavel.frame.controller.util.ToastUtil;
import com.sysavel.zzg.R;
import com.sysavel.zzg.controller.parse.ParseRequest;
import com.sysavel.zzg.controller.parse.ParseResponse;
import com.sysavel.zzg.controller.util.HttpUtil;
import com.sysavel.zzg.model.request.ReqDeleteWorkSiteEnitity;
import com.sysavel.zzg.model.response.ResWorkSiteEnitity;
import com.sysavel.zzg.view.activity.base.IActivity;

import java.util.ArrayList;
import java.util.List;

/***
 * 工地管理接口
 * 
 * 
 */
public class ProjectMageActivity extends IActivity {
	SwipeListView listProjectMeg;
	ProjectMageAdapter projectMageAdapter;
	Button btn_signins;
	/**
	 * The activity's own list. The adapter copies its contents rather than sharing it, so every
	 * change here must be pushed to the adapter.
	 */
	private List<ResWorkSiteEnitity> workSites = new ArrayList<ResWorkSiteEnitity>();
	TextView txt_no;
	/**
	 * While this is true, tapping a row's front closes any opened rows; when it is false, the tap
	 * toggles that row in the adapter's selection.
	 */
	boolean hasclicked = true;

	@Override
	protected void initControls() {
		setContentView(R.layout.projectmage_main);
		getWorkSiteList(true);
		initView();
		super.initControls();
	}

	/***
	 * 初始化界面
	 */
	private void initView() {
		txt_no = (TextView) findViewById(R.id.txt_no);
		listProjectMeg = (SwipeListView) findViewById(R.id.listProjectMeg);
		// The offset is two thirds of the screen width, e.g. 1080 px wide gives 1080 * 2 / 3 = 720
		// px.
		listProjectMeg.setOffsetLeft(getResources().getDisplayMetrics().widthPixels * 2 / 3);
		projectMageAdapter = new ProjectMageAdapter(this, listProjectMeg, workSites);

		listProjectMeg.setAdapter(projectMageAdapter);
		listProjectMeg.setSwipeListViewListener(new BaseSwipeListViewListener() {

			public void onClickFrontView(int position) {
				super.onClickFrontView(position);
				if (!hasclicked) {
					projectMageAdapter.addselect(position);
				} else {
					listProjectMeg.closeAnimate(position);// 关闭滑出
					listProjectMeg.closeOpenedItems();
				}
			}

			public void onClickBackView(int position) {
				listProjectMeg.closeOpenedItems();
			}

			public void onDismiss(int[] reverseSortedPositions) {
				super.onDismiss(reverseSortedPositions);
				// Positions arrive from highest to lowest, so each remove leaves lower indexes
				// pointing at the same rows. For example, [4, 1] removes row 4 first, and index 1
				// is unchanged.
				for (int position : reverseSortedPositions) {
					try {
						// The pkId is read from workSites before the row is removed. Any exception
						// is dropped so the local removal still happens.
						delWorkSite(position);
					} catch (Exception e) {
					}
					workSites.remove(position);
				}
				// setDevice clears the adapter's copy and refills it from the shrunken list.
				projectMageAdapter.setDevice(workSites);
				if (projectMageAdapter != null) {
					if (projectMageAdapter.getCount() == 0) {
						listProjectMeg.setEmptyView(txt_no);
					}
				}
			}
		});

		btn_signins = (Button) findViewById(R.id.btn_signins);// 新增工地

		btn_signins.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(ProjectMageActivity.this, EdtextOrderActivity.class);
				// The request code routes the result to the reload case in onActivityResult.
				startActivityForResult(intent, ADD_PRO_SUCCESS);
			}
		});
	}

	/***
	 * 获取工地列表数据
	 */
	int currentPage = 1;

	/**
	 * currentPage stays 1 here, so each call asks for the first 10 rows. The adapter is refilled
	 * only when the response has rows: clean true replaces its rows and false appends them. When
	 * clean is true and nothing came back, the list is hidden and txt_no is shown instead.
	 */
	public void getWorkSiteList(final boolean clean) {
		ParseRequest.clear();
		ParseRequest.addHashtable("currentPage", currentPage);
		ParseRequest.addHashtable("pageSize", 10);
		HttpUtil.setShowLoading(true);
		HttpUtil.request(this, ParseRequest.getRequestByHashtable("107003"), new HttpUtil.HttpResultListener() {

			@Override
			public void fail(Message msg) {
				ToastUtil.showToast(msg.obj.toString());
			}

			@Override
			public void success(Message msg) {
				List<ResWorkSiteEnitity> list = ParseResponse.getRespList(msg.obj.toString(),
						ResWorkSiteEnitity.class);
				workSites.clear();
				if (list != null && list.size() > 0) {
					workSites.addAll(list);
					projectMageAdapter.setList(workSites, clean);
					listProjectMeg.setVisibility(View.VISIBLE);
					txt_no.setVisibility(View.GONE);
				}
				if (clean) {
					if (workSites.size() == 0) {// 没有数据的时候展示没有数据布局
						listProjectMeg.setVisibility(View.GONE);
						txt_no.setVisibility(View.VISIBLE);
					}
				}
			}
		});
	}

	/***
	 * 删除工地接口
	 */
	public void delWorkSite() {
		// Deletes whichever site currently sits at index 0.
		delWorkSite(0);
	}

	/***
	 * 删除指定位置的工地
	 */
	private void delWorkSite(int position) {
		ReqDeleteWorkSiteEnitity reqDeleteWorkSiteEnitity = new ReqDeleteWorkSiteEnitity();
		// The position must be valid in workSites, otherwise get throws, which onDismiss swallows.
		reqDeleteWorkSiteEnitity.setPkId(workSites.get(position).getPkId());
		HttpUtil.request(this, ParseRequest.getRequestByObj("107002", reqDeleteWorkSiteEnitity),
				new HttpUtil.HttpResultListener() {

					@Override
					public void fail(Message msg) {
						ToastUtil.showToast(msg.obj.toString());
						ToastUtil.showToast("删除失败");

					}

					@Override
					public void success(Message msg) {
						ToastUtil.showToast("删除成功");
					}
				});
	}

	/**
	 * Matches the adapter's own constant, so edits started from a row land in the same case below.
	 */
	private static final int ADD_PRO_SUCCESS = 101;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		switch (requestCode) {
		case ADD_PRO_SUCCESS:
			if (resultCode == RESULT_OK) {
				// Reloads with clean = true so the adapter's rows are replaced, not appended to.
				getWorkSiteList(true);
			}
			break;
		default:
			break;
		}
	}

}
