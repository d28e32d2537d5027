/*
 * Lists the user's devices ten per page in a pull-to-refresh list and opens the add screen for new
 * ones. Pulling down reloads page 1 and replaces the rows, while pulling up asks for the next page
 * and appends it. Every request goes through getManageList, which clears the activity's datas and
 * then, on success, hands the new page to the adapter, with isdown deciding replace or append.
 * When the add or edit screen returns RESULT_OK, page 1 is loaded again.
 */
package com.sysavel.zzg.view.activity.equipmen;

import android.content.Intent;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.sysavel.frame.controller.util.ToastUtil;
import com.sysavel.zzg.R;
import com.sysavel.zzg.controller.parse.ParseRequest;
import com.sysavel.zzg.controller.parse.ParseResponse;
import com.sysavel.zzg.controller.util.HttpUtil;
import com.sysavel.zzg.model.request.ResDeviceManageListEnitity;
import com.sysavel.zzg.view.activity.base.IActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * @des 设备维护
 * 
 * @package com.sysavel.zzg.view.activity.equipmen
 */
public class EquipmentMageActivity extends IActivity implements View.OnClickListener {
	Button btn_addEquip;
	TextView txt_no;
	PullToRefreshListView list_equip;
	EquipmentMageAdapter equipadapter;
	List<ResDeviceManageListEnitity> datas = new ArrayList<>();
	boolean flags = true;
	/**
	 * Page last asked for, starting at 1; pull-down resets it and pull-up advances it before the
	 * request is sent.
	 */
	int currentPage = 1;
	/**
	 * Request code for AddEquipmentActivity; the adapter starts the same screen with the same
	 * value, so both come back through onActivityResult.
	 */
	private static final int ADD_DEVICE_SUCCESS = 102;

	@Override
	protected void initControls() {
		this.setContentView(R.layout.equipmentmage_main);
		initView();
		getManageList(true);
		super.initControls();
	}

	private void initView() {
		txt_no = (TextView) findViewById(R.id.txt_no);

		btn_addEquip = (Button) findViewById(R.id.btn_addEquip);
		btn_addEquip.setOnClickListener(this);
		list_equip = (PullToRefreshListView) findViewById(R.id.list_equip);
		// BOTH turns on the header for pull-down and the footer for pull-up.
		list_equip.setMode(PullToRefreshBase.Mode.BOTH);
		list_equip.getLoadingLayoutProxy().setPullLabel("");
		list_equip.getLoadingLayoutProxy().setRefreshingLabel("");
		list_equip.getLoadingLayoutProxy().setReleaseLabel("释放更新");
		list_equip.getLoadingLayoutProxy().setLastUpdatedLabel("");
		// The (false, true) proxy covers only the footer, so this label and the next override, for
		// pulling up, the ones set above for both ends.
		list_equip.getLoadingLayoutProxy(false, true).setPullLabel("上拉加载更多...");// 刚上拉时，显示的提示
		list_equip.getLoadingLayoutProxy(false, true).setReleaseLabel(
				"放开以显示更多..");// 松开时，显示的提示
		list_equip.setGravity(Gravity.CENTER);
		list_equip.getLoadingLayoutProxy().setLoadingDrawable(
				getResources().getDrawable(R.drawable.progress_my));
		equipadapter = new EquipmentMageAdapter(EquipmentMageActivity.this,
				datas);
		list_equip.setAdapter(equipadapter);
		list_equip.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// The adapter's load flag is true only while the list is idle, and turning it on
				// also redraws the rows.
				switch (scrollState) {
				case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
					equipadapter.setLoad(true);
					break;
				case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
					equipadapter.setLoad(false);
					break;
				case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
					equipadapter.setLoad(false);
					break;
				default:
					break;
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
			}
		});
		list_equip.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

			}
		});
		list_equip
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
					@Override
					public void onPullDownToRefresh(
							PullToRefreshBase<ListView> refreshView) {
						currentPage = 1;
						getManageList(true);
					}

					@Override
					public void onPullUpToRefresh(
							PullToRefreshBase<ListView> refreshView) {
						// Example: after pages 1 and 2, a pull-up sends currentPage 3 with
						// pageSize 10, and up to 10 rows are appended to the adapter's 20.
						currentPage++;
						getManageList(false);
					}
				});

	}


	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.btn_addEquip:
			Intent intent = new Intent(this, AddEquipmentActivity.class);
			startActivityForResult(intent, ADD_DEVICE_SUCCESS);
			break;
		default:
			break;
		}
	}

	// 获取设备列表
	public void getManageList(final boolean isdown) {
		
		
		ParseRequest.clear();
		// The request is built from currentPage as it stands, so callers must set the page before
		// calling.
		ParseRequest.addHashtable("currentPage", currentPage);
		ParseRequest.addHashtable("pageSize", 10);
		// 列表清空
		datas.clear();
		HttpUtil.setShowLoading(true);
		HttpUtil.request(EquipmentMageActivity.this,
				ParseRequest.getRequestByHashtable("020001"),
				new HttpUtil.HttpResultListener() {
					@Override
					public void success(Message msg) {
						// The refresh spinner is stopped on success here and on failure below.
						list_equip.onRefreshComplete();
						List<ResDeviceManageListEnitity> list = ParseResponse.getRespList(msg.obj.toString(),
									ResDeviceManageListEnitity.class);
						// datas now holds only this response, while the adapter keeps its own
						// accumulated rows; isdown tells setList whether to clear those first.
						if(list!=null&&list.size()>0){
							list_equip.setVisibility(View.VISIBLE);
							txt_no.setVisibility(View.GONE);
							datas.addAll(list);
							equipadapter.setList(datas, isdown);
						}
						// datas was cleared before the request, so an empty pull-down result shows
						// the no-data text; an empty pull-up result changes nothing on screen.
						if (isdown&&datas.size()==0) {
							list_equip.setVisibility(View.GONE);
							txt_no.setVisibility(View.VISIBLE);
						} 
					}

					@Override
					public void fail(Message msg) {
						list_equip.onRefreshComplete();
						ToastUtil.showToast(msg.obj.toString());
						// A page that failed is asked for again on the next pull-up.
						if (!isdown) {
							currentPage--;
						}
					}
				});
	}
	

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		/**
		 * 新增设备
		 */
		case ADD_DEVICE_SUCCESS:
			if (resultCode == RESULT_OK) {
				// A successful add or edit reloads page 1 in replace mode.
				currentPage = 1;
				getManageList(true);
			}
			break;
		default:
			break;
		}
	}

}
