/*
 * Lists map search results as rows of name, address and distance from a reference point. setData
 * replaces both the results and the reference point and refreshes the list; rows reuse their text
 * views through a holder stored as the view's tag.
 */
package com.sysavel.zzg.view.activity.map;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.utils.DistanceUtil;
import com.sysavel.frame.controller.util.StringUtil;
import com.sysavel.zzg.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 地点检索结果列表：名称、地址及与参照点的距离
 */
public class PoiSearchAdapter extends BaseAdapter {
	Context context;
	List<PoiInfo> list = new ArrayList<PoiInfo>();
	LatLng locationLatLng;

	public PoiSearchAdapter(Context context, List<PoiInfo> list, LatLng locationLatLng) {
		this.context = context;
		setData(list, locationLatLng);
	}

	/**
	 * 替换列表数据及距离参照点
	 */
	public void setData(List<PoiInfo> list, LatLng locationLatLng) {
		// A null list becomes empty, so getCount and getView never see null.
		this.list = list == null ? new ArrayList<PoiInfo>() : list;
		this.locationLatLng = locationLatLng;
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
		MyHold hold;
		if (convertView == null) {
			hold = new MyHold();
			// Inflated without a parent, so the list supplies the row's layout params.
			convertView = LayoutInflater.from(context).inflate(R.layout.poi_search_item, null);
			hold.txt_poi_name = (TextView) convertView.findViewById(R.id.txt_poi_name);
			hold.txt_poi_address = (TextView) convertView.findViewById(R.id.txt_poi_address);
			hold.txt_poi_distance = (TextView) convertView.findViewById(R.id.txt_poi_distance);
			convertView.setTag(hold);
		} else {
			hold = (MyHold) convertView.getTag();
		}
		PoiInfo poi = list.get(position);
		hold.txt_poi_name.setText(poi.name);
		hold.txt_poi_address.setText(poi.address);
		// Distance needs both points; if either is missing the field is cleared rather than left
		// with a recycled row's value.
		if (locationLatLng != null && poi.location != null) {
			// DistanceUtil returns metres as a double, which is turned into text and given to
			// StringUtil.getDistance for display.
			hold.txt_poi_distance.setText(StringUtil.getDistance(""
					+ DistanceUtil.getDistance(locationLatLng, poi.location)));
		} else {
			hold.txt_poi_distance.setText("");
		}
		return convertView;
	}

	class MyHold {
		TextView txt_poi_name, txt_poi_address, txt_poi_distance;
	}
}
