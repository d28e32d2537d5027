/*
 * Binds transaction records to rows of the trading-record list. The adapter owns its own list: the
 * constructor copies the records it is given, and setList either replaces or extends that list and
 * redraws. This is how the activity's paging reaches the screen. getView reuses rows through a
 * MyHold holder kept in each row's tag and fills the common fields. It then picks labels and which
 * optional views show from the record's type code and, for withdrawals, its status code.
 */
package com.sysavel.zzg.view.activity.wallet;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sysavel.frame.controller.util.StringUtil;
import com.sysavel.zzg.R;
import com.sysavel.zzg.model.response.ResTradeRecordListEntity;
import com.sysavel.zzg.util.DataUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

//钱包-交易记录适配器
public class TradingRecordAdapter extends BaseAdapter {

	int select = 0;
	boolean flags = false;
	private LayoutInflater inflater;
	Map<String, Boolean> selectlist = new HashMap<String, Boolean>();
	Context context;
	/**
	 * Rows shown by the list; filled only by copying in the constructor and setList, never by
	 * keeping the caller's list object.
	 */
	List<ResTradeRecordListEntity> datas = new ArrayList<ResTradeRecordListEntity>();

	public TradingRecordAdapter(Context context) {
		this.context = context;
	}

	public TradingRecordAdapter(Context context, List<ResTradeRecordListEntity> datas) {
		this.context = context;
		if (datas != null)
			this.datas.addAll(datas);
		inflater = LayoutInflater.from(context);
	}

	/**
	 * With clean true the current rows are dropped first; a null list adds nothing but still
	 * redraws, since notifyDataSetChanged runs in every case.
	 */
	public void setList(List<ResTradeRecordListEntity> datas, boolean clean) {
		if (clean)
			this.datas.clear();
		if (datas != null)
			this.datas.addAll(datas);
		this.notifyDataSetChanged();
	}

	public void setLoad(boolean flgs) {
		flags = flgs;
		if (flgs)
			this.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return datas.size();
	}

	public void setSelect(int select) {
		this.select = select;
		this.notifyDataSetChanged();
	}

