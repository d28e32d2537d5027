/*
 * Shows a two-level picker of device types and hands the chosen second-level type back to the
 * caller. One request fetches the whole type tree. On success, the top level fills the left list
 * and the children of the first entry fill the right list. Tapping a left entry rebuilds the right
 * list from that entry's children. Tapping a right entry returns its name and code as the activity
 * result and closes the screen.
 */
package com.sysavel.zzg.view.activity.equipmen;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.sysavel.frame.controller.util.ToastUtil;
import com.sysavel.zzg.R;
import com.sysavel.zzg.controller.parse.ParseRequest;
import com.sysavel.zzg.controller.parse.ParseResponse;
import com.sysavel.zzg.controller.util.HttpUtil;
import com.sysavel.zzg.model.response.ResDeviceTypeEnitity;
import com.sysavel.zzg.view.activity.base.IActivity;
import com.sysavel.zzg.view.activity.equipmen.layout.SearchAreaFirstAdapter;
import com.sysavel.zzg.view.activity.equipmen.layout.SearchAreaSecondAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * @des 选择设备
 * @package  com.sysavel.zzg.view.activity.equipmen
 */
public class EquipmenActivity extends IActivity {
	private ListView listViewFirst;
	private ListView listViewSecond;

	private SearchAreaFirstAdapter firstAdapter;
	private SearchAreaSecondAdapter secondAdapter;

	/**
	 * Flat copies that hold only code and name. firstList keeps the order of listALl, so a
	 * left-list position is also an index into listALl.
	 */
	private List<ResDeviceTypeEnitity> firstList = new ArrayList<>();
	private List<ResDeviceTypeEnitity> secondList = new ArrayList<>();

	/**
	 * Full type tree as parsed from the response, children included; updataListView reads it on
	 * every left-list tap.
	 */
	private List<ResDeviceTypeEnitity> listALl = new ArrayList<>();

	@Override
	protected void initControls() {
		this.setContentView(R.layout.equipmen_main);
		// The lists are looked up and filled only when the response arrives, so nothing is bound
		// until the request succeeds.
		getDeviceType();
		super.initControls();
	}

	private void initView() {
		listViewFirst = (ListView) findViewById(R.id.listViewFirst);
		listViewSecond = (ListView) findViewById(R.id.listViewSecond);
	}

	// 获取设备数据类型
	public void getDeviceType() {
		// clear() drops parameters left by any earlier request, so only parentCode goes out with
		// service 021001.
		ParseRequest.clear();
		ParseRequest.addHashtable("parentCode", "0");
		HttpUtil.setShowLoading(true);
		HttpUtil.request(this, ParseRequest.getRequestByHashtable("021001"),
				new HttpUtil.HttpResultListener() {

					@Override
					public void success(Message msg) {
						listALl = ParseResponse.getRespList(msg.obj.toString(),
								ResDeviceTypeEnitity.class);
						// Fresh lists are made on each success, so a null or empty response leaves
						// both lists empty.
						firstList = new ArrayList<>();
						secondList = new ArrayList<>();
						if (listALl != null && listALl.size() > 0) {
							for (ResDeviceTypeEnitity deviceType : listALl) {
								ResDeviceTypeEnitity firstItem = new ResDeviceTypeEnitity();
								firstItem.setCode(deviceType.getCode());
								firstItem.setName(deviceType.getName());
								firstList.add(firstItem);
							}
						}
						if (listALl != null && listALl.size() > 0) {
							// At start only the first entry's children are shown, matching the
							// left selection of position 0.
							List<ResDeviceTypeEnitity> children = listALl.get(0)
									.getChildren();
							for (ResDeviceTypeEnitity child : children) {
								ResDeviceTypeEnitity secondItem = new ResDeviceTypeEnitity();
								secondItem.setCode(child.getCode());
								secondItem.setName(child.getName());
								secondList.add(secondItem);
							}
						}
						
						// initView must run before initFirstListView, because that method sets
						// adapters on the views initView finds.
						initView();
						initFirstListView();
					}

					@Override
					public void fail(Message msg) {
						ToastUtil.showToast(msg.obj.toString());
					}
				});

	}

	private void initFirstListView() {
		firstAdapter = new SearchAreaFirstAdapter(EquipmenActivity.this,
				firstList);
		firstAdapter.setSelectPosition(0);
		listViewFirst.setAdapter(firstAdapter);
		// The right list's highlighted row is also set to position 0 here.
		initSecondListView(0);
		listViewFirst.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				updataListView(position);
			}
		});
	}

	private void initSecondListView(int position) {
		secondAdapter = new SearchAreaSecondAdapter(this, secondList);
		secondAdapter.setSelectPosition(position);
		listViewSecond.setAdapter(secondAdapter);
		listViewSecond.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Bundle bundle = new Bundle();
				// The tapped item's name and code go back under cinfoName and cinfoCode with
				// RESULT_OK.
				bundle.putString("cinfoName", secondAdapter.getItem(position).getName());
				bundle.putString("cinfoCode",  secondAdapter.getItem(position).getCode());
				Intent intent = new Intent();
				intent.putExtras(bundle);
				setResult(RESULT_OK, intent);
				finish();
			}
		});
	}

	private void updataListView(int position) {
		firstAdapter.setSelectPosition(position);
		firstAdapter.notifyDataSetChanged();
		// secondList is the same object the right adapter was built with, so it is cleared and
		// refilled in place; for example, tapping left position 2 fills it with copies of
		// listALl.get(2)'s children.
		secondList.clear();
		
		List<ResDeviceTypeEnitity> children = listALl.get(position).getChildren();
		for (ResDeviceTypeEnitity child : children) {
			ResDeviceTypeEnitity secondItem = new ResDeviceTypeEnitity();
			secondItem.setName(child.getName());
			secondItem.setCode(child.getCode());
			secondList.add(secondItem);
		}
		secondAdapter.setDatas(secondList);
		secondAdapter.notifyDataSetChanged();
	}

}
