/*
 * Lists device type names as single text rows, drawing the selected one in the title colour and
 * the rest in dark text. The list and selection are set from outside; neither setter refreshes the
 * view, so callers call notifyDataSetChanged afterwards.
 */
package com.sysavel.zzg.view.activity.equipmen.layout;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sysavel.zzg.R;
import com.sysavel.zzg.model.response.ResDeviceTypeEnitity;

import java.util.List;

/**
 * 设备类型二级列表：选中行文字高亮
 */
public class SearchAreaSecondAdapter extends BaseAdapter {
	Context context;
	List<ResDeviceTypeEnitity> datas;
	/**
	 * -1 means no row is selected, as no position can match it.
	 */
	int selectPosition = -1;

	public SearchAreaSecondAdapter(Context context, List<ResDeviceTypeEnitity> datas) {
		this.context = context;
		this.datas = datas;
	}

	public void setSelectPosition(int selectPosition) {
		this.selectPosition = selectPosition;
	}

	public void setDatas(List<ResDeviceTypeEnitity> datas) {
		this.datas = datas;
	}

	@Override
	public int getCount() {
		return datas.size();
	}

	@Override
	public ResDeviceTypeEnitity getItem(int position) {
		return datas.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The row layout's root must be a TextView, because both new and recycled views are cast
		// to it.
		TextView txt_area_name = (TextView) (convertView != null ? convertView
				: LayoutInflater.from(context).inflate(R.layout.search_area_item, parent, false));
		txt_area_name.setText(datas.get(position).getName());
		txt_area_name.setTextColor(context.getResources().getColor(
				position == selectPosition ? R.color.map_title_bg : R.color.map_text_dark));
		return txt_area_name;
	}
}
