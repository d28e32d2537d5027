/*
 * Binds order records into the rows of an Android list, one row per order, showing dates, the
 * device name and image, prices, and a set of action buttons chosen by the order's status string.
 * The adapter keeps its own list of records, fed through the constructor or setList, which appends
 * or replaces and then redraws. getView reuses inflated rows through a MyHold holder stored as the
 * view tag. It resets the shared visibilities, runs one status branch, fills the text and price
 * fields, and attaches click listeners. Those listeners open other screens, dialogs or a phone
 * call using the record the row currently shows. Every listener is a NoDoubleClickListener, so a
 * second click within one second on the same listener is dropped.
 */
package com.sysavel.zzg.view.activity.menu;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hyphenate.easeui.utils.ImageLoadTools;
import com.sysavel.frame.controller.util.StringUtil;
import com.sysavel.frame.controller.util.ToastUtil;
import com.sysavel.zzg.R;
import com.sysavel.zzg.chat.ui.ChatActivity;
import com.sysavel.zzg.model.response.ResOrderManageListEnitity;
import com.sysavel.zzg.util.DataUtil;
import com.sysavel.zzg.util.ServiceInterfaceUtil;
import com.sysavel.zzg.view.activity.equipmen.DetailnfoActivity;
import com.sysavel.zzg.view.activity.map.MapGpsActivity;
import com.sysavel.zzg.view.activity.wallet.OrderPayActivity;
import com.sysavel.zzg.view.dialog.ConsAsettlementDialog;
import com.sysavel.zzg.view.dialog.PhoneDialog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Row adapter for order records; the rows it returns are built from constructionallindent_item and
 * carry their MyHold in the view tag.
 */
public class ConstructionAllIndentAdapter extends BaseAdapter {
	
	int			select = 0;
	Context		context;
	/**
	 * Starts true and is changed only through setLoad.
	 */
	boolean		flag		= true;
	/**
	 * Owned copy of the rows. The constructor and setList copy element references in with addAll,
	 * so later adds or removals on a caller's list do not change what this adapter shows until
	 * setList is called again.
	 */
	List<ResOrderManageListEnitity> list = new ArrayList<ResOrderManageListEnitity>();
	
	/**
	 * The context inflates rows and starts every activity opened from a row. The settlement
	 * dialog's cancel button casts it to ConstructionAllIndentActivity, so that button needs that
	 * activity as the context.
	 */
	public ConstructionAllIndentAdapter(Context context) {
		this.context = context; 
	}
	
	/**
	 * A null list leaves the adapter empty instead of failing.
	 */
	public ConstructionAllIndentAdapter(Context context,
			List<ResOrderManageListEnitity> list) {
		this.context = context;
		if(list!=null)
			this.list.addAll(list);
	}

	/**
	 * With clean true the current rows are replaced, for example on a refresh; with clean false
	 * the new rows are appended after the existing ones, as for a next page. A null list with
	 * clean true simply empties the adapter. Both paths redraw.
	 */
	public void setList(List<ResOrderManageListEnitity> list,boolean clean){
		if(clean){
			this.list.clear();
		}
		if(list!=null)
			this.list.addAll(list);
		notifyDataSetChanged();
	}
	
	/**
	 * Stores the flag; only a true value triggers a redraw, so setLoad(false) changes nothing on
	 * screen by itself.
	 */
	public void setLoad(boolean flag){
		this.flag = flag;
		if(flag)
			notifyDataSetChanged();
	}
	@Override
	public int getCount() {
		return list.size();
	}

	/**
	 * Stores the value and asks the list to redraw its visible rows.
	 */
	public void setSelect(int select) {
		this.select = select;
		notifyDataSetChanged();
	}

