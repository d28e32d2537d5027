/*
 * Binds a list of string-keyed maps to bank card rows in a ListView. getView inflates a row only
 * when no recycled view is given, keeps its four child views in a Holder stored as the row's tag,
 * and on reuse takes the Holder back instead of searching the views again. Each call then fills
 * those views from the map at that position. refresh swaps in a new list and asks the ListView to
 * redraw.
 */
package com.sysavel.zzg.view.activity.wallet;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.sysavel.zzg.R;

import java.util.HashMap;
import java.util.List;

public class MyBankCardAdapter extends BaseAdapter{
	List<HashMap<String, Object>> mList;
	private Context mContext;
	
	public MyBankCardAdapter(Context context,List<HashMap<String, Object>> list) {
		super();
		this.mList = list;
		this.mContext = context;
	}
	
	public void refresh(List<HashMap<String, Object>> list) {
		this.mList = list;
		notifyDataSetChanged();
	}
	
	@Override
	public int getCount() {
		return this.mList.size();
	}
	
	@Override
	public Object getItem(int position) {
		return this.mList.get(position);
	}
	
	@Override
	public long getItemId(int position) {
		// Ids are the positions, so an id changes whenever rows are added or removed before it.
		return position;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Holder holder = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.mybankcard_item, null);
			holder = new Holder();
			holder.img_bankLog = (ImageView)convertView.findViewById(R.id.img_bankLog);
			holder.BankName = (TextView)convertView.findViewById(R.id.txt_bankName);
			holder.CardType = (TextView)convertView.findViewById(R.id.txt_CardType);
			holder.CardNub = (TextView)convertView.findViewById(R.id.txt_CardNub);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		
		// The "img" value is a drawable resource id stored as an Integer and turned back into an
		// int through its string form. Every map needs all four keys, because each value is
		// dereferenced.
		holder.img_bankLog.setImageResource(Integer.parseInt(this.mList.get(position).get("img").toString()));
		holder.BankName.setText(this.mList.get(position).get("BankName").toString());
		holder.CardType.setText(this.mList.get(position).get("CardType").toString());
		holder.CardNub.setText(this.mList.get(position).get("CardNub").toString());
		return convertView;
	}
	
	private class Holder {
		ImageView img_bankLog;
		TextView BankName,CardType,CardNub;
	}
}
