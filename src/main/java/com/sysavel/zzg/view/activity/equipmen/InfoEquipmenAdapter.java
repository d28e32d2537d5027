/*
 * Renders equipment entries as list rows showing an image, name, city, distance and price. The
 * adapter keeps its own list: the constructor and setDevice copy elements into it, and setDevice
 * either replaces or appends the rows before redrawing. getView reuses row views through a MyHold
 * holder stored as the view tag.
 */
package com.sysavel.zzg.view.activity.equipmen;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.hyphenate.easeui.utils.ImageLoadTools;
import com.sysavel.frame.controller.util.StringUtil;
import com.sysavel.zzg.R;
import com.sysavel.zzg.model.request.ResDeviceManageListEnitity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class InfoEquipmenAdapter extends BaseAdapter {
	Context context;
	private LayoutInflater inflater;
	/**
	 * Set by setLoad from the activity's scroll state; it is true while the list is idle.
	 */
	boolean flag = true;
	int select = 0;
	Map<String, Boolean> selectlist = new HashMap<String, Boolean>();
	/**
	 * The rows shown; owned by the adapter and filled only by copying from the lists passed in.
	 */
	List<ResDeviceManageListEnitity> list = new ArrayList<ResDeviceManageListEnitity>();

	public InfoEquipmenAdapter(Context context) {
		this.context = context;
	}

	public InfoEquipmenAdapter(Context context,
			List<ResDeviceManageListEnitity> list) {
		this.context = context;
		if (list != null) {
			this.list.addAll(list);
		}
	}

	/**
	 * Only the switch to true triggers notifyDataSetChanged; switching to false just records the
	 * state.
	 */
	public void setLoad(boolean flag) {
		this.flag = flag;
		if (flag) {
			notifyDataSetChanged();
		}
	}

	@Override
	public int getCount() {
		return list.size();
	}

	public void setSelect(int index) {
		select = index;
		notifyDataSetChanged();
	}

	/**
	 * With clear false, the new page goes after the existing rows, so 10 rows plus a page of 10
	 * gives 20; a null list still triggers a redraw.
	 */
	public void setDevice(List<ResDeviceManageListEnitity> list, boolean clear) {
		if (clear) {
			this.list.clear();
		}
		if (list != null) {
			this.list.addAll(list);
		}
		notifyDataSetChanged();
	}

	@Override
	public ResDeviceManageListEnitity getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// position must lie between 0 and getCount()-1, since getItem reads the list directly.
		final ResDeviceManageListEnitity resDeviceManageListEnitity = getItem(position);
		final MyHold hold;

		// A new row is inflated and its child views are cached in a MyHold on the tag; recycled
		// rows read the holder back instead of looking the views up again.
		if (convertView == null) {
			hold = new MyHold();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.infoequipmen_item, null);
			hold.img_car = (ImageView) convertView.findViewById(R.id.img_car);
			hold.txt_carType = (TextView) convertView
					.findViewById(R.id.txt_carType);
			hold.txt_city = (TextView) convertView.findViewById(R.id.txt_city);
			hold.txtpay = (TextView) convertView.findViewById(R.id.txtpay);
			hold.txt_distance = (TextView) convertView
					.findViewById(R.id.txt_distance);
			convertView.setTag(hold);
		} else {
			hold = (MyHold) convertView.getTag();
		}

		hold.img_car.setTag(hold);
		ImageLoadTools.disPlay(resDeviceManageListEnitity.getImgMain(),hold.img_car, R.drawable.zzg_load_default);
			
		hold.txt_carType.setTag(hold);
		// An empty name is shown as blank text.
		if (StringUtil.isEmpty(resDeviceManageListEnitity.getName())) {
			hold.txt_carType.setText("");
		} else {
			hold.txt_carType.setText(resDeviceManageListEnitity.getName());
		}

		hold.txt_city.setTag(hold);
		hold.txt_city.setText(StringUtil
				.getCity(resDeviceManageListEnitity.getAddress()));

		hold.txt_distance.setTag(hold);
		hold.txt_distance.setText(StringUtil
				.getDistance(resDeviceManageListEnitity.getDistance()));

		hold.txtpay.setTag(hold);
		// The price is followed by a fixed unit suffix.
		hold.txtpay.setText(resDeviceManageListEnitity.getPrice() + "/台班");

		hold.txtpay.setTag(hold);
		// This second setTag replaces the holder tag on txtpay, leaving the price string as its
		// tag.
		hold.txtpay.setTag(resDeviceManageListEnitity.getPrice().toString());

		return convertView;
	}

	class MyHold {
		ImageView img_car;
		TextView txt_carType, txt_city, txtpay, txt_distance;
	}

}
