/*
 * Adapts a replaceable SortModel list to sortlist_item rows. getView shows a row's catalog header
 * only when getPositionForSection finds that row is the first with its letter, so the header
 * appears once per letter only if items with the same letter sit together.
 */
package com.sysavel.zzg.view.sortlist;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sysavel.zzg.R;

import java.util.List;

/**
 * 品牌列表,每个字母的第一项上方显示该字母
 */
public class SortAdapter extends BaseAdapter {
	private final Context context;
	private List<SortModel> list;

	public SortAdapter(Context context, List<SortModel> list) {
		this.context = context;
		this.list = list;
	}

	public void updateListView(List<SortModel> list) {
		this.list = list;
		// Swaps the reference and redraws; the old list is no longer read.
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.sortlist_item, null);
		}
		SortModel model = list.get(position);
		TextView catalog = (TextView) convertView.findViewById(R.id.catalog);
		catalog.setText(model.getSortLetters());
		// Example: letters A, A, B show headers at positions 0 and 2 only.
		catalog.setVisibility(position == getPositionForSection(model.getSortLetters().charAt(0)) ? View.VISIBLE : View.GONE);
		((TextView) convertView.findViewById(R.id.title)).setText(model.getName());
		return convertView;
	}

	/**
	 * 第一个以该字母开头的位置,没有时为-1
	 */
	public int getPositionForSection(int section) {
		// Linear scan from the top, so each getView can cost a full pass over the list.
		for (int i = 0; i < list.size(); i++) {
			if (list.get(i).getSortLetters().charAt(0) == section) {
				return i;
			}
		}
		return -1;
	}
}
