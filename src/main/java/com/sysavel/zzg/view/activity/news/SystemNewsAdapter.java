/*
 * Shows each map's "txt_time" value as one row of the system message list. Every getView call
 * inflates a new row from systemnews_item instead of reusing convertView. The holder set as the
 * tag is not read back, so each bind costs a fresh inflate.
 */
package com.sysavel.zzg.view.activity.news;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sysavel.zzg.R;

import java.util.HashMap;
import java.util.List;

public class SystemNewsAdapter extends BaseAdapter {

	Context context;
	List<HashMap<String, Object>> listnews = null;

	public SystemNewsAdapter(Context context, List<HashMap<String, Object>> listnews) {
		super();
		this.context = context;
		this.listnews = listnews;
	}

	@Override
	public int getCount() {
		return listnews.size();
	}

	@Override
	public Object getItem(int location) {
		// Returns the position, not the map; getItemId returns the same number.
		return location;
	}

	@Override
	public long getItemId(int location) {
		return location;
	}

	@SuppressLint("ViewHolder")
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		convertView = LayoutInflater.from(context).inflate(R.layout.systemnews_item,
				null);
		MyHold hold = new MyHold();
		hold.lin_news = (LinearLayout) convertView.findViewById(R.id.lin_news);
		hold.txt_time = (TextView) convertView.findViewById(R.id.txt_time);
		hold.txt_news = (TextView) convertView.findViewById(R.id.txt_news);
		convertView.setTag(hold);
		// A row whose map lacks "txt_time" throws a NullPointerException here.
		hold.txt_time.setText(listnews.get(position).get("txt_time")
				.toString());
		return convertView;
	}

	class MyHold {
		LinearLayout lin_news;
		TextView txt_time = null;
		TextView txt_news = null;
	}

}
