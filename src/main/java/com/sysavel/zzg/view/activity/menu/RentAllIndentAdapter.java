/*
 * Shows one row per rental order in a list, and attaches action buttons to each row that fit the
 * order's status. The backing list changes only through the constructors and setList. getView
 * reuses rows through a MyHold holder. It first hides every optional action, then uses the status
 * string to pick which buttons and which money or state blocks to show. After that it fills in
 * times, prices, the price difference and the device image, and binds click handlers. Those
 * handlers open price or settlement dialogs, start the evaluation, chat or service-intervention
 * screens, or offer a phone call. The last settlement builder opened is kept in a field so
 * setJsImage can reach it. Every click goes through NoDoubleClickListener, which drops repeat taps
 * within one second.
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
import com.sysavel.zzg.R;
import com.sysavel.zzg.chat.ui.ChatActivity;
import com.sysavel.zzg.model.response.ResOrderManageListEnitity;
import com.sysavel.zzg.util.DataUtil;
import com.sysavel.zzg.util.ServiceInterfaceUtil;
import com.sysavel.zzg.view.dialog.AlterPayDialog;
import com.sysavel.zzg.view.dialog.AsettlementDialog;
import com.sysavel.zzg.view.dialog.PhoneDialog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 全部 适配类
 */
public class RentAllIndentAdapter extends BaseAdapter {
	private static final String DATE_FORMAT = "MM月dd日 hh:mm";
	
	int select = 0;
	
	private final static int STEP1 = 1;
	/**
	 * Holds the settlement builder from the latest tap on submit-settlement or update-money, and
	 * each such tap replaces it. It stays null until the first of those taps, so setJsImage does
	 * nothing before then.
	 */
	AsettlementDialog.Builder settlementBuilder;
	/**
	 * Starts as true and is changed only by setLoad.
	 */
	boolean flag = true;
	/**
	 * Backing rows for the adapter. It is never null. The constructors and setList copy elements
	 * into it, so later changes to a caller's list show only after another setList call.
	 */
	List<ResOrderManageListEnitity> list = new ArrayList<ResOrderManageListEnitity>();
	Context context;
	/**
	 * Starts with no rows, so getCount is 0 until setList supplies data.
	 */
	public RentAllIndentAdapter(Context context){
		this.context = context;
	}
	
	/**
	 * A null list leaves the adapter empty instead of failing.
	 */
	public RentAllIndentAdapter(Context context,List<ResOrderManageListEnitity> list){
		this.context = context;
		if(list!=null)
		this.list.addAll(list);

	}
	
	/**
	 * Passes the image to the settlement dialog builder opened most recently, so it affects only a
	 * dialog from the submit-settlement or update-money buttons.
	 */
	public void setJsImage(String image){
		   if(settlementBuilder!=null) {
		         settlementBuilder.setJsImage(image);
		}
	}
	/**
	 * When clean is true the current rows are replaced; when false the new rows are appended. A null
	 * list adds nothing but still redraws.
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
	 * Only a true value redraws the list. A false value is just recorded.
	 */
	public void setLoad(boolean flag){
		this.flag =flag;
		if(flag){
			notifyDataSetChanged();
		}
	}
	public int getCount() {
		return list.size();
	}
	
	/**
	 * Stores the value and redraws every visible row.
	 */
	public void setSelect(int select){
		this.select = select;
		notifyDataSetChanged();
	}
	
	@Override
	public ResOrderManageListEnitity getItem(int position) {
		// The position must lie within the list, or ArrayList.get throws
		// IndexOutOfBoundsException. The list widget passes only positions below getCount.
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is the row position, so ids shift whenever rows are added before a row or
		// cleared.
		return position;
	}

