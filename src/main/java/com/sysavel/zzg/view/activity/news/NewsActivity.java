/*
 * Shows two fixed message categories in a pull-to-refresh list, and opens SystemNewsActivity when
 * the lin_news view is tapped. initControls sets the layout and builds the views before handing
 * over to the base class. initView pairs each category name from a string array with an icon. It
 * gives the resulting maps to NewsAdapter, which reads them back by the keys "img" and
 * "txt_rob_mess".
 */
package com.sysavel.zzg.view.activity.news;

import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.sysavel.zzg.R;
import com.sysavel.zzg.view.activity.base.IActivity;

import java.util.ArrayList;
import java.util.HashMap;

public class NewsActivity extends IActivity{
	//下文用来储存来自xml中的各个分类名
	private String[] categoryNames = new String[2];
	//下文用来存储各分类的图标
	private int[] imgs = { R.drawable.ic_my_rob_mess, R.drawable.ic_my_sys_mess};
	private ArrayList<HashMap<String, Object>> list;
	PullToRefreshListView listnews;
	LinearLayout lin_news;
	private NewsAdapter adapter;
	@Override
	protected void initControls() {
		setContentView(R.layout.news_main);
		initView();
		super.initControls();
	}
	
	private void initView(){
		lin_news=(LinearLayout) findViewById(R.id.lin_news);
		lin_news.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
					Intent intent=new Intent(NewsActivity.this,SystemNewsActivity.class);
					startActivity(intent);
			}
		});
		listnews = (PullToRefreshListView) findViewById(R.id.listnews);
		// BOTH lets the list be pulled down from the top and up from the bottom.
		listnews.setMode(PullToRefreshBase.Mode.BOTH);
		listnews.getLoadingLayoutProxy().setPullLabel("");
		listnews.getLoadingLayoutProxy().setRefreshingLabel("");
		listnews.getLoadingLayoutProxy().setReleaseLabel("释放更新");
		listnews.getLoadingLayoutProxy().setLastUpdatedLabel("");
		// The two-argument proxy covers only the bottom layout, so these labels override the ones
		// set for both ends when the list is pulled up.
		listnews.getLoadingLayoutProxy(false, true).setPullLabel("上拉加载更多...");
		listnews.getLoadingLayoutProxy(false, true).setReleaseLabel("放开以显示更多..");
		listnews.setGravity(Gravity.CENTER_HORIZONTAL
				| Gravity.CENTER_VERTICAL);
		listnews.getLoadingLayoutProxy().setLoadingDrawable(
				getResources().getDrawable(R.drawable.progress_my));
		categoryNames = getResources().getStringArray(R.array.classify);

		list = new ArrayList<HashMap<String, Object>>();
		// Builds two rows, one per icon in imgs; the classify array must hold at least two names
		// or indexing fails.
		for (int i = 0; i < 2; i++) {
			HashMap<String, Object> map = new HashMap<String, Object>();
			map.put("img", imgs[i]);
			map.put("txt_rob_mess", categoryNames[i]);
			list.add(map);
		}
		adapter = new NewsAdapter(this, list);
		listnews.setAdapter(adapter);
		listnews.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View view, int arg2,
					long arg3) {
			}
		});
		
	}
}
