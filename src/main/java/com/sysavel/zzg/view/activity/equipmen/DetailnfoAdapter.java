/*
 * Feeds a list view from a list of string-keyed maps, one map per row, inflating detailnfo_item
 * rows and reusing them through a holder kept in each view's tag. setSelect stores a value and
 * redraws the list, while setLoad redraws only when given true.
 */
package com.sysavel.zzg.view.activity.equipmen;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.sysavel.zzg.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DetailnfoAdapter extends BaseAdapter {

	Context context;
	List<HashMap<String, Object>> listnews;
	int select = 0;
	boolean flag = true;

	public DetailnfoAdapter(Context context, List<HashMap<String, Object>> listnews) {
		this.context = context;
		this.listnews = listnews;
	}

	/**
	 * Stores the flag and refreshes the list only when it is true; passing false changes nothing
	 * on screen.
	 */
	public void setLoad(boolean isload) {
		flag = isload;

		if (flag)
			notifyDataSetChanged();
	}

	public DetailnfoAdapter(Context context) {
		this.context = context;
		this.listnews = new ArrayList<HashMap<String, Object>>();
	}

	@Override
	public int getCount() {

		return listnews.size();

	}

	public void setSelect(int selectId) {

		select = selectId;

		notifyDataSetChanged();

	}

	@Override
	public Object getItem(int position) {
		return listnews.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		MyHold hold;
		// A recycled view already carries its holder in its tag, so the findViewById lookups run
		// only once per inflated row.
		if (convertView == null) {
			hold = new MyHold();
			convertView = LayoutInflater.from(context).inflate(R.layout.detailnfo_item, null);
			hold.img_user = (ImageView) convertView.findViewById(R.id.img_user);

			hold.txt_userName = (TextView) convertView.findViewById(R.id.txt_userName);
			hold.txt_time = (TextView) convertView.findViewById(R.id.txt_time);
			hold.txt_evaluate = (TextView) convertView.findViewById(R.id.txt_evaluate);
			hold.txt_machinistSkill = (TextView) convertView.findViewById(R.id.txt_machinistSkill);
			convertView.setTag(hold);
		} else {
			hold = (MyHold) convertView.getTag();
		}
		// Each row map needs the keys img, userName, time, evaluate and machinistSkill, or
		// toString throws NullPointerException; img must hold a drawable resource id as decimal
		// text, or parseInt throws NumberFormatException.
		hold.img_user.setImageResource(Integer.parseInt(listnews.get(position).get("img").toString()));
		hold.txt_userName.setText(listnews.get(position).get("userName").toString());
        hold.txt_time.setText(listnews.get(position).get("time").toString());
		hold.txt_evaluate.setText(listnews.get(position).get("evaluate").toString());
		hold.txt_machinistSkill.setText(listnews.get(position).get("machinistSkill").toString());

		return convertView;
	}

	class MyHold {
		ImageView img_user;
		TextView txt_userName, txt_time, txt_evaluate, txt_machinistSkill;
	}
}