	/**
	 * Builds or refreshes the row for one order in four steps: hide the optional views, apply the
	 * status, fill in the data fields, then bind the click handlers. Each step writes every view
	 * it owns again, because a recycled row still shows the previous order.
	 */
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final  ResOrderManageListEnitity orderManageListEnitity = getItem(position);
		final MyHold hold;
		// On the first use the row layout is inflated and its children are looked up once and
		// cached in a MyHold kept as the view's tag. A recycled view gets its holder back from the
		// tag, so no lookups are repeated.
		if(convertView==null){
			hold = new MyHold();
			convertView =LayoutInflater.from(context).inflate(
					R.layout.rentallindent_item,null);
			hold.createTime= (TextView) convertView.findViewById(R.id.createTime);
			hold.txt_serviceIntervene= (TextView) convertView.findViewById(R.id.txt_serviceIntervene);
			hold.txt_orderStatus= (TextView) convertView.findViewById(R.id.txt_orderStatus);
			hold.img_deviceMainImg= (ImageView) convertView.findViewById(R.id.img_deviceMainImg);
			hold.txt_deviceName= (TextView) convertView.findViewById(R.id.txt_deviceName);
			hold.txt_inTime= (TextView) convertView.findViewById(R.id.txt_inTime);
			hold.txt_outTime= (TextView) convertView.findViewById(R.id.txt_outTime);
			hold.txt_machineTeam= (TextView) convertView.findViewById(R.id.txt_machineTeam);
			hold.txt_deviceOrderTotalPrice= (TextView) convertView.findViewById(R.id.txt_deviceOrderTotalPrice);
			hold.txt_deviceTotalPrice= (TextView) convertView.findViewById(R.id.txt_deviceTotalPrice);
			hold.txt_advancePayMoney= (TextView) convertView.findViewById(R.id.txt_advancePayMoney);
			hold.txt_confirmMoney= (TextView) convertView.findViewById(R.id.txt_confirmMoney);
			hold.txt_devicenetReceived= (TextView) convertView.findViewById(R.id.txt_devicenetReceived);
			hold.txt_addPayMoney= (TextView) convertView.findViewById(R.id.txt_addPayMoney);
			hold.txt_submitSettlement=(TextView) convertView.findViewById(R.id.txt_submitSettlement);
			hold.txt_OnlinCommunicate=(TextView) convertView.findViewById(R.id.txt_OnlinCommunicate);
			hold.txt_CommunicatEquipmentParty=(TextView) convertView.findViewById(R.id.txt_CommunicatEquipmentParty);
			hold.txt_agreeSettleReceiving=(TextView)convertView.findViewById(R.id.txt_agreeSettleReceiving);
			hold.txt_evaluate=(TextView) convertView.findViewById(R.id.txt_evaluate);
			hold.txt_EdtxtOrder= (TextView) convertView.findViewById(R.id.txt_EdtxtOrder);
			hold.txt_UpdeteMoney= (TextView) convertView.findViewById(R.id.txt_UpdeteMoney);
			hold.lin_closs=(LinearLayout) convertView.findViewById(R.id.lin_closs);
			hold.linstateMoney= (LinearLayout) convertView.findViewById(R.id.linstateMoney);
			hold.linstate= (LinearLayout) convertView.findViewById(R.id.linstate);
			hold.Testview =convertView.findViewById(R.id.Testview);
			hold.linAddPayMoney= (LinearLayout) convertView.findViewById(R.id.linAddPayMoney);
			convertView.setTag(hold);
		}else{
			hold = (MyHold) convertView.getTag();
		}
		// Resets the toggled actions and blocks to hidden, so a recycled row does not keep buttons
		// from the order it showed before. A status that matches no branch below keeps them all
		// hidden.
		hold.txt_OnlinCommunicate.setVisibility(View.GONE);
		hold.txt_CommunicatEquipmentParty.setVisibility(View.GONE);
		hold.txt_agreeSettleReceiving.setVisibility(View.GONE);
		hold.txt_submitSettlement.setVisibility(View.GONE);
		hold.txt_evaluate.setVisibility(View.GONE);
		hold.txt_EdtxtOrder.setVisibility(View.GONE);
		hold.lin_closs.setVisibility(View.GONE);
		hold.linstateMoney.setVisibility(View.GONE);
		hold.linstate.setVisibility(View.GONE);
		hold.txt_serviceIntervene.setVisibility(View.GONE);
		hold.txt_UpdeteMoney.setVisibility(View.GONE);
		
		
		hold.createTime.setTag(hold);
		// The create time must be a string that Long.valueOf can parse. Otherwise Long.valueOf
		// throws NumberFormatException and the row fails to draw.
		hold.createTime.setText(DataUtil.getDateToString(Long.valueOf(orderManageListEnitity.getCreateTime())));
		hold.txt_orderStatus.setTag(hold);

