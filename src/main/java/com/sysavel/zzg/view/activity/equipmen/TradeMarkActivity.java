/*
 * Lets the user pick a device brand and returns its code and name to the calling screen. On
 * creation it requests the brand list, and only when the response arrives does it build two lists.
 * A header list of the brands flagged "2" sits in a nested list above the rows, and a full list
 * fills the main list. An alphabet index bar jumps the main list and briefly shows the chosen
 * letter in a floating overlay, while typing in the filter box narrows, sorts and redisplays the
 * full list and hides the header. Tapping a row in either list sets RESULT_OK with the extras
 * "tradeMarkCode" and "tradeMarkName" and finishes.
 */
package com.sysavel.zzg.view.activity.equipmen;

import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.sysavel.frame.controller.util.ToastUtil;
import com.sysavel.zzg.R;
import com.sysavel.zzg.controller.parse.ParseRequest;
import com.sysavel.zzg.controller.parse.ParseResponse;
import com.sysavel.zzg.controller.util.HttpUtil;
import com.sysavel.zzg.model.request.ResDeviceBrandEnitity;
import com.sysavel.zzg.view.activity.base.IActivity;
import com.sysavel.zzg.view.sortlist.CharacterParser;
import com.sysavel.zzg.view.sortlist.HeadListAdapter;
import com.sysavel.zzg.view.sortlist.MyLetterAlistView;
import com.sysavel.zzg.view.sortlist.PinyinComparator;
import com.sysavel.zzg.view.sortlist.SortAdapter;
import com.sysavel.zzg.view.sortlist.SortModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class TradeMarkActivity extends IActivity {

	private ListView sortListView;
	private MyLetterAlistView letterListView;
	private EditText editText;

	private Handler handler;
	private OverlayThread overlayThread;
	private TextView overlay;

	private SortAdapter adapter;
	private CharacterParser characterParser;
	/**
	 * Filled from the response: sourceDateList holds every brand and headDateList only the flag
	 * "2" brands; both stay null until the request succeeds.
	 */
	private List<SortModel> sourceDateList = null;
	private List<SortModel> headDateList = null;

	private PinyinComparator pinyinComparator;


	/**
	 * Public list read by filledData, which copies each entry's name, code, icon, flag and sort
	 * letters into a SortModel.
	 */
	public List<ResDeviceBrandEnitity> resdevites = new ArrayList<ResDeviceBrandEnitity>();


	@Override
	protected void initControls() {
		setContentView(R.layout.trademark_main);
		getDeviceBrand();
		super.initControls();
	}

	/**
	 * Sizes a ListView to the sum of its rows' heights so the nested header list shows every row
	 * instead of scrolling inside the outer list. measure(0, 0) measures each row with an
	 * unspecified size, and one divider is added between each pair of rows: three rows of 40px
	 * with a 1px divider give 120 + 2 = 122.
	 */
	public void setListViewHeightBasedOnChildren(ListView listView)
	{
		ListAdapter listAdapter = listView.getAdapter();
		if (listAdapter == null)
		{
			return;
		}
		int totalHeight = 0;
		for (int i = 0, len = listAdapter.getCount(); i < len; i++)
		{
			View listItem = listAdapter.getView(i, null, listView);
			listItem.measure(0, 0);
			totalHeight += listItem.getMeasuredHeight();
		}
		ViewGroup.LayoutParams params = listView.getLayoutParams();
		params.height = totalHeight + (listView.getDividerHeight() * (listAdapter.getCount() - 1));
		listView.setLayoutParams(params);
	}

	private void initView(){
		handler = new Handler();
		overlayThread = new OverlayThread();
		characterParser = CharacterParser.getInstance();
		pinyinComparator = new PinyinComparator();
		editText = (EditText)findViewById(R.id.filter_edit);
		sortListView = (ListView)findViewById(R.id.sortlist);
		headerView = getLayoutInflater().inflate(R.layout.listhead, null);
		headlist = (ListView)headerView.findViewById(R.id.headlist);
		headlist.setVisibility(View.VISIBLE);
		// Picking a header brand returns the same extras as a main row; the position indexes
		// headListAdapter directly because the nested list has no header of its own.
		headlist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
				Bundle bundle=new Bundle();
				bundle.putString("tradeMarkCode", ((SortModel) headListAdapter.getItem(i)).getCode());
				bundle.putString("tradeMarkName", ((SortModel) headListAdapter.getItem(i)).getName());
				Intent intent=new Intent();
				intent.putExtras(bundle);
				setResult(RESULT_OK, intent);
				finish();
			}
		});
		headListAdapter=new HeadListAdapter(this,headDateList);
		headlist.setAdapter(headListAdapter);

		// As a header this view takes position 0 of sortListView, so the row click handler below
		// subtracts one to index the adapter.
		sortListView.addHeaderView(headerView);
        letterListView = (MyLetterAlistView)findViewById(R.id.sidrbar);
		adapter = new SortAdapter(this, sourceDateList);
		sortListView.setAdapter(adapter);
		initOverlay();
		letterListView.setOnTouchingLetterChangedListener(new LetterListViewListener());

		//列表项目点击
		sortListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Bundle bundle=new Bundle();
				bundle.putString("tradeMarkCode", ((SortModel) adapter.getItem(position-1)).getCode());
				bundle.putString("tradeMarkName", ((SortModel) adapter.getItem(position-1)).getName());
				Intent intent=new Intent();
				intent.putExtras(bundle);
				setResult(RESULT_OK, intent);
				finish();
			}
		});
		editText.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				filterData(s.toString());
			}
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
			@Override
			public void afterTextChanged(Editable s) {}
		});
	}

	private class LetterListViewListener implements MyLetterAlistView.OnTouchingLetterChangedListener {

		@Override
		public void onTouchingLetterChanged(final String s) {
			// getPositionForSection finds the first row for the touched letter and returns -1 when
			// there is none, in which case nothing scrolls and no overlay shows.
			int position = adapter.getPositionForSection(s.charAt(0));
			if(position != -1){
				// The list's header row comes before the adapter's first entry.
				sortListView.setSelection(position + sortListView.getHeaderViewsCount());
				overlay.setText(sourceDateList.get(position).getSortLetters());
				overlay.setVisibility(View.VISIBLE);
				// Cancelling the pending hide before reposting restarts the 1500 ms timer, so
				// quick letter changes keep the overlay visible until 1.5 s after the last one.
				handler.removeCallbacks(overlayThread);
				handler.postDelayed(overlayThread, 1500);
			}
		}
	}

	//设置overlay不可获得焦点、不可触摸
	private void initOverlay(){
		overlay = (TextView)LayoutInflater.from(this).inflate(R.layout.overlay, null);
		overlay.setVisibility(View.INVISIBLE);
		// The overlay gets its own application window sized to its text; the flags let touches
		// fall through to the list and index bar beneath it.
		WindowManager.LayoutParams lp = new WindowManager.LayoutParams(
				WindowManager.LayoutParams.WRAP_CONTENT,
				WindowManager.LayoutParams.WRAP_CONTENT,
				WindowManager.LayoutParams.TYPE_APPLICATION,
				WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE |
						WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
				PixelFormat.TRANSLUCENT);
		WindowManager windowManager = (WindowManager)getSystemService(Context.WINDOW_SERVICE);
		windowManager.addView(overlay, lp);
	}

	/**
	 * Run by handler after the delay set in the letter listener; sets the overlay GONE.
	 */
	private class OverlayThread implements Runnable {
		@Override
		public void run() {
			overlay.setVisibility(View.GONE);
		}
	}
	 View headerView;
	ListView headlist;

	private HeadListAdapter headListAdapter;

	/**
	 * 加载设备品牌列表
	 */
	public void getDeviceBrand(){
		// ParseRequest is used through static calls, so clearing first keeps parameters from an
		// earlier request out of this one.
		ParseRequest.clear();
		ParseRequest.addHashtable("parentCode", "");
		HttpUtil.request(this, ParseRequest.getRequestByHashtable("021002"), new HttpUtil.HttpResultListener() {

			@Override
			public void fail(Message msg) {
				// On failure only the message is shown; the lists stay null and initView is never
				// called, so the screen gets no list.
				ToastUtil.showToast(msg.obj.toString());
			}

			@Override
			public void success(Message msg) {
				List<ResDeviceBrandEnitity> list = ParseResponse.getRespList(msg.obj.toString(), ResDeviceBrandEnitity.class);
				headDateList= new ArrayList<SortModel>();
				// A null or empty response still yields two empty lists, and initView then runs
				// with nothing to show.
				if(null!=list&&list.size()>0){
					for(ResDeviceBrandEnitity brand:list){
						// Only brands flagged "2" go to the header list; their sort letters are
						// not copied, because the index bar works only on the main list.
						if("2".equals(brand.getFlag())){
							SortModel sortModel = new SortModel();
							sortModel.setIcon(brand.getIcon());
							sortModel.setName(brand.getName());
							sortModel.setCode(brand.getCode());
							sortModel.setFlag(brand.getFlag());
							headDateList.add(sortModel);
						}
					}
				}
				sourceDateList= new ArrayList<SortModel>();
				if(null!=list&&list.size()>0){
					// Every brand, flagged or not, goes to the main list with its sort letters for
					// the index bar but without its flag, so a flag "2" brand appears in both
					// lists.
					for(ResDeviceBrandEnitity brand:list){
							SortModel sortModel = new SortModel();
							sortModel.setIcon(brand.getIcon());
							sortModel.setName(brand.getName());
							sortModel.setCode(brand.getCode());
							sortModel.setSortLetters(brand.getSortLetters());
							sourceDateList.add(sortModel);
					}
				}
				// initView must run after both lists exist because the adapters are built from
				// them; the header list is sized afterwards, once its adapter is set.
				initView();
				setListViewHeightBasedOnChildren(headlist);
			}
		});
	}

	/**
	 * 为ListView填充数据
	 */
	private List<SortModel> filledData(){
		// Copies resdevites into new SortModel objects, one per entry in order; a null list yields
		// an empty result.
		List<SortModel> mSortList = new ArrayList<SortModel>();

		if(resdevites!=null){
			for(int i=0; i<resdevites.size(); i++){
				SortModel sortModel = new SortModel();
				sortModel.setName(resdevites.get(i).getName());
				sortModel.setCode(resdevites.get(i).getCode());
				sortModel.setIcon(resdevites.get(i).getIcon());
				sortModel.setFlag(resdevites.get(i).getFlag());
				sortModel.setSortLetters(resdevites.get(i).getSortLetters());
				mSortList.add(sortModel);

			}
		}
		return mSortList;

	}

	/**
	 * 根据输入框中的值来过滤数据并更新ListView
	 */
	private void filterData(String filterStr){
		// Null before the brand list loads, in which case the list is left unchanged.
		if(sourceDateList!=null){
			List<SortModel> filterDateList = new ArrayList<SortModel>();

			// An empty filter reuses sourceDateList itself, so the sort below reorders the full
			// list in place.
			if(TextUtils.isEmpty(filterStr)){
				filterDateList = sourceDateList;
			}else{
				filterDateList.clear();
				for(SortModel sortModel : sourceDateList){
					String name = sortModel.getName();
					// A brand matches if the text occurs anywhere in its name or begins the string
					// getSelling returns for that name; for example "ol" matches "Tools" by the
					// first test. Both checks are case-sensitive.
					if(name.indexOf(filterStr) != -1 || characterParser.getSelling(name).startsWith(filterStr)){
						filterDateList.add(sortModel);
					}
				}
			}
			setListViewHeightBasedOnChildren(headlist);
			// Any text change hides the header, and none of this code shows it again, so clearing
			// the box restores all brands but not the header list.
			headerView.setVisibility(View.GONE);
			headlist.setVisibility(View.GONE);
			// 根据a-z进行排序
			Collections.sort(filterDateList, pinyinComparator);
			adapter.updateListView(filterDateList);
		}
	}

}
