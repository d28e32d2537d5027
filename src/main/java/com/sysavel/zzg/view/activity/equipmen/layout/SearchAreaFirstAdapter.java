/*
 * Shows first-level device types: it reuses the second-level row, then paints the selected row's
 * background white and the rest grey, so the selected type stands out both by text colour and by
 * background.
 */
package com.sysavel.zzg.view.activity.equipmen.layout;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.sysavel.zzg.R;
import com.sysavel.zzg.model.response.ResDeviceTypeEnitity;

import java.util.List;

/**
 * 设备类型一级列表：选中行为白底，其余为灰底
 */
public class SearchAreaFirstAdapter extends SearchAreaSecondAdapter {

	public SearchAreaFirstAdapter(Context context, List<ResDeviceTypeEnitity> datas) {
		super(context, datas);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = super.getView(position, convertView, parent);
		// selectPosition comes from the parent adapter; a change shows only after the list
		// redraws, since setSelectPosition does not refresh it.
		view.setBackgroundResource(position == selectPosition ? R.color.map_select_bg : R.color.map_unselect_bg);
		return view;
	}
}