		// getOrderStatus must not be null. The branches are tested in order: some use equals for
		// one exact status, and others use contains to catch a family of statuses whose exact
		// variants are refined inside.
		if (orderManageListEnitity.getOrderStatus().equals("ORDER_WAIT_ACCEPT")) {
			hold.txt_orderStatus.setText("待接单");
			hold.Testview.setVisibility(View.GONE);
			hold.txt_OnlinCommunicate.setVisibility(View.VISIBLE);
			hold.txt_CommunicatEquipmentParty.setVisibility(View.VISIBLE);
			// Only while waiting for acceptance is the accept button shown, which opens the price
			// dialog.
			hold.txt_agreeSettleReceiving.setVisibility(View.VISIBLE);
			hold.txt_submitSettlement.setVisibility(View.GONE);
			hold.txt_evaluate.setVisibility(View.GONE);
			hold.txt_EdtxtOrder.setVisibility(View.GONE);
			hold.txt_UpdeteMoney.setVisibility(View.GONE);
			hold.txt_serviceIntervene.setVisibility(View.GONE);
			hold.lin_closs.setVisibility(View.GONE);
			hold.linstateMoney.setVisibility(View.GONE);
			hold.linstate.setVisibility(View.VISIBLE);
		} else if (orderManageListEnitity.getOrderStatus().equals(
				"ORDER_WAIT_PAY")) {
			hold.txt_orderStatus.setText("等待需方支付");
			hold.Testview.setVisibility(View.GONE);
			hold.txt_OnlinCommunicate.setVisibility(View.VISIBLE);
			hold.txt_CommunicatEquipmentParty.setVisibility(View.VISIBLE);
			// While waiting for payment, the price can still be edited through the edit-order
			// button.
			hold.txt_EdtxtOrder.setVisibility(View.VISIBLE);
			hold.txt_UpdeteMoney.setVisibility(View.GONE);
			hold.txt_evaluate.setVisibility(View.GONE);
			hold.txt_submitSettlement.setVisibility(View.GONE);
			hold.txt_agreeSettleReceiving.setVisibility(View.GONE);
			hold.txt_serviceIntervene.setVisibility(View.GONE);
			hold.linstate.setVisibility(View.VISIBLE);
			hold.lin_closs.setVisibility(View.GONE);
			hold.linstateMoney.setVisibility(View.GONE);

		} else if (orderManageListEnitity.getOrderStatus().equals(
				"ORDER_HAVE_PAY")) {
			hold.txt_orderStatus.setText("已支付");
			hold.Testview.setVisibility(View.GONE);
			hold.txt_OnlinCommunicate.setVisibility(View.VISIBLE);
			hold.txt_CommunicatEquipmentParty.setVisibility(View.VISIBLE);

			// Once paid, the provider can start settlement and request service intervention. Both
			// use the same state block.
			hold.txt_submitSettlement.setVisibility(View.VISIBLE);
			hold.txt_agreeSettleReceiving.setVisibility(View.GONE);
			hold.txt_evaluate.setVisibility(View.GONE);
			hold.txt_EdtxtOrder.setVisibility(View.GONE);
			hold.txt_UpdeteMoney.setVisibility(View.GONE);
			hold.txt_serviceIntervene.setVisibility(View.VISIBLE);
			hold.lin_closs.setVisibility(View.GONE);
			hold.linstateMoney.setVisibility(View.GONE);
			hold.linstate.setVisibility(View.VISIBLE);
		} else if (orderManageListEnitity.getOrderStatus().equals(
				"ORDER_WAIT_CONFIRM")) {
			hold.txt_orderStatus.setText("结算待确认");
			hold.Testview.setVisibility(View.GONE);
			hold.txt_OnlinCommunicate.setVisibility(View.VISIBLE);
			hold.txt_CommunicatEquipmentParty.setVisibility(View.VISIBLE);
			// While settlement awaits confirmation, the money block replaces the state block and
			// the settlement can be edited.
			hold.txt_UpdeteMoney.setVisibility(View.VISIBLE);
			hold.txt_EdtxtOrder.setVisibility(View.GONE);
			hold.txt_submitSettlement.setVisibility(View.GONE);
			hold.txt_agreeSettleReceiving.setVisibility(View.GONE);
			hold.txt_evaluate.setVisibility(View.GONE);
			hold.lin_closs.setVisibility(View.GONE);
			hold.linstateMoney.setVisibility(View.VISIBLE);
			hold.txt_serviceIntervene.setVisibility(View.VISIBLE);
			hold.linstate.setVisibility(View.GONE);
			
		} else if (orderManageListEnitity.getOrderStatus().contains(
				"ORDER_WAIT_APPROVE")) {
			// Any status containing ORDER_WAIT_APPROVE gets these settings first. The exact
			// comment-pending variant below then overrides them.
			hold.txt_orderStatus.setText("审核结算");// 结算待审核
			hold.Testview.setVisibility(View.VISIBLE);	
			hold.txt_OnlinCommunicate.setVisibility(View.VISIBLE);
			hold.txt_evaluate.setVisibility(View.GONE);
			hold.txt_CommunicatEquipmentParty.setVisibility(View.VISIBLE);
			hold.txt_agreeSettleReceiving.setVisibility(View.GONE);
			hold.txt_EdtxtOrder.setVisibility(View.GONE);
			hold.txt_submitSettlement.setVisibility(View.GONE);
			hold.txt_UpdeteMoney.setVisibility(View.GONE);
		    hold.txt_serviceIntervene.setVisibility(View.GONE);
		    hold.lin_closs.setVisibility(View.GONE);
			hold.linstateMoney.setVisibility(View.VISIBLE);
			hold.linstate.setVisibility(View.GONE);
			// The comment-pending variant shows the evaluate button and hides the marker view. It
			// sets every toggled view again, so the result does not depend on the family settings
			// above.
			if(orderManageListEnitity.getOrderStatus().equals("ORDER_WAIT_APPROVE_WAIT_COMMENT")){
				hold.txt_orderStatus.setText("审核结算,未评论");// 结算待审核
				hold.Testview.setVisibility(View.GONE);	
				hold.txt_OnlinCommunicate.setVisibility(View.VISIBLE);
				hold.txt_evaluate.setVisibility(View.VISIBLE);
				hold.txt_CommunicatEquipmentParty.setVisibility(View.VISIBLE);
				hold.txt_agreeSettleReceiving.setVisibility(View.GONE);
				hold.txt_EdtxtOrder.setVisibility(View.GONE);
				hold.txt_submitSettlement.setVisibility(View.GONE);
				hold.txt_UpdeteMoney.setVisibility(View.GONE);
			    hold.txt_serviceIntervene.setVisibility(View.GONE);
			    hold.lin_closs.setVisibility(View.GONE);
				hold.linstateMoney.setVisibility(View.VISIBLE);
				hold.linstate.setVisibility(View.GONE);
				
			}

		} else if (orderManageListEnitity.getOrderStatus().contains(
				"ORDER_SUCCESS")) {
			// Any status containing ORDER_SUCCESS lands here. For example,
			// ORDER_SUCCESS_WAIT_COMMENT first gets these settings and is then refined below.
			hold.txt_orderStatus.setText("订单已完成");
			hold.Testview.setVisibility(View.VISIBLE);	
			hold.txt_OnlinCommunicate.setVisibility(View.VISIBLE);
			hold.txt_CommunicatEquipmentParty.setVisibility(View.VISIBLE);
			hold.txt_evaluate.setVisibility(View.GONE);
			hold.txt_agreeSettleReceiving.setVisibility(View.GONE);
			hold.txt_EdtxtOrder.setVisibility(View.GONE);
			hold.txt_submitSettlement.setVisibility(View.GONE);
			hold.txt_UpdeteMoney.setVisibility(View.GONE);
		    hold.lin_closs.setVisibility(View.GONE);
		    hold.txt_serviceIntervene.setVisibility(View.GONE);
		    hold.linstateMoney.setVisibility(View.VISIBLE);
		    hold.linstate.setVisibility(View.GONE);
		    // A completed order still awaiting a comment shows only chat, call and evaluate, and
		    // hides both the money block and the state block.
		    if(orderManageListEnitity.getOrderStatus().equals("ORDER_SUCCESS_WAIT_COMMENT")){
		    	hold.txt_orderStatus.setText("订单已完成,未评论");
		    	hold.Testview.setVisibility(View.GONE);	
		    	hold.txt_OnlinCommunicate.setVisibility(View.VISIBLE);
		    	hold.txt_CommunicatEquipmentParty.setVisibility(View.VISIBLE);
		    	hold.txt_evaluate.setVisibility(View.VISIBLE);
		    	hold.txt_agreeSettleReceiving.setVisibility(View.GONE);
		    	hold.txt_submitSettlement.setVisibility(View.GONE);
		    	hold.txt_EdtxtOrder.setVisibility(View.GONE);
		    	hold.txt_UpdeteMoney.setVisibility(View.GONE);
		    	hold.lin_closs.setVisibility(View.GONE);
		    	hold.txt_serviceIntervene.setVisibility(View.GONE);
		    	hold.linstateMoney.setVisibility(View.GONE);
		    	hold.linstate.setVisibility(View.GONE);
		    }

		} else if (orderManageListEnitity.getOrderStatus().equals(
				"ORDER_CLOSED")) {
			// lin_closs is not set in this branch, so it keeps the hidden state from the reset
			// above.
			hold.txt_orderStatus.setText("订单关闭");// 订单关闭
			hold.Testview.setVisibility(View.VISIBLE);	
			hold.txt_agreeSettleReceiving.setVisibility(View.GONE);
			hold.txt_OnlinCommunicate.setVisibility(View.VISIBLE);
			hold.txt_CommunicatEquipmentParty.setVisibility(View.VISIBLE);
			hold.txt_evaluate.setVisibility(View.GONE);
			hold.txt_EdtxtOrder.setVisibility(View.GONE);
			hold.txt_submitSettlement.setVisibility(View.GONE);
			hold.txt_UpdeteMoney.setVisibility(View.GONE);
			hold.txt_serviceIntervene.setVisibility(View.GONE);
			hold.linstate.setVisibility(View.VISIBLE);
			hold.linstateMoney.setVisibility(View.GONE);
		} else if (orderManageListEnitity.getOrderStatus()
				.contains("ORDER_APPEAL")) {
			// Appeal statuses show the money block. The exact ORDER_APPEAL_CONFIRM variant below
			// swaps it for the state block.
			hold.txt_orderStatus.setText("纠纷订单");
			hold.Testview.setVisibility(View.VISIBLE);	
			hold.txt_agreeSettleReceiving.setVisibility(View.GONE);
			hold.txt_OnlinCommunicate.setVisibility(View.VISIBLE);
			hold.txt_CommunicatEquipmentParty.setVisibility(View.VISIBLE);
			hold.txt_evaluate.setVisibility(View.GONE);
			hold.txt_EdtxtOrder.setVisibility(View.GONE);
			hold.txt_submitSettlement.setVisibility(View.GONE);
			hold.txt_UpdeteMoney.setVisibility(View.GONE);
			hold.txt_serviceIntervene.setVisibility(View.GONE);
			hold.linstate.setVisibility(View.GONE);
			hold.linstateMoney.setVisibility(View.VISIBLE);
			if (orderManageListEnitity.getOrderStatus().equals(
					"ORDER_APPEAL_CONFIRM")) {
				hold.txt_orderStatus.setText("已发起结算后的纠纷订单");
				hold.Testview.setVisibility(View.VISIBLE);	
				hold.txt_agreeSettleReceiving.setVisibility(View.GONE);
				hold.txt_OnlinCommunicate.setVisibility(View.VISIBLE);
				hold.txt_CommunicatEquipmentParty.setVisibility(View.VISIBLE);
				hold.txt_submitSettlement.setVisibility(View.GONE);
				hold.txt_evaluate.setVisibility(View.GONE);
				hold.txt_EdtxtOrder.setVisibility(View.GONE);
				hold.txt_UpdeteMoney.setVisibility(View.GONE);
				hold.txt_serviceIntervene.setVisibility(View.GONE);
				hold.linstate.setVisibility(View.VISIBLE);
				hold.linstateMoney.setVisibility(View.GONE);
			}
		}
		hold.txt_deviceName.setText(orderManageListEnitity.getDeviceName());
		// The in and out times have the same rule as the create time: each must parse with
		// Long.valueOf.
		hold.txt_inTime.setText(DataUtil.getDateToString(Long
				.valueOf(orderManageListEnitity.getInTime())));
		hold.txt_outTime.setText(DataUtil.getDateToString(Long
				.valueOf(orderManageListEnitity.getOutTime())));
		// The text is set only when a time limit is present. Otherwise the view is left blank.
		hold.txt_machineTeam.setText("");
		if (!StringUtil.isEmpty(orderManageListEnitity
				.getTimeLimit())) {
		String	timelimit = orderManageListEnitity.getTimeLimit();
			// Drops everything from the last dot onward. For example, "3.5" becomes "3", "1.2.3"
			// becomes "1.2", and "12" stays "12".
			int dotIndex = timelimit.lastIndexOf(".");
			String timelimits = dotIndex >= 0 ? timelimit.substring(0, dotIndex) : timelimit;
		hold.txt_machineTeam.setText(timelimits);
		}
		hold.txt_deviceOrderTotalPrice.setText(orderManageListEnitity.getDeviceOrderTotalPrice() + " 元 ");
		hold.txt_deviceTotalPrice.setText(orderManageListEnitity.getDeviceTotalPrice() + " 元 ");
		// The prices are compared as strings, so "100" and "100.0" count as different and the list
		// price is then shown. getDeviceOrderTotalPrice must not be null.
		if (orderManageListEnitity.getDeviceOrderTotalPrice()
				.equals(orderManageListEnitity.getDeviceTotalPrice())) {
			hold.txt_deviceTotalPrice.setVisibility(View.GONE);
		} else {
			hold.txt_deviceTotalPrice.setVisibility(View.VISIBLE);
			// setFlags replaces all paint flags with strike-through only, which shows the list
			// price crossed out next to the order total. That clears anti-aliasing, so the next
			// line turns it back on.
			hold.txt_deviceTotalPrice.getPaint().setFlags(
					Paint.STRIKE_THRU_TEXT_FLAG);
			hold.txt_deviceTotalPrice.getPaint().setAntiAlias(true);// 抗锯齿
		}
		hold.txt_advancePayMoney.setText(orderManageListEnitity.getAdvancePayMoney() + " 元 ");
		hold.txt_confirmMoney.setText(orderManageListEnitity.getConfirmMoney() + " 元 ");
		// The net-received field shows the same confirmed money as the confirmed-money field.
		hold.txt_devicenetReceived.setText(orderManageListEnitity.getConfirmMoney() + " 元 ");
		
