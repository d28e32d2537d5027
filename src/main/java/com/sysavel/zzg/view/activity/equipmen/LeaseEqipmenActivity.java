/*
 * Lets the user pick an equipment type from a two-level list, or search by keyword, and opens
 * InfoEquipmenActivity for the choice. initControls shows the current address and requests the
 * type tree. On success, the top-level types fill the first list and the children of the first
 * type fill the second. Clicking a first-level type refills the second list from that type's
 * children in listALl. Clicking a second-level type, or searching, launches the equipment list
 * with a code or keyword extra.
 */
package com.sysavel.zzg.view.activity.equipmen;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.sysavel.frame.controller.util.StringUtil;
import com.sysavel.frame.controller.util.ToastUtil;
import com.sysavel.zzg.R;
import com.sysavel.zzg.controller.parse.ParseRequest;
import com.sysavel.zzg.controller.parse.ParseResponse;
import com.sysavel.zzg.controller.util.HttpUtil;
import com.sysavel.zzg.model.response.ResDeviceTypeEnitity;
import com.sysavel.zzg.view.activity.base.IActivity;
import com.sysavel.zzg.view.activity.base.IApplication;
import com.sysavel.zzg.view.activity.equipmen.layout.SearchAreaFirstAdapter;
import com.sysavel.zzg.view.activity.equipmen.layout.SearchAreaSecondAdapter;
import com.sysavel.zzg.view.work.ClearEditText;

import java.util.ArrayList;
import java.util.List;

public class LeaseEqipmenActivity extends IActivity {
	ClearEditText edt_searrch;
	private ListView listViewFirst, listViewSecond;
	private SearchAreaFirstAdapter firstAdapter;
	private SearchAreaSecondAdapter secondAdapter;
	private TextView txt_address, txt_search;
	/**
	 * Holds code and name copies of listALl's entries in the same order, so a position in the
	 * first list also indexes listALl.
	 */
	private List<ResDeviceTypeEnitity> firstList = new ArrayList<ResDeviceTypeEnitity>();
	private List<ResDeviceTypeEnitity> secondList = new ArrayList<ResDeviceTypeEnitity>();
	/**
	 * Full type tree from the last response, children included; the first and second lists are
	 * built from it.
	 */
	private List<ResDeviceTypeEnitity> listALl = new ArrayList<ResDeviceTypeEnitity>();

	private String maddres;

	@Override
	protected void initControls() {
		setContentView(R.layout.leaseeqipmen_main);
		// Read before initView, which shows it in txt_address.
		maddres = IApplication.getInstance().getLocation().getAddress();
		this.initView();
		this.getDeviceType();
		super.initControls();
	}