	@Override
	public ResOrderManageListEnitity getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids shift whenever setList replaces or reorders rows.
		return position;
	}
	
	/**
	 * Builds or reuses one row. The record is taken first so that every listener below can capture
	 * it as a final local and act on the order the row shows now.
	 */
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final ResOrderManageListEnitity orderManageListEnitity = getItem(position);
		MyHold hold; 
		// A null convertView means the list has no row to recycle, so a new one is inflated and
		// each child is looked up once into the holder. Inflating with a null parent drops the
		// layout_ parameters of the item's root view.
		if(convertView==null){
			hold = new MyHold();
			convertView = LayoutInflater.from(context).inflate(R.layout.constructionallindent_item, null);
			hold.createTime = (TextView) convertView.findViewById(R.id.createTime);
			hold.txt_serviceIntervene = (TextView) convertView.findViewById(R.id.txt_serviceIntervene);
			hold.txt_orderStatus = (TextView) convertView.findViewById(R.id.txt_orderStatus);
			hold.img_deviceMainImg = (ImageView) convertView.findViewById(R.id.img_deviceMainImg);
			hold.txt_deviceName = (TextView) convertView.findViewById(R.id.txt_deviceName);
			hold.txt_inTime = (TextView) convertView.findViewById(R.id.txt_inTime);
			hold.txt_outTime = (TextView) convertView.findViewById(R.id.txt_outTime);
			hold.txt_machineTeam = (TextView) convertView.findViewById(R.id.txt_machineTeam);
			hold.txt_deviceOrderTotalPrice = (TextView) convertView.findViewById(R.id.txt_deviceOrderTotalPrice);
			hold.txt_deviceTotalPrice = (TextView) convertView.findViewById(R.id.txt_deviceTotalPrice);
			hold.txt_advancePayMoney = (TextView) convertView.findViewById(R.id.txt_advancePayMoney);
			hold.txt_confirmMoney = (TextView) convertView.findViewById(R.id.txt_confirmMoney);
			hold.txt_devicenetReceived = (TextView) convertView.findViewById(R.id.txt_devicenetReceived);
			hold.txt_addPayMoney = (TextView) convertView.findViewById(R.id.txt_addPayMoney);
			hold.txt_SysRefunMoney = (TextView) convertView.findViewById(R.id.txt_SysRefunMoney);
			hold.txt_OnlinCommunicate = (TextView) convertView.findViewById(R.id.txt_OnlinCommunicate);
			hold.txt_CommunicatEquipmentParty = (TextView) convertView.findViewById(R.id.txt_CommunicatEquipmentParty);
			hold.txt_agreeSettleAccounts = (TextView) convertView.findViewById(R.id.txt_agreeSettleAccounts);
			hold.txt_payAppointmentParagraph = (TextView) convertView.findViewById(R.id.txt_payAppointmentParagraph);
			hold.txt_evaluate = (TextView) convertView.findViewById(R.id.txt_evaluate);
			hold.txt_CheckGPS = (TextView) convertView.findViewById(R.id.txt_CheckGPS);
			hold.lin_closs = (LinearLayout) convertView.findViewById(R.id.lin_closs);
			hold.lin_advancePayMoney = (LinearLayout) convertView.findViewById(R.id.lin_advancePayMoney);
			hold.linstate = (LinearLayout) convertView.findViewById(R.id.linstate);
			hold.lin_hint = (LinearLayout) convertView.findViewById(R.id.lin_hint);
			hold.lin_SysRefunMoney = (LinearLayout) convertView.findViewById(R.id.lin_SysRefunMoney);
			hold.lin_devicenetReceived = (LinearLayout) convertView.findViewById(R.id.lin_devicenetReceived);
			hold.lin_confirmMoney = (LinearLayout) convertView.findViewById(R.id.lin_confirmMoney);
			hold.lin_addPayMoney = (LinearLayout) convertView.findViewById(R.id.lin_addPayMoney);
			hold.lin_allMoney = (LinearLayout) convertView.findViewById(R.id.lin_allMoney);
			hold.txt_arginOrders = (TextView) convertView.findViewById(R.id.txt_arginOrders);
			hold.Testview = convertView.findViewById(R.id.Testview);
			hold.txt_indenType = (TextView) convertView.findViewById(R.id.txt_indenType);
			hold.linAddPayMoney = (LinearLayout) convertView.findViewById(R.id.linAddPayMoney);
			// Storing the holder in the tag lets the else branch skip every findViewById call on
			// recycled rows.
			convertView.setTag(hold);
		}else{
			// A recycled row keeps the texts, colours and listeners from the record it showed
			// before, so everything below overwrites them.
			hold = (MyHold) convertView.getTag();
		}	
		
		// Recycled rows keep their last visibility, so these views are reset before the status
		// branches run. Views not in this list (lin_confirmMoney, lin_addPayMoney,
		// lin_SysRefunMoney, lin_devicenetReceived, Testview) are only set inside a branch, and
		// linAddPayMoney follows the confirmed amount further down.
		hold.txt_OnlinCommunicate.setVisibility(View.GONE);
		hold.txt_CommunicatEquipmentParty.setVisibility(View.GONE);
		hold.txt_agreeSettleAccounts.setVisibility(View.GONE);
		hold.txt_payAppointmentParagraph.setVisibility(View.GONE);
		hold.txt_evaluate.setVisibility(View.GONE);
		hold.txt_CheckGPS.setVisibility(View.GONE);
		hold.lin_closs.setVisibility(View.GONE);
		hold.lin_advancePayMoney.setVisibility(View.GONE);
		hold.linstate.setVisibility(View.GONE);
		hold.lin_hint.setVisibility(View.GONE);
		hold.lin_allMoney.setVisibility(View.GONE);
		hold.txt_arginOrders.setVisibility(View.GONE);
		hold.txt_serviceIntervene.setVisibility(View.GONE);
		
		// Both the date text and the status text carry the holder as their tag, so code holding
		// either view can reach the rest of the row.
		hold.createTime.setTag(hold);
		// createTime must be a string that Long.valueOf can parse; null or non-numeric text throws
		// NumberFormatException out of getView.
		hold.createTime.setText(DataUtil.getDateToString(Long.valueOf(orderManageListEnitity.getCreateTime())));
		
		
		hold.txt_orderStatus.setTag(hold);
		// The launcher icon is passed in as the fallback drawable for the device image.
		ImageLoadTools.disPlay(orderManageListEnitity.getDeviceMainImg(), hold.img_deviceMainImg, R.drawable.ic_launcher);
		
		// Status selection. ORDER_WAIT_ACCEPT, ORDER_WAIT_PAY, ORDER_HAVE_PAY, ORDER_WAIT_CONFIRM
		// and ORDER_CLOSED need an exact match. ORDER_WAIT_APPROVE, ORDER_SUCCESS and ORDER_APPEAL
		// use contains, so suffixed statuses such as ORDER_SUCCESS_WAIT_COMMENT enter that branch
		// and a nested equals then adjusts it. A null status throws here. A status matching no
		// branch gets only the reset above.
		if(orderManageListEnitity.getOrderStatus().equals("ORDER_WAIT_ACCEPT")){
			hold.txt_orderStatus.setText("等待设备方确认");
			hold.Testview.setVisibility(View.GONE);
			hold.Testview.setVisibility(View.VISIBLE);
			hold.txt_OnlinCommunicate.setVisibility(View.VISIBLE);
			hold.txt_CommunicatEquipmentParty.setVisibility(View.VISIBLE);
			hold.txt_agreeSettleAccounts.setVisibility(View.GONE);
			hold.txt_payAppointmentParagraph.setVisibility(View.GONE);
			hold.txt_evaluate.setVisibility(View.GONE);
			hold.txt_CheckGPS.setVisibility(View.GONE);
			hold.lin_closs.setVisibility(View.GONE);
			hold.lin_advancePayMoney.setVisibility(View.GONE);
			hold.linstate.setVisibility(View.VISIBLE);
			hold.txt_serviceIntervene.setVisibility(View.GONE);
			hold.lin_hint.setVisibility(View.GONE);
			hold.lin_confirmMoney.setVisibility(View.GONE);
			hold.lin_addPayMoney.setVisibility(View.GONE);
			hold.lin_allMoney.setVisibility(View.GONE);
		}else if(orderManageListEnitity.getOrderStatus().equals("ORDER_WAIT_PAY")){
			hold.txt_orderStatus.setText("待支付");
			hold.Testview.setVisibility(View.GONE);
			hold.txt_OnlinCommunicate.setVisibility(View.VISIBLE);
			hold.txt_CommunicatEquipmentParty.setVisibility(View.VISIBLE);
			hold.txt_payAppointmentParagraph.setVisibility(View.VISIBLE);
			hold.txt_agreeSettleAccounts.setVisibility(View.GONE);
			hold.txt_evaluate.setVisibility(View.GONE);
			hold.txt_CheckGPS.setVisibility(View.GONE);
			hold.lin_closs.setVisibility(View.GONE);
			hold.lin_advancePayMoney.setVisibility(View.GONE);
			hold.txt_serviceIntervene.setVisibility(View.GONE);
			hold.linstate.setVisibility(View.VISIBLE);
			hold.lin_addPayMoney.setVisibility(View.GONE);
			hold.lin_confirmMoney.setVisibility(View.GONE);
			hold.lin_hint.setVisibility(View.GONE);
			hold.lin_allMoney.setVisibility(View.GONE);
		}else if(orderManageListEnitity.getOrderStatus().equals("ORDER_HAVE_PAY")){
			hold.txt_orderStatus.setText("已支付");
			hold.Testview.setVisibility(View.GONE);
			hold.txt_CheckGPS.setVisibility(View.VISIBLE);
			hold.txt_OnlinCommunicate.setVisibility(View.VISIBLE);
			hold.txt_CommunicatEquipmentParty.setVisibility(View.VISIBLE);
			hold.txt_agreeSettleAccounts.setVisibility(View.GONE);
			hold.txt_evaluate.setVisibility(View.GONE);
			hold.lin_closs.setVisibility(View.GONE);
			hold.txt_payAppointmentParagraph.setVisibility(View.GONE);
			hold.lin_advancePayMoney.setVisibility(View.GONE);
			hold.linstate.setVisibility(View.VISIBLE);
			hold.lin_addPayMoney.setVisibility(View.GONE);
			hold.lin_confirmMoney.setVisibility(View.GONE);
			hold.txt_serviceIntervene.setVisibility(View.VISIBLE);
			hold.lin_hint.setVisibility(View.GONE);
			hold.lin_allMoney.setVisibility(View.GONE);
		}else if(orderManageListEnitity.getOrderStatus().equals("ORDER_WAIT_CONFIRM")){
			hold.txt_orderStatus.setText("结算待确认");
			hold.Testview.setVisibility(View.GONE);
			hold.txt_OnlinCommunicate.setVisibility(View.VISIBLE);
			hold.txt_CommunicatEquipmentParty.setVisibility(View.VISIBLE);
			hold.txt_payAppointmentParagraph.setVisibility(View.GONE);
			hold.txt_agreeSettleAccounts.setVisibility(View.VISIBLE);
			hold.txt_evaluate.setVisibility(View.GONE);
			hold.txt_CheckGPS.setVisibility(View.GONE);
			hold.lin_closs.setVisibility(View.GONE);
			hold.lin_advancePayMoney.setVisibility(View.VISIBLE);
			hold.txt_serviceIntervene.setVisibility(View.VISIBLE);
			hold.linstate.setVisibility(View.GONE);
			hold.lin_hint.setVisibility(View.GONE);
			hold.lin_addPayMoney.setVisibility(View.GONE);
			hold.lin_confirmMoney.setVisibility(View.GONE);
		}else if(orderManageListEnitity.getOrderStatus().contains("ORDER_WAIT_APPROVE")){
			hold.txt_orderStatus.setText("审核结算");
			hold.Testview.setVisibility(View.VISIBLE);
			hold.txt_OnlinCommunicate.setVisibility(View.VISIBLE);
			hold.txt_CommunicatEquipmentParty.setVisibility(View.VISIBLE);
			hold.txt_agreeSettleAccounts.setVisibility(View.GONE);
			hold.txt_CheckGPS.setVisibility(View.GONE);
			hold.lin_closs.setVisibility(View.GONE);
			hold.lin_advancePayMoney.setVisibility(View.VISIBLE);
			hold.txt_serviceIntervene.setVisibility(View.GONE);
			hold.linstate.setVisibility(View.GONE);
			hold.lin_hint.setVisibility(View.GONE);
			hold.lin_SysRefunMoney.setVisibility(View.GONE);
			hold.txt_payAppointmentParagraph.setVisibility(View.GONE);
			hold.lin_confirmMoney.setVisibility(View.VISIBLE);
			hold.lin_addPayMoney.setVisibility(View.VISIBLE);
			hold.lin_devicenetReceived.setVisibility(View.GONE);
			hold.txt_arginOrders.setVisibility(View.GONE);
			// Only the exact comment-pending variant shows the evaluate button. For example,
			// ORDER_WAIT_APPROVE_WAIT_COMMENT gets the button, while plain ORDER_WAIT_APPROVE
			// takes the else path.
			if(orderManageListEnitity.getOrderStatus().equals("ORDER_WAIT_APPROVE_WAIT_COMMENT")){
				hold.txt_orderStatus.setText("审核结算,未评论");
				hold.txt_arginOrders.setVisibility(View.GONE);
				hold.Testview.setVisibility(View.GONE);
				hold.txt_evaluate.setVisibility(View.VISIBLE);
				// A new listener is set on each bind. setOnClickListener keeps only one listener,
				// so it replaces the one left from an earlier record on this recycled row.
				hold.txt_evaluate.setOnClickListener(new NoDoubleClickListener() {
					@Override
					protected void onNoDoubleClick(View v) {
						Bundle bundle=new Bundle();
						Intent intent =new Intent(context,ConstructionEvaluateActivity.class);
				 		// The evaluation screen receives the detail id, the device owner's user id
				 		// and the order code.
				 		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
				 		bundle.putString("detailId", orderManageListEnitity.getDetailId());
				 		bundle.putString("deviceUserId", orderManageListEnitity.getDeviceUserId());
				 		bundle.putString("code", orderManageListEnitity.getCode());
				 		intent.putExtras(bundle);
				 		context.startActivity(intent);
					}
				});
			}else{
				// Hidden explicitly because the reset does not clear the click listener, only the
				// visibility.
				hold.txt_evaluate.setVisibility(View.GONE);
			}
		}else if(orderManageListEnitity.getOrderStatus().contains("ORDER_SUCCESS")){
			hold.txt_orderStatus.setText("订单已完成");
			hold.Testview.setVisibility(View.GONE);
			hold.txt_OnlinCommunicate.setVisibility(View.VISIBLE);
			hold.txt_CommunicatEquipmentParty.setVisibility(View.VISIBLE);
			hold.txt_agreeSettleAccounts.setVisibility(View.GONE);
			hold.txt_payAppointmentParagraph.setVisibility(View.GONE);
			hold.txt_CheckGPS.setVisibility(View.GONE);
			hold.txt_serviceIntervene.setVisibility(View.GONE);
			hold.lin_closs.setVisibility(View.GONE);
			hold.lin_advancePayMoney.setVisibility(View.GONE);
			hold.lin_hint.setVisibility(View.GONE);
			hold.lin_addPayMoney.setVisibility(View.GONE);
			hold.lin_confirmMoney.setVisibility(View.GONE);
			hold.txt_evaluate.setVisibility(View.GONE);
			hold.txt_arginOrders.setVisibility(View.VISIBLE);
			hold.txt_arginOrders.setOnClickListener(new NoDoubleClickListener() {
				@Override
				protected void onNoDoubleClick(View v) {
					Bundle bundle=new Bundle();
					// The detail screen receives the device id, name and distance under the keys
					// mageId, mageName and distance.
					bundle.putString("mageId", orderManageListEnitity.getDeviceId());
					bundle.putString("mageName", orderManageListEnitity.getDeviceName());
					bundle.putString("distance", orderManageListEnitity.getDeviceDistance());
					Intent intent=new Intent(context, DetailnfoActivity.class);
					intent.putExtras(bundle);
					context.startActivity(intent);  
				}
			});
			// For ORDER_SUCCESS_WAIT_COMMENT the outer branch's choices are overridden: the
			// reorder button is hidden and the evaluate button is shown in its place, with the
			// same extras as in the approval branch.
			if(orderManageListEnitity.getOrderStatus().equals("ORDER_SUCCESS_WAIT_COMMENT")){
				hold.txt_orderStatus.setText("订单成功,未评论");
				hold.txt_arginOrders.setVisibility(View.GONE);
				hold.Testview.setVisibility(View.GONE);
				hold.txt_OnlinCommunicate.setVisibility(View.VISIBLE);
				hold.txt_CommunicatEquipmentParty.setVisibility(View.VISIBLE);
				hold.txt_agreeSettleAccounts.setVisibility(View.GONE);
				hold.txt_payAppointmentParagraph.setVisibility(View.GONE);
				hold.txt_CheckGPS.setVisibility(View.GONE);
				hold.txt_serviceIntervene.setVisibility(View.GONE);
				hold.lin_closs.setVisibility(View.GONE);
				hold.lin_advancePayMoney.setVisibility(View.GONE);
				hold.lin_hint.setVisibility(View.GONE);
				hold.lin_addPayMoney.setVisibility(View.GONE);
				hold.lin_confirmMoney.setVisibility(View.GONE);
				hold.txt_evaluate.setVisibility(View.VISIBLE);
				hold.txt_evaluate.setOnClickListener(new NoDoubleClickListener() {
					@Override
					protected void onNoDoubleClick(View v) {
						Bundle bundle=new Bundle();
						Intent intent=new Intent(context, ConstructionEvaluateActivity.class);
						intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
				 		bundle.putString("detailId", orderManageListEnitity.getDetailId());
				 		bundle.putString("deviceUserId", orderManageListEnitity.getDeviceUserId());
				 		bundle.putString("code", orderManageListEnitity.getCode());
				 		intent.putExtras(bundle);
						context.startActivity(intent);
					}
				});
			}
		}else if(orderManageListEnitity.getOrderStatus().equals("ORDER_CLOSED")){
			hold.txt_orderStatus.setText("订单关闭");
			hold.Testview.setVisibility(View.VISIBLE);
			hold.txt_OnlinCommunicate.setVisibility(View.VISIBLE);
			hold.txt_CommunicatEquipmentParty.setVisibility(View.VISIBLE);
			hold.txt_agreeSettleAccounts.setVisibility(View.GONE);
			hold.txt_payAppointmentParagraph.setVisibility(View.GONE);
			hold.txt_evaluate.setVisibility(View.GONE);
			hold.txt_CheckGPS.setVisibility(View.GONE);
			hold.lin_advancePayMoney.setVisibility(View.GONE);
			hold.lin_addPayMoney.setVisibility(View.GONE);
			hold.txt_serviceIntervene.setVisibility(View.GONE);
			hold.linstate.setVisibility(View.VISIBLE);
			hold.lin_closs.setVisibility(View.GONE);
			hold.lin_hint.setVisibility(View.GONE);
			hold.lin_confirmMoney.setVisibility(View.GONE);
			hold.lin_allMoney.setVisibility(View.GONE);
		}else if(orderManageListEnitity.getOrderStatus().contains("ORDER_APPEAL")){
			hold.txt_orderStatus.setText("纠纷订单");
			hold.Testview.setVisibility(View.VISIBLE);
			hold.txt_OnlinCommunicate.setVisibility(View.VISIBLE);
			hold.txt_CommunicatEquipmentParty.setVisibility(View.VISIBLE);
			hold.txt_agreeSettleAccounts.setVisibility(View.GONE);
			hold.txt_payAppointmentParagraph.setVisibility(View.GONE);
			hold.lin_addPayMoney.setVisibility(View.GONE);
			hold.txt_evaluate.setVisibility(View.GONE);
			hold.txt_CheckGPS.setVisibility(View.GONE);
			hold.linstate.setVisibility(View.VISIBLE);
			hold.txt_serviceIntervene.setVisibility(View.GONE);
			hold.lin_closs.setVisibility(View.GONE);
			hold.lin_advancePayMoney.setVisibility(View.GONE);
			hold.lin_confirmMoney.setVisibility(View.GONE);
			hold.lin_hint.setVisibility(View.VISIBLE);
			hold.lin_allMoney.setVisibility(View.GONE);
			// ORDER_APPEAL_CONFIRM also shows the agree button. lin_hint and linstate stay visible
			// from the outer branch because this block does not change them.
			if(orderManageListEnitity.getOrderStatus().equals("ORDER_APPEAL_CONFIRM")){
				hold.txt_orderStatus.setText("已发起结算后的纠纷订单");
				hold.Testview.setVisibility(View.GONE);
				hold.txt_OnlinCommunicate.setVisibility(View.VISIBLE);
				hold.txt_CommunicatEquipmentParty.setVisibility(View.VISIBLE);
				hold.txt_agreeSettleAccounts.setVisibility(View.VISIBLE);
				hold.lin_addPayMoney.setVisibility(View.GONE);
				hold.txt_payAppointmentParagraph.setVisibility(View.GONE);
				hold.txt_evaluate.setVisibility(View.GONE);
				hold.txt_CheckGPS.setVisibility(View.GONE);
				hold.lin_closs.setVisibility(View.GONE);
				hold.lin_confirmMoney.setVisibility(View.GONE);
				hold.txt_serviceIntervene.setVisibility(View.GONE);
				hold.lin_advancePayMoney.setVisibility(View.GONE);
				hold.lin_allMoney.setVisibility(View.GONE);
			}
		}
		
		hold.txt_deviceName.setText(orderManageListEnitity.getDeviceName());
	
		// inTime and outTime must parse as long, like createTime, or getView throws.
		hold.txt_inTime.setText(DataUtil.getDateToString(Long.valueOf(orderManageListEnitity.getInTime())));
		hold.txt_outTime.setText(DataUtil.getDateToString(Long.valueOf(orderManageListEnitity.getOutTime())));

		// Cleared first so a recycled row does not keep the previous record's limit when this
		// record has none.
		hold.txt_machineTeam.setText("");
		if (!StringUtil.isEmpty(orderManageListEnitity.getTimeLimit())) {
			String timelimit = orderManageListEnitity.getTimeLimit();
			// The text is cut at the last ".". For example, "12.5" shows "12", "1.2.0" shows "1.2"
			// and "3" stays "3".
			int dotIndex = timelimit.lastIndexOf(".");
			String timelimits = dotIndex >= 0 ? timelimit.substring(0, dotIndex) : timelimit;
			hold.txt_machineTeam.setText(timelimits);
		}
		// Prices are shown as given, with " 元 " appended; a null price reads "null 元 ".
		hold.txt_deviceOrderTotalPrice.setText(orderManageListEnitity.getDeviceOrderTotalPrice() + " 元 ");
		hold.txt_deviceTotalPrice.setText(orderManageListEnitity.getDeviceTotalPrice() + " 元 ");
		// The two prices are compared as strings, so "100" and "100.0" count as different, and a
		// null order total throws. When they are equal the original price is hidden. Otherwise it
		// is shown struck through.
		if(orderManageListEnitity.getDeviceOrderTotalPrice().equals(orderManageListEnitity.getDeviceTotalPrice())){
			hold.txt_deviceTotalPrice.setVisibility(View.GONE);
		}else{
			hold.txt_deviceTotalPrice.setVisibility(View.VISIBLE);
			// setFlags replaces the paint's whole flag set with the strike-through flag, which is
			// why anti-aliasing is switched back on on the next line.
			hold.txt_deviceTotalPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); // 设置中间横线
			hold.txt_deviceTotalPrice.getPaint().setAntiAlias(true);// 消除锯齿
		}
		// The advance payment line shows the record's addPayMoney value, and the received-amount
		// line next to it repeats the confirmed amount.
		hold.txt_advancePayMoney.setText(orderManageListEnitity.getAddPayMoney() + " 元 ");
		hold.txt_confirmMoney.setText(orderManageListEnitity.getConfirmMoney() + " 元 ");
		hold.txt_devicenetReceived.setText(orderManageListEnitity.getConfirmMoney()+ " 元 ");
		// The difference is the order total minus the confirmed amount. For example, 1200 and 1000
		// give " + 200.0 元 ", while 800 and 1000 give " - 200.0 元 ". Both cases are drawn in red.
		// Without a confirmed amount the difference is left out and its line hidden.
		if (!StringUtil.isEmpty(orderManageListEnitity.getConfirmMoney())) {
			// Both amounts go through Double.valueOf, so non-numeric text in either throws
			// NumberFormatException. A difference of exactly 0 takes the minus path.
			double addPAyMoney = Double.valueOf(orderManageListEnitity.getDeviceOrderTotalPrice())-Double.valueOf(orderManageListEnitity.getConfirmMoney());
			if (addPAyMoney > 0) {
				hold.txt_addPayMoney.setText(" + " + addPAyMoney+ " 元 ");
				hold.txt_addPayMoney.setTextColor(Color.parseColor("#ff0000"));
			} else{
				hold.txt_addPayMoney.setText(" - " + (-1)*addPAyMoney	+ " 元 ");
				hold.txt_addPayMoney.setTextColor(Color.parseColor("#ff0000"));
			}
		}	
		// The row holding the difference is shown only when there is a confirmed amount, matching
		// the check above that decides whether the difference is computed.
		if(StringUtil.isEmpty(orderManageListEnitity.getConfirmMoney())){  //判断增加设备费是否为空，为空时隐藏view
			hold.linAddPayMoney.setVisibility(View.GONE);
		}else{
			hold.linAddPayMoney.setVisibility(View.VISIBLE);
		}
 		// The remaining listeners are attached on every bind whatever the status, so a hidden
 		// button still holds a listener for the current record. Visibility alone decides whether
 		// the user can reach it.
 		hold.txt_payAppointmentParagraph.setOnClickListener(new NoDoubleClickListener() {
			@Override
			protected void onNoDoubleClick(View v) {
				Intent intent = new Intent(context, OrderPayActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
				// The payment screen gets the order total as its amount and the order code as
				// billCode.
				intent.putExtra("amount", orderManageListEnitity.getDeviceOrderTotalPrice());
				intent.putExtra("billCode", orderManageListEnitity.getCode());
				context.startActivity(intent);
			}
		});
 		
 		hold.txt_CheckGPS.setOnClickListener(new NoDoubleClickListener() {
			@Override
			protected void onNoDoubleClick(View v) {
				// The order code serves as the GPS id. Without it the map is not opened and a
				// toast explains that the device cannot be located.
				String gpsId = orderManageListEnitity.getCode();
				if (!StringUtil.isEmpty(gpsId)) {
					Intent intent = new Intent(context, MapGpsActivity.class);
					intent.putExtra("gpsId", gpsId);
					context.startActivity(intent);
				} else {
					ToastUtil.showToast("暂时无法定位该设备的位置，请联系机主或找重工客服");
				}			
			}
		});
 		
 		hold.txt_agreeSettleAccounts.setOnClickListener(new NoDoubleClickListener() {
			@Override
			protected void onNoDoubleClick(View v) {
				// The settlement dialog is built for this order's code. Its confirm button calls
				// confirmOrder on the builder before dismissing, so the confirmation runs while
				// the dialog is still open.
				final  ConsAsettlementDialog.Builder confirmBuilder = new ConsAsettlementDialog.Builder(context, orderManageListEnitity.getCode());  
		        confirmBuilder.setRightButton("确定", new DialogInterface.OnClickListener() {   
		            @Override  
		            public void onClick(DialogInterface dialog, int which) {  
		            	confirmBuilder.confirmOrder();
		            	dialog.dismiss(); 
		            }  
		        });  
		        // Cancel hides the soft keyboard through the hosting activity before dismissing,
		        // which is where the context cast to ConstructionAllIndentActivity happens.
		        confirmBuilder.setLeftButton("取消", new DialogInterface.OnClickListener() {   
		            @Override  
		            public void onClick(DialogInterface dialog, int which) {  
		            	((ConstructionAllIndentActivity) context).hideSoftInput();
		                dialog.dismiss();  
		            }  
		        }); 
		        confirmBuilder.create().show();
			}
		});
 		
 		hold.txt_CommunicatEquipmentParty.setOnClickListener(new NoDoubleClickListener() {
			@Override
			protected void onNoDoubleClick(View v) {
				// The prompt shows the owner's mobile number. Only the confirm button calls
				// ServiceInterfaceUtil.openPhone with that number; cancel only closes the dialog.
				PhoneDialog.Builder builder = new PhoneDialog.Builder(context).setMessage("点击确定,"+"给"+"“"+orderManageListEnitity.getDeviceUserMobile()+"”"+"打电话");
				builder.setRightButton("确定", new android.content.DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog,
							int which) {
						ServiceInterfaceUtil.openPhone(context, orderManageListEnitity.getDeviceUserMobile());					
						dialog.dismiss();
					}
				});

				builder.setLeftButton("取消", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog,
							int which) {
						dialog.dismiss();
					}
				});
				builder.create().show();
			}
		});
 		hold.txt_OnlinCommunicate.setOnClickListener(new NoDoubleClickListener() {
			@Override
			protected void onNoDoubleClick(View v) {
				// Chat opens with the device owner's user id as the conversation partner.
				Intent intent = new Intent(context,ChatActivity.class);
				intent.putExtra("userId", orderManageListEnitity.getDeviceUserId());
				context.startActivity(intent);
			}
		});
 		hold.txt_serviceIntervene.setOnClickListener(new NoDoubleClickListener() {
			@Override
			protected void onNoDoubleClick(View v) {
				// The intervention screen gets both the order code and the raw status string, so
				// it can tell which stage the request comes from.
				Intent intent = new Intent(context, ConstructServiceInterveneActivity.class);
				intent.putExtra("code", orderManageListEnitity.getCode());
				intent.putExtra("orderStatus", orderManageListEnitity.getOrderStatus());
				context.startActivity(intent);	
			}
		});
		return convertView;
	}
	
	 /**
	  * Debounces clicks per listener instance. A click passes only when more than
	  * MIN_CLICK_DELAY_TIME ms have gone by since the last accepted one. With lastClickTime
	  * starting at 0, the first click always passes. A click exactly 1000 ms later is dropped. The
	  * time comes from the wall clock, so if the clock is set back, clicks are dropped until it
	  * passes the stored time again.
	  */
	 public abstract class NoDoubleClickListener implements View.OnClickListener {
	        public static final int MIN_CLICK_DELAY_TIME = 1000;
	        private long lastClickTime = 0;

	        @Override
	        public void onClick(View v) {
	            long currentTime = Calendar.getInstance().getTimeInMillis();
	            // For example, an accepted click at t = 5000 lets through the next click only from
	            // t = 5001 on. Dropped clicks do not move lastClickTime.
	            if (currentTime - lastClickTime > MIN_CLICK_DELAY_TIME) {
	                lastClickTime = currentTime;
	                onNoDoubleClick(v);
	            }
	        }
	        protected abstract void onNoDoubleClick(View v);
	    }
	 
	/**
	 * Caches each row's child views so a recycled row is filled without new findViewById lookups.
	 * One instance belongs to each inflated row through its tag.
	 */
	class MyHold {
		TextView 	createTime;
		TextView 	txt_orderStatus;
		ImageView 	img_deviceMainImg;
		TextView 	txt_deviceName;
		TextView 	txt_inTime;
		TextView 	txt_outTime;
		TextView 	txt_machineTeam;
		TextView 	txt_deviceOrderTotalPrice;
		TextView 	txt_deviceTotalPrice;
		TextView 	txt_confirmMoney;
		TextView 	txt_addPayMoney;
		TextView 	txt_SysRefunMoney;		
		TextView 	txt_OnlinCommunicate;
		TextView 	txt_CommunicatEquipmentParty;
		TextView 	txt_agreeSettleAccounts;
		TextView 	txt_payAppointmentParagraph;
		TextView 	txt_evaluate;
		TextView 	txt_CheckGPS;
		TextView 	txt_advancePayMoney;
		TextView 	txt_devicenetReceived;
		TextView 	txt_arginOrders;
		TextView 	txt_serviceIntervene;
		LinearLayout lin_closs ;
		LinearLayout lin_advancePayMoney ;
		LinearLayout lin_SysRefunMoney ;
		LinearLayout linstate;
		LinearLayout lin_hint;
		LinearLayout lin_devicenetReceived;
		LinearLayout lin_confirmMoney;
		LinearLayout lin_addPayMoney;
		LinearLayout lin_allMoney;
		LinearLayout linAddPayMoney;
		View Testview;
		TextView txt_indenType;
 	}

}
