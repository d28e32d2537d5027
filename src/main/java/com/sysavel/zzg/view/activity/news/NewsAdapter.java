/*
 * Turns a list of maps into rows that show an icon and a category name, read from the keys "img"
 * and "txt_rob_mess". Each getView call inflates a fresh row rather than reusing convertView, so
 * the holder stored as the tag is never read back.
 */
package com.sysavel.zzg.view.activity.news;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sysavel.zzg.R;

import java.util.HashMap;
import java.util.List;

public class NewsAdapter extends BaseAdapter {

	Context context;
	List<HashMap<String, Object>> listnews = null;

	public NewsAdapter(Context context, List<HashMap<String, Object>> listnews) {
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
		// Returns the position itself, not the map at that position.
		return location;
	}

	@Override
	public long getItemId(int location) {
		return location;
	}

	@SuppressLint("ViewHolder")
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		convertView = LayoutInflater.from(context).inflate(R.layout.news_item,
				null);
		MyHold hold = new MyHold();
		hold.lin_news = (LinearLayout) convertView.findViewById(R.id.lin_news);
		hold.img_mess = (ImageView) convertView.findViewById(R.id.img_mess);
		hold.txt_rob_mess = (TextView) convertView.findViewById(R.id.txt_rob_mess);
		hold.txt_news = (TextView) convertView.findViewById(R.id.txt_news);
		convertView.setTag(hold);
		// The icon is stored as an Integer resource id; it is turned into text and parsed back,
		// and a missing key throws a NullPointerException.
		hold.img_mess.setImageResource(Integer.parseInt(listnews.get(position)
				.get("img").toString()));
		hold.txt_rob_mess.setText(listnews.get(position).get("txt_rob_mess")
				.toString());
		return convertView;
	}

	class MyHold {
		LinearLayout lin_news;
		ImageView img_mess;
		TextView txt_rob_mess = null;
		TextView txt_news = null;
	}

}
