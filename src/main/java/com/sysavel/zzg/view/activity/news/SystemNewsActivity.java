/*
 * Lists six system message times in a pull-to-refresh list. initControls sets the layout and
 * builds the list before handing over to the base class. initView wraps each string from the
 * systime array in a map under the key "txt_time", the only key SystemNewsAdapter reads.
 */
package com.sysavel.zzg.view.activity.news;

import android.view.Gravity;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.sysavel.zzg.R;
import com.sysavel.zzg.view.activity.base.IActivity;

import java.util.ArrayList;
import java.util.HashMap;

public class SystemNewsActivity extends IActivity {
	private String[] systime = new String[6];
	private ArrayList<HashMap<String, Object>> list;
	PullToRefreshListView listSysNews;
	SystemNewsAdapter systemNewsAdapter;
	@Override
	protected void initControls() {
		setContentView(R.layout.systemnews_main);
		initView();
		super.initControls();
	}
	private void initView(){
		
		listSysNews=(PullToRefreshListView) findViewById(R.id.listSysNews);
		// Pulling works at both ends; the labels set through the two-argument proxy apply only to
		// the bottom.
		listSysNews.setMode(PullToRefreshBase.Mode.BOTH);
		listSysNews.getLoadingLayoutProxy().setPullLabel("");
		listSysNews.getLoadingLayoutProxy().setRefreshingLabel("");
		listSysNews.getLoadingLayoutProxy().setReleaseLabel("释放更新");
		listSysNews.getLoadingLayoutProxy().setLastUpdatedLabel("");
		listSysNews.getLoadingLayoutProxy(false, true).setPullLabel("上拉加载更多...");
		listSysNews.getLoadingLayoutProxy(false, true).setReleaseLabel("放开以显示更多..");
		listSysNews.setGravity(Gravity.CENTER_HORIZONTAL
				| Gravity.CENTER_VERTICAL);
		listSysNews.getLoadingLayoutProxy().setLoadingDrawable(
				getResources().getDrawable(R.drawable.progress_my));
		systime = getResources().getStringArray(R.array.systime);
		list = new ArrayList<HashMap<String, Object>>();
		// The count is fixed at six, so the systime array must hold at least six strings or
		// indexing fails.
		for (int i = 0; i < 6; i++) {
			HashMap<String, Object> map = new HashMap<String, Object>();
			map.put("txt_time", systime[i]);
			list.add(map);
		}
		systemNewsAdapter = new SystemNewsAdapter(this, list);
		listSysNews.setAdapter(systemNewsAdapter);
	}
}