		// The difference is the order total minus the confirmed money. For example, 1200 - 1000
		// gives 200.0, shown as " + 200.0 元 ". 1000 - 1200 gives -200.0, shown with the sign moved
		// out as " - 200.0 元 ". Without a confirmed amount the difference is left out and its
		// line hidden.
		if(!StringUtil.isEmpty(orderManageListEnitity.getConfirmMoney())){
			// When confirmed money is present, the order total must also parse with
			// Double.valueOf, or Double.valueOf throws NumberFormatException.
			double addPAyMoney =  Double.valueOf(orderManageListEnitity.getDeviceOrderTotalPrice())-Double.valueOf(orderManageListEnitity.getConfirmMoney());
			// A zero difference takes the plus branch. For example, 1000 - 1000 shows " + 0.0 元 ".
			if(addPAyMoney>=0){
				hold.txt_addPayMoney.setText(" + "+addPAyMoney+" 元 ");
				hold.txt_addPayMoney.setTextColor(Color.parseColor("#ff0000"));
			}else{
				// Multiplying by -1 turns the negative difference into its size, so the minus sign
				// is written only once.
				hold.txt_addPayMoney.setText(" - "+(-1*addPAyMoney)+" 元 ");
				hold.txt_addPayMoney.setTextColor(Color.parseColor("#ff0000"));
			}
		}
		// Visibility follows the same emptiness test as the text above. When the confirmed money
		// is empty, old text from a recycled row stays in the view, but its line is hidden.
		if(StringUtil.isEmpty(orderManageListEnitity.getConfirmMoney())){
			hold.linAddPayMoney.setVisibility(View.GONE);
		}else{
			hold.linAddPayMoney.setVisibility(View.VISIBLE);
		}
		