	@Override
	public ResTradeRecordListEntity getItem(int position) {
		return datas.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row position doubles as its id, so ids change whenever rows are replaced or shifted.
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		ResTradeRecordListEntity tradeEntity = getItem(position);
		final MyHold holder;
		// A null view means no recycled row is available: the layout is inflated and its children
		// are cached in a MyHold stored as the row's tag. Otherwise the cached holder is reused,
		// which avoids repeated findViewById calls.
		if (view == null) {
			holder = new MyHold();
			view = LayoutInflater.from(context).inflate(R.layout.tradingrecord_adapter, null);
			holder.txt_type = (TextView) view.findViewById(R.id.txt_type);
			holder.txt_tradeNo = (TextView) view.findViewById(R.id.txt_tradeNo);
			holder.txt_status = (TextView) view.findViewById(R.id.txt_status);
			holder.txt_statussh = (TextView)view.findViewById(R.id.txt_statussh);
			holder.txt_createTime = (TextView) view.findViewById(R.id.txt_createTime);
			holder.txt_status = (TextView) view.findViewById(R.id.txt_status);
			holder.txt_amount = (TextView) view.findViewById(R.id.txt_amount);
            holder.txt_billCode=(TextView)view.findViewById(R.id.txt_billCode);
    		holder.txt_commissionAmount = (TextView)view.findViewById(R.id.txt_commissionAmount);
			view.setTag(holder);
		} else {
			holder = (MyHold) view.getTag();
		}
		holder.txt_type.setTag(holder);
		holder.txt_tradeNo.setTag(holder);
		// The trade number is wrapped in full-width parentheses, e.g. T123 shows as （T123）, and is
		// written only when non-empty.
		if (!StringUtil.isEmpty(tradeEntity.getTradeNo()))
			holder.txt_tradeNo.setText("（"+tradeEntity.getTradeNo()+"）");
		holder.txt_status.setTag(holder);
		// The raw status code is a default; the type branches below replace it with a readable
		// label, except for a withdrawal whose status is outside 1 to 7.
		holder.txt_status.setText(tradeEntity.getStatus());
		holder.txt_statussh.setTag(holder);
		holder.txt_createTime.setTag(holder);
		// createTime must be a decimal string of a long timestamp; Long.valueOf throws
		// NumberFormatException otherwise, before DataUtil formats it.
		holder.txt_createTime.setText(DataUtil.getDateToString(Long.valueOf(tradeEntity.getCreateTime())));
		holder.txt_amount.setTag(holder);
        holder.txt_billCode.setText("订单号:"+tradeEntity.getBillCode());
		holder.txt_amount.setText(" ￥ "+tradeEntity.getAmount());
    	// Raw commission value; only the settlement branch rewrites it with the label and currency
    	// sign and makes it visible.
    	holder.txt_commissionAmount.setText(tradeEntity.getCommissionAmount());
		
    	// 1充值3提现4支付5结算6退款7佣金
  		if (tradeEntity.getType().equals("1")) {
  			holder.txt_type.setText("充值");
  			holder.txt_statussh.setVisibility(View.GONE);
  			holder.txt_status.setText("充值成功");
  			} else if (tradeEntity.getType().equals("3")) { // 提现
  			holder.txt_type.setText("提现");
  			holder.txt_statussh.setVisibility(View.VISIBLE);
  			holder.txt_billCode.setVisibility(View.GONE);
  			//提现状态:1~4待审核，5提现中，6提现成功，7提现失败
  			if(tradeEntity.getStatus().equals("1")||tradeEntity.getStatus().equals("2")||tradeEntity.getStatus().equals("3")||tradeEntity.getStatus().equals("4")){
  				holder.txt_status.setText("提现");
  				holder.txt_statussh.setText("待审核");
  			}else if(tradeEntity.getStatus().equals("5")){
  				holder.txt_status.setText("提现");
  				holder.txt_statussh.setText("提现中");
  			}else if(tradeEntity.getStatus().equals("6")){
  				holder.txt_status.setText("提现成功");
  				holder.txt_statussh.setVisibility(View.GONE);
  			}else if(tradeEntity.getStatus().equals("7")){
  				holder.txt_status.setText("提现");
  				holder.txt_statussh.setText("提现失败");
  			}
			} else if (tradeEntity.getType().equals("4")) {   // 支付
				holder.txt_type.setText("支付");
				holder.txt_status.setText("支付成功");
				holder.txt_billCode.setVisibility(View.VISIBLE);
				holder.txt_statussh.setVisibility(View.GONE);
				holder.txt_commissionAmount.setVisibility(View.GONE);
			} else if (tradeEntity.getType().equals("5")) { // 结算
				holder.txt_type.setText("结算");
				holder.txt_status.setText("结算成功");
				holder.txt_billCode.setVisibility(View.VISIBLE);
				holder.txt_statussh.setVisibility(View.GONE);
				holder.txt_commissionAmount.setVisibility(View.VISIBLE);
				holder.txt_commissionAmount.setText("(佣金 ￥ "+tradeEntity.getCommissionAmount()+")");
			} else if (tradeEntity.getType().equals("6")) { // 退款
				holder.txt_type.setText("退款");
				holder.txt_status.setText("退款成功");
				holder.txt_billCode.setVisibility(View.VISIBLE);
				holder.txt_statussh.setVisibility(View.GONE);
				holder.txt_commissionAmount.setVisibility(View.GONE);
			}else if (tradeEntity.getType().equals("7")) { // 佣金
				holder.txt_type.setText("佣金");
				holder.txt_status.setText("扣除成功");
				holder.txt_billCode.setVisibility(View.VISIBLE);
				holder.txt_statussh.setVisibility(View.GONE);
				holder.txt_commissionAmount.setVisibility(View.GONE);
			}
		return view;
	}
	class MyHold {
		TextView txt_type, txt_tradeNo, txt_status,txt_statussh,txt_createTime,txt_amount,txt_billCode,txt_commissionAmount;
	}
}
