/*
 * Shows the wallet's transaction history as a pull-to-refresh list that loads ten records per page
 * from the server. initView connects the list to a TradingRecordAdapter built on the datas list.
 * It maps pull-down to reloading page 1 and pull-up to the next page, and both go through
 * listTradeByPage. That method sends request code 001104 with currentPage and pageSize. Its
 * callback either replaces or extends the adapter's rows depending on the clean flag, and switches
 * between the list and the empty-state text; a link opens BillActivity.
 */
package com.sysavel.zzg.view.activity.wallet;

import android.content.Intent;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.sysavel.frame.controller.util.ToastUtil;
import com.sysavel.zzg.R;
import com.sysavel.zzg.controller.parse.ParseRequest;
import com.sysavel.zzg.controller.parse.ParseResponse;
import com.sysavel.zzg.controller.util.HttpUtil;
import com.sysavel.zzg.model.response.ResTradeRecordListEntity;
import com.sysavel.zzg.view.activity.base.IActivity;

import java.util.ArrayList;
import java.util.List;

//钱包-交易记录
public class TradingRecordActivity extends IActivity {

	LinearLayout lin_mony;
	TextView txt_no,theMonth,txt_checkMonthBill;
	PullToRefreshListView listviewBill;
	TradingRecordAdapter billadapter;
	List<ResTradeRecordListEntity> datas = new ArrayList<ResTradeRecordListEntity>();
	/**
	 * Page number sent with the next request: starts at 1, is reset to 1 by pull-down and is
	 * raised by pull-up before the request goes out.
	 */
	int currentPage = 1;

	@Override
	protected void initControls() {
		setContentView(R.layout.tradingrecord_main);
		initView();
		listTradeByPage(true);
		super.initControls();
		
	}

	private void initView() {
		lin_mony = (LinearLayout)findViewById(R.id.lin_mony);
		txt_no = (TextView)findViewById(R.id.txt_no);
		listviewBill = (PullToRefreshListView) findViewById(R.id.listviewBill);
		theMonth = (TextView)findViewById(R.id.theMonth);
		txt_checkMonthBill = (TextView)findViewById(R.id.txt_checkMonthBill);
		txt_checkMonthBill.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(TradingRecordActivity.this, BillActivity.class);
				startActivity(intent);
			}
		});
		
		billadapter = new TradingRecordAdapter(this, datas);
		listviewBill.setAdapter(billadapter);
		// BOTH turns on the pull-down and pull-up gestures handled by the listener below.
		listviewBill.setMode(PullToRefreshBase.Mode.BOTH);
		listviewBill.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

			@Override
			public void onPullDownToRefresh(
					PullToRefreshBase<ListView> refreshView) {
				currentPage = 1;
				listTradeByPage(true);
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				currentPage++;
				listTradeByPage(false);
			}
		});
	}


	// 分页列表查询交易记录
	public void listTradeByPage(final boolean clean) {
		ParseRequest.clear();
		ParseRequest.addHashtable("currentPage", currentPage);
		ParseRequest.addHashtable("pageSize", 10);
		HttpUtil.setShowLoading(true);
		HttpUtil.request(this,
				ParseRequest.getRequestByHashtable("001104"),
				new HttpUtil.HttpResultListener() {

					@Override
					public void fail(Message msg) {
						listviewBill.onRefreshComplete();
						// A failed pull-up gives its page back, so the next pull-up asks for it again.
						if (!clean)
							currentPage--;
						ToastUtil.showToast(msg.obj.toString());
					}

					@Override
					public void success(Message msg) {
						listviewBill.onRefreshComplete();
						// datas only ever holds the page just received; the adapter keeps its own
						// accumulated copy, so clearing here does not empty the screen.
						datas.clear();
						List<ResTradeRecordListEntity> list = ParseResponse.getRespList(
								msg.obj.toString(), ResTradeRecordListEntity.class);
						txt_no.setVisibility(View.GONE);
						lin_mony.setVisibility(View.VISIBLE);
						if (list != null && list.size() > 0) {
							listviewBill.setVisibility(View.VISIBLE);
							datas.addAll(list);
							// With clean true the adapter's rows are replaced by this page; with
							// false the page is appended, e.g. a second page of 10 after the first
							// gives 20 rows.
							billadapter.setList(datas, clean);
						}
						// Only a first load or pull-down that returns nothing shows the
						// empty-state text; an empty page on pull-up leaves the current rows and
						// visibility as they were.
						if (clean && datas.size() == 0) {
							listviewBill.setVisibility(View.GONE);
							txt_no.setVisibility(View.VISIBLE);
							lin_mony.setVisibility(View.GONE);
						}

					}
				});
	}

}
