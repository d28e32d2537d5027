/*
 * Shows one month of trade records in a pull-to-refresh list, ten per page. The month comes from
 * the intent or falls back to the current month, and it stays fixed for the life of the screen.
 * Pulling down reloads page 1 with clean set. Pulling up moves currentPage on and fetches the next
 * page without clean. Both paths end in listBill, whose callbacks stop the refresh spinner and
 * toggle the empty-state text.
 */
package com.sysavel.zzg.view.activity.wallet;

import android.os.Message;
import android.view.View;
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
import com.sysavel.zzg.model.response.ResTradeRecordListEntity;
import com.sysavel.zzg.view.activity.base.IActivity;

import java.util.Calendar;
import java.util.List;

//钱包-月账单
public class BillActivity extends IActivity {

	TextView txt_no;
	PullToRefreshListView listviewBill;
	TradingRecordAdapter billadapter;
	String month;
	/**
	 * 1-based page number sent as currentPage; each pull changes it before the request is made.
	 */
	int currentPage = 1;

	@Override
	protected void initControls() {
		setContentView(R.layout.bill_main);
		super.initControls();
		// 未带月份（从交易记录进入）时看本月账单
		month = getIntent().getStringExtra("orderMonthTime");
		if (StringUtil.isEmpty(month)) {
			// Calendar.MONTH counts from 0, so in March it returns 2 and month becomes "3", giving
			// the title "3月账单".
			month = String.valueOf(Calendar.getInstance().get(Calendar.MONTH) + 1);
		}
		((TextView) findViewById(R.id.txt_billMonth)).setText(month + "月账单");
		txt_no = (TextView) findViewById(R.id.txt_no);
		listviewBill = (PullToRefreshListView) findViewById(R.id.listviewBill);
		billadapter = new TradingRecordAdapter(this, null);
		listviewBill.setAdapter(billadapter);
		// BOTH enables pull-down and pull-up on the same list.
		listviewBill.setMode(PullToRefreshBase.Mode.BOTH);
		listviewBill.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				currentPage = 1;
				listBill(true);
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				currentPage++;
				listBill(false);
			}
		});
		listBill(true);
	}

	// 按月分页查询交易记录
	private void listBill(final boolean clean) {
		// ParseRequest is static and shared, so the old parameters are cleared before this page's
		// are added.
		ParseRequest.clear();
		ParseRequest.addHashtable("currentPage", currentPage);
		ParseRequest.addHashtable("pageSize", 10);
		ParseRequest.addHashtable("orderMonthTime", month);
		HttpUtil.request(this, ParseRequest.getRequestByHashtable("001104"),
				new HttpUtil.HttpResultListener() {

					@Override
					public void fail(Message msg) {
						// The spinner is also stopped on failure; otherwise the list would stay in
						// its refreshing state.
						listviewBill.onRefreshComplete();
						ToastUtil.showToast(msg.obj.toString());
					}

					@Override
					public void success(Message msg) {
						listviewBill.onRefreshComplete();
						List<ResTradeRecordListEntity> list = ParseResponse.getRespList(
								msg.obj.toString(), ResTradeRecordListEntity.class);
						billadapter.setList(list, clean);
						// The empty text follows the adapter's total count after setList, not the
						// size of this page.
						txt_no.setVisibility(billadapter.getCount() == 0 ? View.VISIBLE : View.GONE);
					}
				});
	}

}
