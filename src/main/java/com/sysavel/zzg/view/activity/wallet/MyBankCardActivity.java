/*
 * Shows a fixed list of three bank cards in a ListView and routes the add-card and phone text
 * views to this activity's click handler. initView turns the parallel arrays into one map per
 * card, keyed by the names MyBankCardAdapter reads back in getView, and hands that list to the
 * adapter.
 */
package com.sysavel.zzg.view.activity.wallet;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.sysavel.zzg.R;
import com.sysavel.zzg.view.activity.base.IActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MyBankCardActivity extends IActivity implements View.OnClickListener {
	TextView txt_phone, txt_addBackCard;

	List<HashMap<String, Object>> mList;
	MyBankCardAdapter myBankCardAdapter;
	ListView listviewBankCard;
	private String[] BankName = { "广发银行", "建设银行", "农业银行" };
	private String[] CardType = { "储蓄卡", "信用卡", "龙卡" };
	private String[] CardNub = { "**** **** **** **** 0933", "**** **** **** **** 0733",
			"**** **** **** **** 0333" };
	private int[] imgs = { R.drawable.ic_launcher, R.drawable.ic_launcher, R.drawable.ic_launcher };

	@Override
	protected void initControls() {
		// The layout is set first so that findViewById in initView can find the list and text
		// views; initView then runs before super.initControls.
		setContentView(R.layout.mybankcard_main);
		// 界面初始化
		initView();
		super.initControls();

	}

	/**
	 * 界面初始化
	 */
	private void initView() {
		listviewBankCard = (ListView) findViewById(R.id.listviewBankCard);
		mList = new ArrayList<HashMap<String, Object>>();
		// The bound of 3 must not exceed the length of any of the four arrays, or an index goes
		// out of range.
		for (int i = 0; i < 3; i++) {
			HashMap<String, Object> map = new HashMap<String, Object>();
			// These keys must match the ones MyBankCardAdapter reads, since it calls toString on
			// each value without a null check.
			map.put("img", imgs[i]);
			map.put("BankName", BankName[i]);
			map.put("CardType", CardType[i]);
			map.put("CardNub", CardNub[i]);
			mList.add(map);
		}
		myBankCardAdapter = new MyBankCardAdapter(MyBankCardActivity.this, mList);
		listviewBankCard.setAdapter(myBankCardAdapter);
		listviewBankCard.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			}
		});


		txt_addBackCard = (TextView) findViewById(R.id.txt_addBackCard);
		txt_addBackCard.setOnClickListener(this);
		txt_phone = (TextView) findViewById(R.id.txt_phone);
		txt_phone.setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			default:
				break;
		}

	}

}
