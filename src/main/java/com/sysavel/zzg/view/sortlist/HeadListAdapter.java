/*
 * Adapts a caller-owned list of SortModel brands to hotbrand_item rows showing an icon and a name.
 * The list is held by reference and has no update method, so the caller must call
 * notifyDataSetChanged after changing it.
 */
package com.sysavel.zzg.view.sortlist;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.hyphenate.easeui.utils.ImageLoadTools;
import com.sysavel.zzg.R;

import java.util.List;

/**
 * 热门品牌列表
 */
public class HeadListAdapter extends BaseAdapter {
	private final Context context;
	private final List<SortModel> list;

	public HeadListAdapter(Context context, List<SortModel> list) {
		this.context = context;
		this.list = list;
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
			// A row is inflated only when no recycled view is offered; a recycled row has both its
			// image and its name overwritten below.
			convertView = LayoutInflater.from(context).inflate(R.layout.hotbrand_item, null);
		}
		SortModel model = list.get(position);
		// zzg_load_default is passed to the loader as the placeholder image.
		ImageLoadTools.disPlay(model.getIcon(), (ImageView) convertView.findViewById(R.id.img_brand), R.drawable.zzg_load_default);
		((TextView) convertView.findViewById(R.id.txt_brand_name)).setText(model.getName());
		return convertView;
	}
}