	@SuppressLint("NewApi")
	private void initView() {
		txt_address = (TextView) findViewById(R.id.txt_address);
		txt_search = (TextView) findViewById(R.id.txt_search);
		edt_searrch = (ClearEditText) findViewById(R.id.edt_searrch);
		listViewFirst = (ListView) findViewById(R.id.listViewFirst);
		listViewSecond = (ListView) findViewById(R.id.listViewSecond);
		txt_address.setText(maddres);
		txt_search.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String keyword = edt_searrch.getText().toString();
				// An empty keyword only shows a toast; otherwise only the keyword is passed, so
				// InfoEquipmenActivity searches with an empty type code.
				if (StringUtil.isEmpty(keyword) == true) {
					ToastUtil.showToast("请输入关键词搜索");
				} else {
					Bundle bundle = new Bundle();
					bundle.putString("keyword", keyword);
					Intent intent = new Intent(LeaseEqipmenActivity.this,InfoEquipmenActivity.class);
					intent.putExtras(bundle);
					startActivity(intent);
				}

			}
		});
	}

	public void getDeviceType() {
		// Parameters are cleared first so none left by another screen's request are sent.
		ParseRequest.clear();
		ParseRequest.addHashtable("parentCode", "0");
		HttpUtil.setShowLoading(true);
		HttpUtil.request(LeaseEqipmenActivity.this,ParseRequest.getRequestByHashtable("021001"),
				new HttpUtil.HttpResultListener() {
					@Override
					public void success(Message msg) {
						listALl = ParseResponse.getRespList(msg.obj.toString(),
								ResDeviceTypeEnitity.class);
						// New lists are created for each response, so a repeated response does not
						// add entries twice.
						firstList = new ArrayList<ResDeviceTypeEnitity>();
						secondList = new ArrayList<ResDeviceTypeEnitity>();
						
						if (listALl != null && listALl.size() > 0) {
							for (ResDeviceTypeEnitity deviceType : listALl) {
								// The copies carry only code and name; children stay in listALl
								// and are looked up there by index.
								ResDeviceTypeEnitity resDeviceTypeEnitity = new ResDeviceTypeEnitity();
								resDeviceTypeEnitity.setCode(deviceType.getCode());
								resDeviceTypeEnitity.setName(deviceType.getName());
								firstList.add(resDeviceTypeEnitity);
							}
						}
						if (listALl != null && listALl.size() > 0) {
							// The second list starts with the first type's children, matching the
							// first list's initial selection of position 0.
							for(ResDeviceTypeEnitity cinfo : listALl.get(0).getChildren()){
								ResDeviceTypeEnitity resDeviceTypeEnitity2 = new ResDeviceTypeEnitity();
								resDeviceTypeEnitity2.setCode(cinfo.getCode());
								resDeviceTypeEnitity2.setName(cinfo.getName());
								secondList.add(resDeviceTypeEnitity2);
							 }
						}
						
						// Adapters and the first list's click listener are set only after data
						// arrives, so updataListView cannot run before listALl is filled.
						initFirstListView();
					}
					@Override
					public void fail(Message msg) {
						ToastUtil.showToast(msg.obj.toString());
					}
				});
	}

	@SuppressLint("NewApi")
	private void initFirstListView() {
		firstAdapter = new SearchAreaFirstAdapter(LeaseEqipmenActivity.this,firstList);
		firstAdapter.setSelectPosition(0);
		listViewFirst.setAdapter(firstAdapter);
		// The second list's highlighted position also starts at 0.
		initSecondListView(0);
		listViewFirst.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						updataListView(position);
					}
				});

	}

	@SuppressLint("NewApi")
	private void initSecondListView(int position) {
		secondAdapter = new SearchAreaSecondAdapter(LeaseEqipmenActivity.this,secondList);
		secondAdapter.setSelectPosition(position);
		listViewSecond.setAdapter(secondAdapter);
		listViewSecond.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						Bundle bundle = new Bundle();
						String name = secondAdapter.getItem(position).getName();
						String code = secondAdapter.getItem(position).getCode();
						bundle.putString("name", name);
						bundle.putString("code", code);
						Intent intent = new Intent(LeaseEqipmenActivity.this,InfoEquipmenActivity.class);
						intent.putExtras(bundle);
						// Passes name and code; InfoEquipmenActivity uses code as the type filter,
						// with request code 0.
						startActivityForResult(intent, 0);
					}
				});
	}

	@SuppressLint("NewApi")
	private void updataListView(int position) {
		// Marks the clicked type as selected and redraws the first list.
		firstAdapter.setSelectPosition(position);
		firstAdapter.notifyDataSetChanged();
		// secondList is refilled in place and handed to setDatas; clicking the third type, for
		// example, shows the children of listALl.get(2).
		secondList.clear();
		for(ResDeviceTypeEnitity cinfo : listALl.get(position).getChildren()){
			ResDeviceTypeEnitity resDeviceTypeEnitity2 = new ResDeviceTypeEnitity();
			resDeviceTypeEnitity2.setName(cinfo.getName());
			resDeviceTypeEnitity2.setCode(cinfo.getCode());
			secondList.add(resDeviceTypeEnitity2);
		 }
	 secondAdapter.setDatas(secondList);
	 secondAdapter.notifyDataSetChanged();
	}
}