		ImageLoadTools.disPlay(
				orderManageListEnitity.getDeviceMainImg(),
				hold.img_deviceMainImg,
				R.drawable.ic_launcher);
		
		// Handlers are bound again on every getView call, replacing the recycled row's old
		// listener. Each new closure captures this row's order. The handlers cast context to
		// RentAllIndentActivity, so the adapter must be built with that activity.
		hold.txt_agreeSettleReceiving.setOnClickListener(new NoDoubleClickListener() {
			@Override
			protected void onNoDoubleClick(View v) {
				((RentAllIndentActivity)context).hideSoftInput();
				// This builder is kept in a local, so setJsImage never reaches this price
				// dialog.
				final AlterPayDialog.Builder payBuilder = new AlterPayDialog.Builder(
						context,orderManageListEnitity);
				// The builder receives the whole order, so the confirm button can call acceptOrder
				// with no further arguments.
				payBuilder.setTitle("接单前请确认好项目信息和价格")
						.setLittletitle("可修改价格，一定预先跟项目方沟通");
					// The right-button listener uses the final payBuilder local to send the
					// acceptance after the dialog is confirmed.
					payBuilder.setRightButton("确定",new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							((RentAllIndentActivity)context).hideSoftInput();
							//调接口
							payBuilder.acceptOrder();
						}
					});
					payBuilder.setLeftButton("取消",new DialogInterface.OnClickListener() {
						
						@Override
						public void onClick(DialogInterface dialog, int which) {
							((RentAllIndentActivity)context).hideSoftInput();
							dialog.dismiss();
						}
					});
				// Nothing is sent until the user presses the right button. Cancel only dismisses
				// the dialog.
				payBuilder.create().show();
			}
		});
		// Uses the same dialog type as acceptance but confirms through acceptEditOrder, so it
		// changes the price of an order that was already accepted.
		hold.txt_EdtxtOrder.setOnClickListener(new NoDoubleClickListener() {

			@Override
			protected void onNoDoubleClick(View v) {
				((RentAllIndentActivity)context).hideSoftInput();
				final AlterPayDialog.Builder payBuilder = new AlterPayDialog.Builder(
						context,orderManageListEnitity);
				// 已接单
				payBuilder.setTitle("已接单，可修改价格").setLittletitle("修改之前，确保与项目方沟通清楚");
				payBuilder.setRightButton("确定",new DialogInterface.OnClickListener() {
					@Override
					public void onClick(
							DialogInterface dialog,
							int which) {
						// 確定按键
						((RentAllIndentActivity)context).hideSoftInput();
						payBuilder.acceptEditOrder();
					}
				});
				payBuilder.setLeftButton("取消",
									new DialogInterface.OnClickListener() {
										public void onClick(
												DialogInterface dialog,
												int which) {
											((RentAllIndentActivity)context).hideSoftInput();
											dialog.dismiss();
										}
									});
					payBuilder.create().show();
				}
			});
		
		
		
		// The builder is stored in the field instead of a local, so setJsImage can update this
		// dialog while it is open. Opening another settlement dialog replaces the stored builder.
		hold.txt_submitSettlement.setOnClickListener(new NoDoubleClickListener() {
			@Override
			protected void onNoDoubleClick(View v) {
				((RentAllIndentActivity)context).hideSoftInput();
				settlementBuilder =
						new AsettlementDialog.Builder(context,orderManageListEnitity.getCode());
				settlementBuilder.setTitle("施工完成，发起结算")
						.setLittletitle("提前和项目方确认之后发起");
				settlementBuilder.setRightButton("确定",new DialogInterface.OnClickListener() {
					@Override
					public void onClick(
							DialogInterface dialog,
							int which) {
						// 確定按键
						((RentAllIndentActivity)context).hideSoftInput();
						// The settlement is sent only on confirmation, through the builder kept in
						// the field.
						settlementBuilder.confirmOrder();
					}
				});
				settlementBuilder.setLeftButton("取消",
						new DialogInterface.OnClickListener() {
							public void onClick(
									DialogInterface dialog,
									int which) {
								((RentAllIndentActivity)context).hideSoftInput();
								dialog.dismiss();
							}
						});
				settlementBuilder.create().show();
			}

		});
		hold.txt_UpdeteMoney.setOnClickListener(new NoDoubleClickListener() {//待需方确认
			@Override
			protected void onNoDoubleClick(View v) {
			  ((RentAllIndentActivity)context).hideSoftInput();
				String code =orderManageListEnitity.getCode();
				String confirmMoney = orderManageListEnitity.getConfirmMoney();
				String reason = orderManageListEnitity.getReason();
				// This builder starts with the order's code, reason and confirmed money, so the
				// current settlement can be edited. Storing it in the field keeps setJsImage
				// working for this dialog too.
				settlementBuilder =new AsettlementDialog.Builder(context,code,reason,confirmMoney);
				settlementBuilder.setTitle("待确认结算，可修改信息").setLittletitle("提前和项目方确认之后发起");
				settlementBuilder.setRightButton("确定",new DialogInterface.OnClickListener() {
					@Override
					public void onClick(
							DialogInterface dialog,
							int which) {
						// 確定按键
						((RentAllIndentActivity)context).hideSoftInput();
						// Both calls run on the same builder, in this order, each time the dialog
						// is confirmed.
						settlementBuilder.getRentConfirmOrder();
						settlementBuilder.editConfirmOrder();
					}
				});
				settlementBuilder.setLeftButton("取消",
						new DialogInterface.OnClickListener() {
							public void onClick(
									DialogInterface dialog,
									int which) {
								((RentAllIndentActivity)context).hideSoftInput();
								dialog.dismiss();
							}
						});
				settlementBuilder.create().show();
			}

		});
		
		hold.txt_evaluate.setOnClickListener(new NoDoubleClickListener() {
			@Override
			protected void onNoDoubleClick(View v) {
			  // Passes detailId, createUserId and code to the evaluation screen.
			  // FLAG_ACTIVITY_NEW_TASK lets startActivity run from a non-activity context.
			  // CLEAR_TOP together with SINGLE_TOP reuses a running evaluation screen in the task
			  // and closes the screens above it, instead of stacking a new copy.
			  Bundle bundle = new Bundle();
		      Intent intent = new Intent(context,
		          RentEvaluateActivity.class);
		      intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP
		          | Intent.FLAG_ACTIVITY_SINGLE_TOP);
		      bundle.putString("detailId",orderManageListEnitity.getDetailId());
		      bundle.putString("createUserId",orderManageListEnitity.getCreateUserId());
		      bundle.putString("code",orderManageListEnitity.getCode());
		      intent.putExtras(bundle);
		      context.startActivity(intent);
			}
		});
		//点击打电话
		hold.txt_CommunicatEquipmentParty.setOnClickListener(new NoDoubleClickListener() {
			@Override
			protected void onNoDoubleClick(View v) {
				// The dialog names the order creator's mobile number. The call starts only after
				// the user confirms, and the dialog is then dismissed.
				final PhoneDialog.Builder builder = new PhoneDialog.Builder(context).setMessage("点击确定,给“"+orderManageListEnitity.getCreateUserMobile()+"”打电话");
				builder.setRightButton("确定", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						ServiceInterfaceUtil.openPhone(context, orderManageListEnitity.getCreateUserMobile());
						dialog.dismiss();
						
					}
				});
				builder.setLeftButton("取消", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});	
				builder.create().show();	
				}
		});
		//点击进行对话
		hold.txt_OnlinCommunicate.setOnClickListener(new NoDoubleClickListener() {
			@Override
			protected void onNoDoubleClick(View v) {
				// Opens a one-to-one chat with the order's creator, whose user id is passed as the
				// userId extra. This handler does not cast context.
				Intent intent = new Intent(context, ChatActivity.class);
	            // it's single chat 
				intent.putExtra("userId", orderManageListEnitity.getCreateUserId());
	            context.startActivity(intent);
			}
		});
		
		//点击服务干预 按键事件
		hold.txt_serviceIntervene.setOnClickListener(new NoDoubleClickListener() {
			@Override
			protected void onNoDoubleClick(View v) {
			  // The intervention screen receives the order code and the raw status string, not the
			  // label shown in the row.
			  Bundle bundle = new Bundle();
		      Intent intent = new Intent(context,
		          RentServiceInterveneActivity.class);
		      bundle.putString("code",orderManageListEnitity.getCode());
		      bundle.putString("orderStatus",orderManageListEnitity.getOrderStatus());
		      intent.putExtras(bundle);
		      context.startActivity(intent);
			}
		});
		
		// The same view instance is returned whether it was inflated or recycled. Its holder stays
		// attached as the tag for the next reuse.
		return convertView;
	}

	/**
	 * One holder exists per inflated row. It caches the views found by id, so a recycled row never
	 * looks them up again.
	 */
	class MyHold{
		TextView createTime,txt_deviceName,txt_inTime,txt_outTime,txt_machineTeam,txt_deviceOrderTotalPrice,txt_devicenetReceived,
		txt_deviceTotalPrice,txt_advancePayMoney,txt_confirmMoney,txt_addPayMoney,txt_orderStatus,txt_submitSettlement,
		txt_OnlinCommunicate,txt_CommunicatEquipmentParty,txt_agreeSettleReceiving,txt_evaluate,txt_EdtxtOrder,txt_UpdeteMoney,
		txt_serviceIntervene;
		LinearLayout lin_closs,linstate,linstateMoney,linAddPayMoney;
		ImageView img_deviceMainImg;
		View Testview;
	}
	// 双击多次只会响应一次点击
	public abstract class NoDoubleClickListener implements View.OnClickListener {  
	    /**
	     * The window is measured in milliseconds and compared strictly. For example, after a click
	     * at 5000, a tap at 6000 is dropped and one at 6001 fires.
	     */
	    public static final int MIN_CLICK_DELAY_TIME = 1000;  
	    /**
	     * Each listener instance keeps its own timestamp. Binding a new listener in getView starts
	     * a fresh window, so the first tap on a newly bound row always fires.
	     */
	    private long lastClickTime = 0;  
	  
	    @Override  
	    public void onClick(View v) {  
	        // Reads the wall-clock time in milliseconds. A tap is dispatched, and recorded as the
	        // new start, only when more than the delay has passed since the last tap that fired.
	        // Dropped taps do not move the window.
	        long currentTime = Calendar.getInstance().getTimeInMillis();  
	        if (currentTime - lastClickTime > MIN_CLICK_DELAY_TIME) {  
	            lastClickTime = currentTime; 
	            onNoDoubleClick(v);  
	        }  
	    }  
	  
	    /**
	     * Subclasses put their click action here. It runs only for taps that pass the delay check
	     * in onClick.
	     */
	    protected abstract void onNoDoubleClick(View v);  
	}

}
