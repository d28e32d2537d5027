/*
 * Shows one rental order in full and lets the user act on it. initControls binds every view in
 * initView, then getManage sends the order code taken from the launching intent. The success
 * callback copies the reply into the text views and into plain fields, and only then calls
 * initDate. initDate hides every optional row, re-shows the rows the order status needs, sets the
 * bottom button label and, for the three waiting statuses, starts a one-second countdown on the
 * static txt_time label. onClick later dispatches the bottom button on that label text, and the
 * dialogs and screens it opens read the fields the callback filled.
 */
package com.sysavel.zzg.view.activity.menu;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hyphenate.easeui.utils.ImageLoadTools;
import com.sysavel.frame.controller.util.StringUtil;
import com.sysavel.frame.controller.util.ToastUtil;
import com.sysavel.zzg.R;
import com.sysavel.zzg.app.User;
import com.sysavel.zzg.chat.ui.ChatActivity;
import com.sysavel.zzg.controller.parse.ParseRequest;
import com.sysavel.zzg.controller.parse.ParseResponse;
import com.sysavel.zzg.controller.util.HttpUtil;
import com.sysavel.zzg.model.response.ResOrderManageEnitity;
import com.sysavel.zzg.util.DataUtil;
import com.sysavel.zzg.util.ServiceInterfaceUtil;
import com.sysavel.zzg.view.activity.base.IActivity;
import com.sysavel.zzg.view.activity.equipmen.DetailnfoActivity;
import com.sysavel.zzg.view.activity.map.MapGpsActivity;
import com.sysavel.zzg.view.activity.wallet.WalletActivity;
import com.sysavel.zzg.view.dialog.AlterPayDialog;
import com.sysavel.zzg.view.dialog.PhoneDialog;
import com.sysavel.zzg.view.work.ThreadLocalDateUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

/**
 * 接受租赁订单或者进行中的订单信息
 */
public class RentIndentActivity extends IActivity implements View.OnClickListener{
	
	/**
	 * The steps must run in this order. The layout must be set before initView looks up views, and
	 * initView must run before getManage, because the asynchronous reply writes straight into
	 * those views. The base class's initControls runs last.
	 */
	@Override
	protected void initControls() {
		setContentView(R.layout.indent_main);
		// Sent by getManage as the only request parameter, under the key "code".
		billCode = getIntent().getStringExtra("billCode");//订单号
		// Read by initDate and onClick. initDate calls equals on it, so the launching intent must
		// supply this extra.
		status = getIntent().getStringExtra("status");//订单状态
		initView();
		getManage();
		super.initControls();
	}

	/**
	 * Stops this screen's countdown and lets go of the shared label while it is still this
	 * screen's.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cancelling the timer keeps onTick from writing into the label after this screen is gone.
		if (mycount != null) {
			mycount.cancel();
		}
		// Comparing the view's context with this activity shows whether a later instance has
		// overwritten the static reference in its own initView; in that case the label is left for
		// that instance to use.
		if (txt_time != null && txt_time.getContext() == this) {
			txt_time = null;
		}
	}
	
	/**
	 * Runs only from getManage's success callback, after the reply has been copied into the views,
	 * so the text checks below see the server values. It works in two passes: a reset that hides
	 * every optional row, then one branch per status that turns rows back on and picks the
	 * headline, hint text and bottom button label. A status that matches no branch leaves only the
	 * reset state.
	 */
	private void initDate() {
		// The countdown uses time, the milliseconds left until the server's waitTime deadline. For
		// example, a deadline 90,000 ms after now starts a 90-second countdown. If the reply had
		// no waitTime, time keeps its earlier value, zero on first load. The timer then finishes
		// at once and greys the label, and a deadline already past does the same.
		if(status.equals("ORDER_WAIT_ACCEPT")){
			getTimer(time);
		}else if(status.equals("ORDER_WAIT_PAY")){
			getTimer(time);
		}else if(status.equals("ORDER_WAIT_CONFIRM")){
			getTimer(time);
		}
		// Baseline: every optional row is hidden and the summary block is shown, so each branch
		// only has to decide what to reveal. layout_auditTime, layout_OrderTime and
		// layout_orderNumber are not in this reset, so they keep whatever earlier code set.
		layout_ordeReceivingTime.setVisibility(View.GONE);
		layout_payTime.setVisibility(View.GONE);
		layout_ServiceIntervene.setVisibility(View.GONE);
		layout_AsettlemenTime.setVisibility(View.GONE);
		layout_submitMoney.setVisibility(View.GONE);
		layout_CompleteSettlement.setVisibility(View.GONE);
		layout_settlementMoney.setVisibility(View.GONE);
		layout_amountInTotal.setVisibility(View.GONE);
		layout_negotiatedAdjustment.setVisibility(View.GONE);
		layout_AmountPaid.setVisibility(View.GONE);
		layout_PrepaidAmount.setVisibility(View.GONE);
		layout_Asettlement.setVisibility(View.GONE);
		layout_priceSpreadMoney.setVisibility(View.GONE);
		layout_closeAnAccount.setVisibility(View.VISIBLE);
		txt_indenRemark.setVisibility(View.GONE);
		txt_lianxi.setVisibility(View.GONE);
		txt_serviceIntervene.setVisibility(View.GONE);
		// Waiting for acceptance: the order amount row and the price-edit link are shown. The
		// button reads "同意接单", the label onClick matches to open the accept dialog.
		if (status.equals("ORDER_WAIT_ACCEPT")) {//订单等待接单（订单状态）
			txt_name.setText("等待接单");
			txt_indenType.setText("等待您确认剩余时间");
			txt_callService.setText("(接单之前请和项目施工方进行沟通，确定费用)");
			txt_indenRemark.setVisibility(View.GONE);
			layout_ordeReceivingTime.setVisibility(View.GONE);
			layout_AmountPaid.setVisibility(View.VISIBLE);//订单金额
			layout_amountInTotal.setVisibility(View.GONE);
			layout_payTime.setVisibility(View.GONE);
			layout_ServiceIntervene.setVisibility(View.GONE);
			layout_AsettlemenTime.setVisibility(View.GONE);
			layout_submitMoney.setVisibility(View.GONE);//接收核对金额
			layout_CompleteSettlement.setVisibility(View.GONE);
			layout_settlementMoney.setVisibility(View.GONE);
			layout_negotiatedAdjustment.setVisibility(View.GONE);
			layout_PrepaidAmount.setVisibility(View.GONE);
			layout_Asettlement.setVisibility(View.GONE);//接收核对金额
			layout_priceSpreadMoney.setVisibility(View.GONE);
			layout_closeAnAccount.setVisibility(View.VISIBLE);
			
			txt_lianxi.setVisibility(View.GONE);
			txt_updatePrice.setVisibility(View.VISIBLE);
			txt_serviceIntervene.setVisibility(View.GONE);
			txt_submit.setText("同意接单");
		
		} else if (status.equals("ORDER_WAIT_PAY")) {//订单已接单
			// Accepted and awaiting payment: the acceptance time and the phone link are shown. The
			// button label "修改价格" makes onClick open the reprice dialog.
			txt_name.setText("已接单,待支付");
			txt_indenType.setText("您已经接单，等待项目方支付:");
			txt_callService.setText("(可修改价格，非双方协商私自修改，产生纠纷需要承担一定责任)");
			txt_indenRemark.setVisibility(View.GONE);
			layout_ordeReceivingTime.setVisibility(View.VISIBLE);//接单时间显示
			layout_amountInTotal.setVisibility(View.GONE);
			layout_negotiatedAdjustment.setVisibility(View.GONE);
			layout_AmountPaid.setVisibility(View.GONE);
			layout_payTime.setVisibility(View.GONE);
			layout_ServiceIntervene.setVisibility(View.GONE);
			layout_AsettlemenTime.setVisibility(View.GONE);
			layout_submitMoney.setVisibility(View.GONE);//接收请算金额
			layout_CompleteSettlement.setVisibility(View.GONE);
			layout_settlementMoney.setVisibility(View.GONE);
			layout_PrepaidAmount.setVisibility(View.GONE);
			layout_Asettlement.setVisibility(View.GONE);//请算金额
			layout_priceSpreadMoney.setVisibility(View.GONE);
			layout_closeAnAccount.setVisibility(View.VISIBLE);
			
			txt_lianxi.setVisibility(View.VISIBLE);
			txt_submit.setText("修改价格");
			txt_updatePrice.setVisibility(View.GONE);
			txt_serviceIntervene.setVisibility(View.GONE);
		
		} else if (status.equals("ORDER_HAVE_PAY")) {//订单已支付
			// Paid: no countdown was started for this status, so the timer label is hidden. The
			// payment time, acceptance time and negotiated adjustment rows are shown. The button
			// label "查看GPS" makes onClick open the map with gpsId.
			txt_name.setText("已支付");
			txt_time.setVisibility(View.GONE);
			txt_indenType.setText("项目方已经支付订单，请按照预约时间及时到场"+"如果有出特别情况，不能及时到场请同项目方及时沟通处理，避免项目方发起申述，冻结资金!");
			txt_callService.setVisibility(View.GONE);
			txt_indenRemark.setVisibility(View.GONE);
			layout_ordeReceivingTime.setVisibility(View.VISIBLE);
			layout_amountInTotal.setVisibility(View.GONE);
			layout_negotiatedAdjustment.setVisibility(View.VISIBLE);
			layout_AmountPaid.setVisibility(View.GONE);
			layout_payTime.setVisibility(View.VISIBLE);
			layout_ServiceIntervene.setVisibility(View.GONE);
			layout_AsettlemenTime.setVisibility(View.GONE);
			layout_submitMoney.setVisibility(View.GONE);//接收请算金额
			layout_CompleteSettlement.setVisibility(View.GONE);
			layout_settlementMoney.setVisibility(View.GONE);
			layout_PrepaidAmount.setVisibility(View.GONE);
			layout_Asettlement.setVisibility(View.GONE);//请算金额
			layout_priceSpreadMoney.setVisibility(View.GONE);
			layout_closeAnAccount.setVisibility(View.VISIBLE);
			
			txt_lianxi.setVisibility(View.VISIBLE);
			txt_submit.setText("查看GPS");
			txt_updatePrice.setVisibility(View.GONE);
			// The service-intervention link goes through onClick to RentServiceInterveneActivity.
			txt_serviceIntervene.setVisibility(View.VISIBLE);
		}else if (status.equals("ORDER_WAIT_CONFIRM")) {//结算待核对(项目方核对)
			txt_name.setText("待结算");
			txt_indenType.setText("您已经结算，待项目方确认剩余时间:");
			txt_indenRemark.setVisibility(View.GONE);
			txt_callService.setText("(您已经发起结算，结算超时，系统会自动打款给您，但项目方还是可以申请客服介入，请及时与项目方沟通，避免资金冻结)");
			layout_ordeReceivingTime.setVisibility(View.VISIBLE);//接单时间显示
			layout_amountInTotal.setVisibility(View.GONE);
			layout_negotiatedAdjustment.setVisibility(View.GONE);
			layout_AmountPaid.setVisibility(View.GONE);//预付金额
			layout_payTime.setVisibility(View.VISIBLE);//总支付
			layout_AsettlemenTime.setVisibility(View.VISIBLE);//结算时间
			layout_settlementMoney.setVisibility(View.VISIBLE);//结算费用
			layout_ServiceIntervene.setVisibility(View.GONE);
			layout_submitMoney.setVisibility(View.GONE);//接收请算金额
			layout_CompleteSettlement.setVisibility(View.GONE);//完成结算
			// Each of these three amount rows is shown only when its text view holds text.
			// getManage's callback writes that text just before calling this method. An amount
			// missing from the reply leaves the text as the layout defined it.
			if (!StringUtil.isEmpty(txt_PrepaidAmount.getText().toString())) {
				layout_PrepaidAmount.setVisibility(View.VISIBLE);
			}else{
				layout_PrepaidAmount.setVisibility(View.GONE);
			}
			if (!StringUtil.isEmpty(txt_Asettlement.getText().toString())) {
				layout_Asettlement.setVisibility(View.VISIBLE);
			}else {
				layout_Asettlement.setVisibility(View.GONE);
			}
			if (!StringUtil.isEmpty(txt_priceSpreadMoney.getText().toString())) {
				layout_priceSpreadMoney.setVisibility(View.VISIBLE);
			}else{
				layout_priceSpreadMoney.setVisibility(View.GONE);
			}
			layout_closeAnAccount.setVisibility(View.VISIBLE);
			txt_lianxi.setVisibility(View.GONE);
			// onClick matches this label and opens the dialog that dials createUserMobile.
			txt_submit.setText("联系项目方");
			txt_updatePrice.setVisibility(View.GONE);
			txt_serviceIntervene.setVisibility(View.VISIBLE);
		}else if (status.contains("ORDER_WAIT_APPROVE")) {//订单审核中
			txt_name.setText("审核结算");
			// The label shows fixed text instead of a time, since no timer was started for this
			// status.
			txt_time.setText("审核中...");
			txt_indenType.setText("订单已经同意结算，等待平台财务审核:");
			txt_callService.setText("(审核结算处理时间周期3个工作日内，节假日顺延)");
			txt_indenRemark.setVisibility(View.GONE);
			layout_ordeReceivingTime.setVisibility(View.VISIBLE);//接单时间显示
			layout_amountInTotal.setVisibility(View.GONE);
			layout_negotiatedAdjustment.setVisibility(View.GONE);
			layout_AmountPaid.setVisibility(View.GONE);//预付金额
			layout_payTime.setVisibility(View.GONE);//总支付
			layout_AsettlemenTime.setVisibility(View.GONE);//结算时间
			layout_settlementMoney.setVisibility(View.GONE);//结算金额
			layout_ServiceIntervene.setVisibility(View.GONE);//服务介入时
			layout_submitMoney.setVisibility(View.GONE);//接收请算金额
			layout_CompleteSettlement.setVisibility(View.GONE);//完成结算
			layout_PrepaidAmount.setVisibility(View.GONE);
			layout_Asettlement.setVisibility(View.GONE);//请算金额
			layout_priceSpreadMoney.setVisibility(View.GONE);
			layout_closeAnAccount.setVisibility(View.VISIBLE);
			
			txt_lianxi.setVisibility(View.VISIBLE);
			// This label has no case in onClick, so with the plain approve status a tap on the
			// greyed button does nothing. Only the sub-status below installs a listener that acts
			// on the tap.
			txt_submit.setText("去评价");
			txt_updatePrice.setVisibility(View.GONE);
			layout_auditTime.setVisibility(View.VISIBLE);//审核时间
			lin_contactMe.setBackgroundColor(Color.parseColor("#cccccc"));//设置颜色
			txt_serviceIntervene.setVisibility(View.GONE);
			// The sub-status that allows a review keeps the same layout and adds the negotiated
			// adjustment row, a red button and a listener that opens the review screen.
			if (status.equals("ORDER_WAIT_APPROVE_WAIT_COMMENT")) {//订单审核结算可以去评价（订单状态）
				txt_name.setText("审核结算");
				txt_time.setText("审核中...");
				txt_indenType.setText("订单已经同意结算，等待平台财务审核:");
				txt_indenRemark.setVisibility(View.GONE);
				txt_callService.setText("(审核结算处理时间周期3个工作日内，节假日顺延)");
				layout_ordeReceivingTime.setVisibility(View.VISIBLE);//接单时间显示
				layout_amountInTotal.setVisibility(View.GONE);
				layout_negotiatedAdjustment.setVisibility(View.VISIBLE);
				layout_AmountPaid.setVisibility(View.GONE);//预付金额
				layout_payTime.setVisibility(View.GONE);//总支付
				layout_AsettlemenTime.setVisibility(View.GONE);//结算时间
				layout_settlementMoney.setVisibility(View.GONE);//结算金额
				layout_ServiceIntervene.setVisibility(View.GONE);//服务介入时
				layout_submitMoney.setVisibility(View.GONE);//接收请算金额
				layout_CompleteSettlement.setVisibility(View.GONE);//完成结算
				layout_PrepaidAmount.setVisibility(View.GONE);
				layout_Asettlement.setVisibility(View.GONE);//请算金额
				layout_priceSpreadMoney.setVisibility(View.GONE);
				layout_closeAnAccount.setVisibility(View.VISIBLE);
				
				txt_lianxi.setVisibility(View.VISIBLE);
				txt_submit.setText("去评价");
				txt_updatePrice.setVisibility(View.GONE);
				layout_auditTime.setVisibility(View.VISIBLE);//审核时间
				lin_contactMe.setBackgroundColor(Color.parseColor("#ff0000"));//设置颜色
				txt_serviceIntervene.setVisibility(View.GONE);
				// Replaces the activity as lin_contactMe's listener, so from here on onClick's
				// label-based dispatch no longer handles this button. The review screen receives
				// detailId, createUserId and code as copied from the reply, and a second tap
				// within 1000 ms is ignored.
				lin_contactMe.setOnClickListener(new NoDoubleClickListener() {
					
					@Override
					protected void onNoDoubleClick(View v) {
						Bundle bundle = new Bundle();
						Intent intent = new Intent(RentIndentActivity.this, RentEvaluateActivity.class);
						// The flags start the review screen in a new task. If an instance is
						// already in the stack, the screens above it are cleared and that instance
						// is reused.
						intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
						bundle.putString("detailId", detailId);
						bundle.putString("createUserId", createUserId);
						bundle.putString("code", code);
						intent.putExtras(bundle);
						startActivity(intent);
						
					}
				});
			}
		}else if(status.equals("ORDER_SUCCESS")){//用户收到款项【订单结算】
			// Settled: all the settlement amount and time rows are shown, and the three optional
			// amounts again depend on their text. The button label "进入钱包" makes onClick open the
			// wallet.
			txt_name.setText("订单完成");
			txt_time.setVisibility(View.GONE);
			txt_indenType.setText("订单已经结算完成");
			txt_callService.setVisibility(View.GONE);
			txt_indenRemark.setVisibility(View.GONE);
			layout_ordeReceivingTime.setVisibility(View.VISIBLE);//接单时间显示
			layout_amountInTotal.setVisibility(View.GONE);
			layout_negotiatedAdjustment.setVisibility(View.VISIBLE);
			layout_AmountPaid.setVisibility(View.VISIBLE);//预付金额
			layout_payTime.setVisibility(View.VISIBLE);//总支付
			layout_AsettlemenTime.setVisibility(View.VISIBLE);//结算时间
			layout_settlementMoney.setVisibility(View.VISIBLE);//结算金额
			layout_ServiceIntervene.setVisibility(View.GONE);//服务介入时
			layout_submitMoney.setVisibility(View.VISIBLE);//接收请算金额
			layout_CompleteSettlement.setVisibility(View.VISIBLE);//完成结算
			if (!StringUtil.isEmpty(txt_PrepaidAmount.getText().toString()) && txt_PrepaidAmount.getText().toString() != null) {
				layout_PrepaidAmount.setVisibility(View.VISIBLE);//额外支付
			} else {
				layout_PrepaidAmount.setVisibility(View.GONE);
			}
			if (!StringUtil.isEmpty(txt_Asettlement.getText().toString())) {
				layout_Asettlement.setVisibility(View.VISIBLE);//预付抵消金额
			} else {
				layout_Asettlement.setVisibility(View.GONE);
			}
			if (!StringUtil.isEmpty(txt_priceSpreadMoney.getText().toString())) {
				layout_priceSpreadMoney.setVisibility(View.VISIBLE);//价格溢出金额
			} else{
				layout_priceSpreadMoney.setVisibility(View.GONE);
			}
			layout_closeAnAccount.setVisibility(View.VISIBLE);
			
			txt_lianxi.setVisibility(View.VISIBLE);
			txt_submit.setText("进入钱包");
			txt_updatePrice.setVisibility(View.GONE);
			txt_serviceIntervene.setVisibility(View.GONE);//服务介入
		}else if (status.equals("ORDER_SUCCESS_WAIT_COMMENT")) {//订单完成，可以评价（订单状态）
			txt_name.setText("订单完成");
			txt_time.setVisibility(View.GONE);
			txt_indenType.setText("订单已经结算完成");
			txt_callService.setVisibility(View.GONE);
			
			txt_indenRemark.setVisibility(View.GONE);
			layout_ordeReceivingTime.setVisibility(View.VISIBLE);//接单时间显示
			layout_amountInTotal.setVisibility(View.GONE);
			layout_negotiatedAdjustment.setVisibility(View.VISIBLE);
			layout_AmountPaid.setVisibility(View.VISIBLE);//预付金额
			layout_payTime.setVisibility(View.VISIBLE);//总支付
			layout_AsettlemenTime.setVisibility(View.VISIBLE);//结算时间
			layout_settlementMoney.setVisibility(View.VISIBLE);//结算金额
			layout_ServiceIntervene.setVisibility(View.GONE);//服务介入时
			layout_submitMoney.setVisibility(View.VISIBLE);//接收请算金额
			layout_CompleteSettlement.setVisibility(View.VISIBLE);//完成结算
			layout_closeAnAccount.setVisibility(View.VISIBLE);
			
			txt_serviceIntervene.setVisibility(View.GONE);
			
			txt_lianxi.setVisibility(View.VISIBLE);
			txt_submit.setText("去评价");
			txt_submit.setVisibility(View.VISIBLE);
			// Same review launch as in the approve sub-status. Once this listener is set, onClick
			// never sees the "去评价" label.
			lin_contactMe.setOnClickListener(new NoDoubleClickListener() {
				
				@Override
				protected void onNoDoubleClick(View v) {
					
					Bundle bundle = new Bundle();
					Intent intent = new Intent(RentIndentActivity.this, RentEvaluateActivity.class);
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
					bundle.putString("detailId", detailId);
					bundle.putString("createUserId", createUserId);
					bundle.putString("code", code);
					intent.putExtras(bundle);
					startActivity(intent);
				}
			});
		}else if(status.equals("ORDER_CLOSED")){//订单关闭(ORDER_CLOSED)
			txt_name.setText("订单关闭");
			txt_time.setVisibility(View.GONE);
			if (!StringUtil.isEmpty(cancelReason)) {
				txt_indenType.setVisibility(View.VISIBLE);
				txt_indenType.setText("关闭原因:"+"\n" + cancelReason);
			} else {
				txt_indenType.setVisibility(View.GONE);
			}
			txt_callService.setVisibility(View.GONE);
			txt_indenRemark.setVisibility(View.GONE);
			// The acceptance and payment rows each appear only when the callback wrote a time into
			// them.
			if (!StringUtil.isEmpty(txt_ordeReceivingTime.getText().toString())) {//接收时间
				layout_ordeReceivingTime.setVisibility(View.VISIBLE);//接单时间显示
			} else {
				layout_ordeReceivingTime.setVisibility(View.GONE);
			}
			if (!StringUtil.isEmpty(txt_payTime.getText().toString())) {
				layout_payTime.setVisibility(View.VISIBLE);//支付时间
			} else {
				layout_payTime.setVisibility(View.GONE);
			}
			layout_amountInTotal.setVisibility(View.GONE);
			layout_negotiatedAdjustment.setVisibility(View.GONE);
			layout_AmountPaid.setVisibility(View.GONE);//预付金额
			layout_AsettlemenTime.setVisibility(View.GONE);//结算时间
			layout_settlementMoney.setVisibility(View.GONE);//结算金额
			layout_ServiceIntervene.setVisibility(View.GONE);//服务介入时
			layout_submitMoney.setVisibility(View.GONE);//接收请算金额
			layout_CompleteSettlement.setVisibility(View.GONE);//完成结算
			if (!StringUtil.isEmpty(txt_PrepaidAmount.getText().toString())) {
				layout_PrepaidAmount.setVisibility(View.VISIBLE);
			}else{
				layout_PrepaidAmount.setVisibility(View.GONE);
			}
			if (!StringUtil.isEmpty(txt_Asettlement.getText().toString())) {
				layout_Asettlement.setVisibility(View.VISIBLE);//请算金额
			}else{
				layout_Asettlement.setVisibility(View.GONE);
			}
			if (!StringUtil.isEmpty(txt_priceSpreadMoney.getText().toString())) {
				layout_priceSpreadMoney.setVisibility(View.VISIBLE);
			}else{
				layout_priceSpreadMoney.setVisibility(View.GONE);
			}
			layout_closeAnAccount.setVisibility(View.VISIBLE);
			
			txt_lianxi.setVisibility(View.VISIBLE);
			// onClick matches this label and opens the dial dialog for createUserMobile.
			txt_submit.setText("马上联系项目方");
			txt_updatePrice.setVisibility(View.GONE);
			txt_serviceIntervene.setVisibility(View.GONE);//服务介入
		}else if(status.contains("ORDER_APPEAL")){//订单纠纷
			txt_name.setText("纠纷订单");
			txt_time.setVisibility(View.GONE);
			if (!StringUtil.isEmpty(appealReason)) {
				txt_indenType.setVisibility(View.VISIBLE);
				txt_indenType.setText("纠纷原因:"+"\n"+appealReason);//申述理由
			} else {
				txt_indenType.setVisibility(View.GONE);
			}
			
			if (!StringUtil.isEmpty(appealRemark)) {
				txt_indenRemark.setVisibility(View.VISIBLE);
				txt_indenRemark.setTextColor(Color.parseColor("#555555"));
				txt_indenRemark.setText("补充说明:" + appealRemark);
			}else {
				txt_indenRemark.setVisibility(View.GONE);
			}
			txt_callService.setVisibility(View.GONE);
			layout_ordeReceivingTime.setVisibility(View.VISIBLE);//接单时间显示
			layout_amountInTotal.setVisibility(View.GONE);
			layout_negotiatedAdjustment.setVisibility(View.GONE);
			layout_AmountPaid.setVisibility(View.GONE);//预付金额
			layout_payTime.setVisibility(View.VISIBLE);
			layout_AsettlemenTime.setVisibility(View.GONE);//结算时间
			layout_settlementMoney.setVisibility(View.GONE);//结算金额
			layout_ServiceIntervene.setVisibility(View.VISIBLE);//服务介入时
			layout_submitMoney.setVisibility(View.GONE);//接收请算金额
			layout_CompleteSettlement.setVisibility(View.GONE);//完成结算
			if (!StringUtil.isEmpty(txt_PrepaidAmount.getText().toString())) {
				layout_PrepaidAmount.setVisibility(View.VISIBLE);
			}else{
				layout_PrepaidAmount.setVisibility(View.GONE);
			}
			layout_Asettlement.setVisibility(View.GONE);
			if (!StringUtil.isEmpty(txt_priceSpreadMoney.getText().toString())) {
				layout_priceSpreadMoney.setVisibility(View.VISIBLE);
			}else{
				layout_priceSpreadMoney.setVisibility(View.GONE);
			}
			layout_closeAnAccount.setVisibility(View.VISIBLE);
			
			txt_lianxi.setVisibility(View.VISIBLE);
			txt_submit.setText("等待处理");
			txt_updatePrice.setVisibility(View.GONE);
			lin_contactMe.setBackgroundColor(Color.parseColor("#cccccc"));//设置颜色
			txt_serviceIntervene.setVisibility(View.GONE);
			// The confirm sub-status repeats the shared settings. It also shows the
			// settlement-offset row when that row has text, where the outer part hides it.
			if (status.equals("ORDER_APPEAL_CONFIRM")) {//订单纠纷介入确认(ORDER_APPEAL_CONFIRM)
				txt_name.setText("纠纷订单");
				txt_time.setVisibility(View.GONE);
				if (!StringUtil.isEmpty(appealReason)) {
					txt_indenType.setVisibility(View.VISIBLE);
					txt_indenType.setText("纠纷原因:"+"\n"+appealReason);
				} else {
					txt_indenType.setVisibility(View.GONE);
				}
				
				if (!StringUtil.isEmpty(appealRemark)) {
					txt_indenRemark.setVisibility(View.VISIBLE);
					txt_indenRemark.setTextColor(Color.parseColor("#555555"));
					txt_indenRemark.setText("补充说明:"+appealRemark);
				}else {
					txt_indenRemark.setVisibility(View.GONE);
				}
				txt_callService.setVisibility(View.GONE);
				txt_submit.setText("等待处理");
				layout_ordeReceivingTime.setVisibility(View.VISIBLE);//接单时间显示
				layout_amountInTotal.setVisibility(View.GONE);
				layout_negotiatedAdjustment.setVisibility(View.GONE);
				layout_AmountPaid.setVisibility(View.GONE);//预付金额
				layout_payTime.setVisibility(View.VISIBLE);
				layout_AsettlemenTime.setVisibility(View.GONE);//结算时间
				layout_settlementMoney.setVisibility(View.GONE);//结算金额
				layout_ServiceIntervene.setVisibility(View.VISIBLE);//服务介入时
				layout_submitMoney.setVisibility(View.GONE);//接收请算金额
				layout_CompleteSettlement.setVisibility(View.GONE);//完成结算
				if (!StringUtil.isEmpty(txt_PrepaidAmount.getText().toString())) {
					layout_PrepaidAmount.setVisibility(View.VISIBLE);
				}else {
					layout_PrepaidAmount.setVisibility(View.GONE);
				}
				if (!StringUtil.isEmpty(txt_Asettlement.getText().toString())) {
					layout_Asettlement.setVisibility(View.VISIBLE);//请算金额
				}else {
					layout_Asettlement.setVisibility(View.GONE);
				}
				
				if (!StringUtil.isEmpty(txt_priceSpreadMoney.getText().toString())) {
					layout_priceSpreadMoney.setVisibility(View.VISIBLE);
				}else {
					layout_priceSpreadMoney.setVisibility(View.GONE);
				}
				layout_closeAnAccount.setVisibility(View.VISIBLE);
				
				lin_contactMe.setBackgroundColor(Color.parseColor("#cccccc"));//设置颜色
				txt_serviceIntervene.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Fetches this order and fills the screen. The request builder is reset, given the single
	 * parameter code = billCode and sent as request "012021"; the reply arrives in success or
	 * fail. On success the reply is parsed into ResOrderManageEnitity, each non-empty value goes
	 * to its view and to the fields used by later clicks, and initDate applies the status layout.
	 * On fail only a toast is shown, and the rows keep their layout defaults.
	 */
	public void getManage() {
		ParseRequest.clear();
		ParseRequest.addHashtable("code", billCode); // 工单号 
		HttpUtil.request(this, ParseRequest.getRequestByHashtable("012021"), new HttpUtil.HttpResultListener() {
			
			@Override
			public void success(Message msg) {
				// A reply that arrives once the shared label is no longer this screen's (the screen
				// was closed and released it) is dropped.
				if (txt_time == null || txt_time != findViewById(R.id.txt_time)) {
					return;
				}
				// A reply that cannot be parsed gives null. The copying is then skipped, but
				// initDate still runs, so the status headings appear with empty details.
				ResOrderManageEnitity entity = ParseResponse.getRespObj(msg.obj.toString(),
						ResOrderManageEnitity.class);
				if (entity != null) {
					// Kept for the "查看GPS" button.
					gpsId = entity.getDeviceCode();//gpsId
					code = entity.getCode();//订单号
					if (code != null) {
						txt_orderNumber.setText(code);
					}
					// Most fields read later by click handlers are set only from non-empty values,
					// so an empty value in the reply leaves the field as it was.
					if (!StringUtil.isEmpty(entity.getCreateUserMobile())) {//用户电话人
						createUserMobile = entity.getCreateUserMobile();
					}
					// Each reason and remark has two checks, one for each case, so cancelReason,
					// appealReason and appealRemark are always overwritten with the reply's value,
					// empty or not. initDate tests them to decide whether to show the reason
					// lines.
					if (!StringUtil.isEmpty(entity.getCancelReason())) {
						cancelReason = entity.getCancelReason();//取消的原因
					}
					if (StringUtil.isEmpty(entity.getCancelReason())) {
						cancelReason = entity.getCancelReason();//取消的原因
					}
					if (!StringUtil.isEmpty(entity.getAppealReason())) {
						appealReason = entity.getAppealReason();//申述理由
					}
					if (StringUtil.isEmpty(entity.getAppealReason())) {
						appealReason = entity.getAppealReason();//申述理由
					}
					if (!StringUtil.isEmpty(entity.getAppealRemark())) {
						appealRemark = entity.getAppealRemark();
					}
					if (StringUtil.isEmpty(entity.getAppealRemark())) {
						appealRemark = entity.getAppealRemark(); //申述备注信息
					}
					// waitTime is an epoch time in milliseconds, and subtracting the current time
					// gives the countdown length. For example, a waitTime 60,000 ms ahead of the
					// clock gives time = 60,000, a one-minute countdown. A non-numeric value makes
					// Long.valueOf throw NumberFormatException.
					if (!StringUtil.isEmpty(entity.getWaitTime())) {
						waitTime = entity.getWaitTime();//等待时间
						time = Long.valueOf(waitTime) - System.currentTimeMillis();
					}
					
					// The raw value, decimals included, is kept in deviceLimit for the price
					// dialog. Only the displayed value is trimmed.
					if (!StringUtil.isEmpty(entity.getDeviceLimit())) {//设备时限器
						String  timelimit = entity.getDeviceLimit();
						deviceLimit = timelimit;
						// Everything from the last dot on is dropped. For example, "8.0" is shown
						// as " × 8", and "8" as it is.
						int dotIndex = timelimit.lastIndexOf(".");
						String timelimits = dotIndex >= 0 ? timelimit.substring(0, dotIndex) : timelimit;
						txt_deviceLimit.setText(" × "+timelimits);
					}
					
					if (!StringUtil.isEmpty(entity.getCreateTime())) {//订单创建时间
						// Time values arrive as millisecond strings and are turned into display
						// text by DataUtil.getDateToString. The same pattern repeats for every
						// time below.
						txt_OrderTime.setText(DataUtil.getDateToString(Long.valueOf(entity.getCreateTime())));
					}
					if (!StringUtil.isEmpty(entity.getStartConfirmMoney())){
						// The start-settlement amount fills both the checked-amount row and the
						// offset row.
						txt_submitMoney.setText(" ￥ "+entity.getStartConfirmMoney());
						txt_Asettlement.setText(" ￥ "+entity.getStartConfirmMoney());
					}
					if (StringUtil.isEmpty(entity.getStartConfirmMoney())) {
						// Visibility set here does not last for most rows. initDate runs after
						// this callback, first hides every optional row and then shows rows by
						// status. What reaches the screen is the text written here, and some
						// status branches test that text.
						layout_submitMoney.setVisibility(View.GONE);
						layout_Asettlement.setVisibility(View.GONE);
					}
					
					String deviceMainImg = entity.getDeviceMainImg();//设备主要的图片
					// R.drawable.ic_launcher is passed as the default image for the device
					// picture.
					ImageLoadTools.disPlay(deviceMainImg, img_deviceMainImg, R.drawable.ic_launcher);
					
					// The cast requires the entity to return an ArrayList. The list is kept
					// because the photo clicks pass it whole to the viewer. At most the first
					// three paths are shown, so a list of two leaves photo3 untouched.
					imgPaths = (ArrayList<String>) entity.getProjectImgPaths();//图片列表
					if(imgPaths != null && imgPaths.size() > 0){
						ImageLoadTools.disPlay(imgPaths.get(0), photo1, R.drawable.zzg_device_default);
						if (imgPaths.size() > 1) {
							ImageLoadTools.disPlay(imgPaths.get(1),photo2,R.drawable.zzg_device_default);
						}
						
						if (imgPaths.size() > 2) {
							ImageLoadTools.disPlay(imgPaths.get(2), photo3, R.drawable.zzg_device_default);
						}
					}
					if (!StringUtil.isEmpty(entity.getCreateUserId())) {
						createUserId = entity.getCreateUserId();//订单创建人用户Id
					}
					
					// basePrice and devicePrice, like deviceLimit and orderMoney, are handed to
					// AlterPayDialog by onClick.
					if (!StringUtil.isEmpty(entity.getDeviceBasePrice())) {
						basePrice = entity.getDeviceBasePrice();//设备保底价
						txt_deviceBasePrice.setText("保底价: ￥ " + entity.getDeviceBasePrice());
					}
					
					if (StringUtil.isEmpty(entity.getPaymentTime())) {
						layout_payTime.setVisibility(View.GONE);
					
					}
					if (!StringUtil.isEmpty(entity.getPaymentTime())) {//支付时间
						txt_payTime.setText(DataUtil.getDateToString(Long.valueOf(entity.getPaymentTime())));
					}
					
					// The edit-confirm time is written into the settlement time text first. If the
					// reply also has startConfirmTime, the write further down replaces it, so the
					// start time wins when both exist.
					if (!StringUtil.isEmpty(entity.getEditConfirmTime())) {//修改价格后待核算的时间
						txt_AsettlemenTime.setText(DataUtil.getDateToString(Long.valueOf(entity.getEditConfirmTime())));
						layout_payTime.setVisibility(View.VISIBLE);
					}
					
					if (StringUtil.isEmpty(entity.getEditConfirmTime())) {
						layout_AsettlemenTime.setVisibility(View.GONE);
					}
					
					if (!StringUtil.isEmpty(entity.getAdvancePayMoney())) {//预付款
						txt_PrepaidAmount.setText(" ￥ "+entity.getAdvancePayMoney());
					}
					if (StringUtil.isEmpty(entity.getAdvancePayMoney())) {
						layout_PrepaidAmount.setVisibility(View.GONE);//预付款
					}
					
					if (!StringUtil.isEmpty(entity.getDevicePrice())) {//机器队的报价格
						devicePrice = entity.getDevicePrice();
						txt_machineTeamPrice.setText(" ￥ "+entity.getDevicePrice());
					}
					entity.getProjectBLNG();
					entity.getProjectBLAT();
					// deviceDistance, deviceName and deviceId are what the device detail screen
					// receives from the image and name clicks.
					if (!StringUtil.isEmpty(entity.getDeviceDistance())) {
						deviceDistance = entity.getDeviceDistance(); //距离
					}
					if (!StringUtil.isEmpty(entity.getProjectAddress())) {//项目地址
						txt_userCity.setText(entity.getProjectAddress());
					}
					if (!StringUtil.isEmpty(entity.getProjectRemark())) {//项目备注
						projectEdtxt.setText(entity.getProjectRemark());
					}
					if (!StringUtil.isEmpty(entity.getDeviceName())) {//设备名字
						deviceName = entity.getDeviceName();
						txt_equipmentName.setText(deviceName); 
					}
					
					if (!StringUtil.isEmpty(entity.getConfirmMoney())) {//结算金额

						entity.getConfirmMoney();
					}
					if (!StringUtil.isEmpty(entity.getDeviceId())) {
						deviceId = entity.getDeviceId(); //设备Id
					}
					if (!StringUtil.isEmpty(entity.getDeviceUserId())) {//设备用户Id
						deviceUserId = entity.getDeviceUserId();
					}
					
					entity.getCreateUserId();
					// detailId goes to the price dialog and to the review screen.
					if (!StringUtil.isEmpty(entity.getDetailId())) {
						detailId = entity.getDetailId();
					}
					// One confirm time fills both the completion row and the audit row.
					if (!StringUtil.isEmpty(entity.getFinConfirmTime())) {//项目方确认结算时间（财务确认后的）
						String finConfirmTime = DataUtil.getDateToString(Long.valueOf(entity.getFinConfirmTime()));
						txt_CompleteTime.setText(finConfirmTime);
						txt_auditTime.setText(finConfirmTime);
					}
					if (StringUtil.isEmpty(entity.getFinConfirmTime())) {
						// layout_auditTime is outside initDate's reset, so hiding it here lasts
						// unless an approve-status branch shows it again.
						layout_auditTime.setVisibility(View.GONE);//结算完成时间
						layout_CompleteSettlement.setVisibility(View.GONE);
					}
					entity.getCancelTime();//取消时间
					if (!StringUtil.isEmpty(entity.getConfirmMoney())) {//结算费用
						txt_settlementMoney.setText(" ￥ "+entity.getConfirmMoney());
					}
					// Only the formatted text is kept. Before passing the time to the price
					// dialog, onClick turns the text back into a number with
					// DataUtil.getStringToDate, so the dialog gets the time only as precisely as
					// the display format holds it.
					if (!StringUtil.isEmpty(entity.getInTime())) {//预约进场时间
						inTimeDate = DataUtil.getDateToString(Long.valueOf(entity.getInTime()));
						txt_inTime.setText(inTimeDate);
					}
					entity.getDeviceCode();//设备编码
					if (!StringUtil.isEmpty(entity.getOutTime())) {//预约出场时间
						outTimeDate = DataUtil.getDateToString(Long.valueOf(entity.getOutTime()));
						txt_outTime.setText(outTimeDate);
					}
					entity.getOrderStatus();
					if (StringUtil.isEmpty(entity.getAppealTime())) {//申述时间
						layout_ServiceIntervene.setVisibility(View.GONE);
					}
					if (!StringUtil.isEmpty(entity.getAppealTime())) {//客户介入的时间
						txt_ServiceInterveneTime.setText(DataUtil.getDateToString(Long.valueOf(entity.getAppealTime())));
					}
					// initDate's closed-order branch looks at this text to decide whether to show
					// the acceptance row.
					if (StringUtil.isEmpty(entity.getAcceptTime())) {//接单的时间
						layout_ordeReceivingTime.setVisibility(View.GONE);
					}
					if (!StringUtil.isEmpty(entity.getAcceptTime())) {//接单的时间
						txt_ordeReceivingTime.setText(DataUtil.getDateToString(Long.valueOf(entity.getAcceptTime())));
					}
					if (StringUtil.isEmpty(entity.getStartConfirmTime())) {//发起结算的时间
						layout_AsettlemenTime.setVisibility(View.GONE);
					}
					
					if (!StringUtil.isEmpty(entity.getStartConfirmTime())) {//发起结算的时间
						txt_AsettlemenTime.setText(DataUtil.getDateToString(Long.valueOf(entity.getStartConfirmTime())));
					}
					
					String linkman = entity.getLinkman();//联系人
					if (!StringUtil.isEmpty(linkman)) {
						txt_userNamme.setText(linkman);
					}
					// orderMoney fills both the amount-paid row and the total row, and it is also
					// passed to the price dialog.
					if (!StringUtil.isEmpty(entity.getOrderMoney())) {//合计金额
						orderMoney = entity.getOrderMoney();
						txt_AmountPaid.setText(" ￥ "+orderMoney);
						txt_amountInTotal.setText(" ￥ "+orderMoney);
					}if (StringUtil.isEmpty(entity.getOrderMoney())) {
						layout_amountInTotal.setVisibility(View.GONE);
						layout_AmountPaid.setVisibility(View.GONE);
					}
					
					String telephone = entity.getTelephone();//电话
					if (!StringUtil.isEmpty(telephone)) {
						txt_userPhone.setText(telephone);
					}
					entity.getProjectName();//项目名称
					entity.getFinAppealTime();//申诉结束时间
					
					if (!StringUtil.isEmpty(entity.getAddPayMoney())){//价格增条金额
						// This add-pay text is replaced right below by the computed spread, so it
						// only survives while the settlement or advance amount is missing.
						txt_priceSpreadMoney.setText(" ￥ "+entity.getAddPayMoney());
					}
					 // Spread = confirmMoney - advancePayMoney, worked out only when both are
					 // present. For example, 1200 - 1000 shows "  ￥ 200.0", and 800 - 1000
					 // shows "- ￥ 200.0". Both signs are drawn in red.
					if (!StringUtil.isEmpty(entity.getConfirmMoney()) && !StringUtil.isEmpty(entity.getAdvancePayMoney())) {
						// Double.valueOf throws NumberFormatException on a non-numeric amount.
						// Results use Java's default double text, such as 200.0.
						double priceSpreadMoney = Double.valueOf(entity.getConfirmMoney())-Double.valueOf(entity.getAdvancePayMoney());
						if (priceSpreadMoney >= 0) {
							txt_priceSpreadMoney.setText("  ￥ "+priceSpreadMoney);
							txt_priceSpreadMoney.setTextColor(Color.parseColor("#ff0000"));
						}else {
							txt_priceSpreadMoney.setText("- ￥ "+(-1*priceSpreadMoney));
							txt_priceSpreadMoney.setTextColor(Color.parseColor("#ff0000"));
						}
					}
					
					 // Negotiated adjustment = initOrderMoney - orderMoney, likewise only when both
					 // are present. For example, 5000 - 4500 shows "+ ￥500.0", and 4500 - 5000
					 // shows "- ￥500.0" with the magnitude.
					if (!StringUtil.isEmpty(entity.getInitOrderMoney()) && !StringUtil.isEmpty(entity.getOrderMoney())) {
						double consultMoney = Double.valueOf(entity.getInitOrderMoney())-Double.valueOf(entity.getOrderMoney());
						if (consultMoney >= 0) {
							txt_negotiatedAdjustment.setText("+ ￥"+ consultMoney);
							txt_negotiatedAdjustment.setTextColor(Color.parseColor("#ff0000"));//设置颜色
						}else {
							txt_negotiatedAdjustment.setText("- ￥"+ (-1*consultMoney));
							txt_negotiatedAdjustment.setTextColor(Color.parseColor("#ff0000"));//设置颜色
						}
					}
					
					if (StringUtil.isEmpty(entity.getInitOrderMoney()) || StringUtil.isEmpty(entity.getOrderMoney())) {
						layout_negotiatedAdjustment.setVisibility(View.GONE);
					}
				}
				// Called at the end of success even when entity is null. fail does not call it, so
				// a failed load leaves the status headings and button as the layout defines them.
				initDate();
			}
			
			@Override
			public void fail(Message msg) {
				// The failure message is shown as the listener delivers it, and no retry is made.
				ToastUtil.showToast(msg.obj.toString());
			}
		});
	
	}
	
	/**
	 * Looks up every view of indent_main and wires the clicks. The photo and name listeners are
	 * NoDoubleClickListener instances and the device image uses a plain listener. The
	 * intervention, chat, hotline, contact and bottom button clicks go to this activity's onClick.
	 */
	private void initView() {
		txt_indenRemark = (TextView) findViewById(R.id.txt_indenRemark);
		
		txt_deviceBasePrice = (TextView) findViewById(R.id.txt_deviceBasePrice);//最低保底
		txt_deviceLimit = (TextView) findViewById(R.id.txt_deviceLimit);
		projectEdtxt = (TextView) findViewById(R.id.projectEdtxt);//项目备注
		photo1 = (ImageView) findViewById(R.id.photo1);
		// Each photo opens the viewer at its own index, passed as the string extra "ID", together
		// with the whole path list. imgPaths stays null until a reply with images arrives.
		photo1.setOnClickListener(new NoDoubleClickListener() {
			@Override
			protected void onNoDoubleClick(View v) {
				Intent intent = new Intent(RentIndentActivity.this,PhotoDetailActivity.class);
				intent.putExtra("ID", "0");
				intent.putStringArrayListExtra("imagePath", imgPaths);
				startActivity(intent);
			}
		});
		photo2 = (ImageView) findViewById(R.id.photo2);
		photo2.setOnClickListener(new NoDoubleClickListener() {
			@Override
			protected void onNoDoubleClick(View v) {
				Intent intent = new Intent(RentIndentActivity.this,PhotoDetailActivity.class);
				intent.putExtra("ID", "1");
				intent.putStringArrayListExtra("imagePath", imgPaths);
				startActivity(intent);
			}
		});
		photo3 = (ImageView) findViewById(R.id.photo3);
		photo3.setOnClickListener(new NoDoubleClickListener() {
			@Override
			protected void onNoDoubleClick(View v) {
				Intent intent = new Intent(RentIndentActivity.this,PhotoDetailActivity.class);
				intent.putExtra("ID", "2");
				intent.putStringArrayListExtra("imagePath", imgPaths);
				startActivity(intent);
			}
		});
		txt_submit = (TextView) findViewById(R.id.txt_submit);// 申述确认，查看GPS，支付，同意接单，去评价
		txt_updatePrice = (TextView) findViewById(R.id.txt_updatePrice);
		txt_orderNumber = (TextView) findViewById(R.id.txt_orderNumber);//订单号
		txt_submitMoney = (TextView) findViewById(R.id.txt_submitMoney);//结算金额
		img_deviceMainImg = (ImageView) findViewById(R.id.img_deviceMainImg);//机主队的图片
		// Opens the device detail screen with deviceId, deviceName and deviceDistance from the
		// reply. Unlike the name link, it uses a plain listener, so taps are not debounced.
		img_deviceMainImg.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Bundle bundle = new Bundle();
				Intent intent = new Intent(RentIndentActivity.this,
						DetailnfoActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
				bundle.putString("mageId", deviceId);
				bundle.putString("mageName", deviceName);
				bundle.putString("distance", deviceDistance);
				intent.putExtras(bundle);
				startActivity(intent);
				
			}
		});
		txt_CompleteTime = (TextView) findViewById(R.id.txt_CompleteTime);//结算完成时间
		txt_serviceIntervene = (TextView) findViewById(R.id.txt_serviceIntervene);// 服务介入
		txt_serviceIntervene.setOnClickListener(this);//服务中人员介入
		txt_auditTime = (TextView) findViewById(R.id.txt_auditTime);//审核时间
		// Stored in the static field. This is the reference that getManage's callback compares
		// with findViewById and that onDestroy releases.
		txt_time = (TextView) findViewById(R.id.txt_time);//时间
		txt_name = (TextView) findViewById(R.id.txt_name);
		txt_indenType = (TextView) findViewById(R.id.txt_indenType);
		txt_callService = (TextView) findViewById(R.id.txt_callService);
		layout_orderNumber = (LinearLayout) findViewById(R.id.layout_orderNumber);//订单号
		layout_OrderTime = (LinearLayout) findViewById(R.id.layout_OrderTime);//创建订单时间
		layout_ordeReceivingTime = (LinearLayout) findViewById(R.id.layout_ordeReceivingTime);//接收时间
		layout_payTime = (LinearLayout) findViewById(R.id.layout_payTime);//支付时间
		layout_ServiceIntervene = (LinearLayout) findViewById(R.id.layout_ServiceIntervene);//服务中人员介入
		layout_AsettlemenTime = (LinearLayout) findViewById(R.id.layout_AsettlemenTime);//发起结算时间
		layout_settlementMoney = (LinearLayout) findViewById(R.id.layout_settlementMoney);//结算金额
		layout_submitMoney = (LinearLayout) findViewById(R.id.layout_submitMoney);//接收核对金额
		layout_CompleteSettlement = (LinearLayout) findViewById(R.id.layout_CompleteSettlement);//完成结算时间
		layout_auditTime = (LinearLayout) findViewById(R.id.layout_auditTime);//审核时间
		
		txt_OrderTime = (TextView) findViewById(R.id.txt_OrderTime);//创建订单时间
		txt_ordeReceivingTime = (TextView) findViewById(R.id.txt_ordeReceivingTime);
		txt_payTime = (TextView) findViewById(R.id.txt_payTime);
		txt_ServiceInterveneTime = (TextView) findViewById(R.id.txt_ServiceInterveneTime);
		txt_AsettlemenTime = (TextView) findViewById(R.id.txt_AsettlemenTime);//发起结算的时间
		txt_settlementMoney = (TextView) findViewById(R.id.txt_settlementMoney);//结算费用
		
		txt_userNamme = (TextView) findViewById(R.id.txt_userNamme);
		txt_userPhone = (TextView) findViewById(R.id.txt_userPhone);
		txt_userCity = (TextView) findViewById(R.id.txt_userCity);
		txt_inTime = (TextView) findViewById(R.id.txt_inTime);
		txt_outTime = (TextView) findViewById(R.id.txt_outTime);
		txt_equipmentName = (TextView) findViewById(R.id.txt_equipmentName);
		txt_equipmentName.setOnClickListener(new NoDoubleClickListener() {
			
			@Override
			protected void onNoDoubleClick(View v) {
				Bundle bundle = new Bundle();
				Intent intent = new Intent(RentIndentActivity.this,
						DetailnfoActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
				bundle.putString("mageId", deviceId);
				bundle.putString("mageName", deviceName);
				bundle.putString("distance", deviceDistance);
				intent.putExtras(bundle);
				startActivity(intent);

			}
		});
		txt_city = (TextView) findViewById(R.id.txt_city);
		txt_distance = (TextView) findViewById(R.id.txt_distance);
		layout_amountInTotal = (LinearLayout) findViewById(R.id.layout_amountInTotal);//合计金额
		layout_negotiatedAdjustment = (LinearLayout) findViewById(R.id.layout_negotiatedAdjustment);//协商差价
		layout_AmountPaid = (LinearLayout) findViewById(R.id.layout_AmountPaid);//预付金额
		layout_PrepaidAmount = (LinearLayout) findViewById(R.id.layout_PrepaidAmount);//额外支付
		layout_Asettlement = (LinearLayout) findViewById(R.id.layout_Asettlement);//预付金额抵消
		layout_priceSpreadMoney = (LinearLayout) findViewById(R.id.layout_priceSpreadMoney);//价格差
		txt_machineTeamPrice = (TextView) findViewById(R.id.txt_machineTeamPrice);//机队报价
		
		txt_amountInTotal = (TextView) findViewById(R.id.txt_amountInTotal);//合计金额
		txt_negotiatedAdjustment = (TextView) findViewById(R.id.txt_negotiatedAdjustment);//协商金额
		txt_AmountPaid = (TextView) findViewById(R.id.txt_AmountPaid);//实际支付
		txt_PrepaidAmount = (TextView) findViewById(R.id.txt_PrepaidAmount);//额外支付
		txt_Asettlement = (TextView) findViewById(R.id.txt_Asettlement);//预付抵消金额
		txt_priceSpreadMoney = (TextView) findViewById(R.id.txt_priceSpreadMoney);//价格差
		
		layout_closeAnAccount = (LinearLayout) findViewById(R.id.layout_closeAnAccount);
		// 联系我们
		txt_OnlineChat = (TextView) findViewById(R.id.txt_onlineChat);// 在线客服
		txt_OnlineChat.setOnClickListener(this);
		txt_kefu = (TextView) findViewById(R.id.txt_kefu);// 服务热线
		txt_kefu.setOnClickListener(this);
		txt_lianxi = (TextView) findViewById(R.id.txt_lianxi);//联系我们
		txt_lianxi.setOnClickListener(this);
		// This activity starts as the bottom button's listener, and initDate replaces it with a
		// review listener for the two review statuses.
		lin_contactMe = (LinearLayout) findViewById(R.id.lin_contactMe);//联系机主
		lin_contactMe.setOnClickListener(this);
	}

	/**
	 * Static, so every instance of this screen shares it, and each initView overwrites it with its
	 * own label. The countdown writes through it, getManage drops a reply once its screen no
	 * longer owns it, and onDestroy clears it only when it belongs to the closing screen.
	 */
	public static TextView txt_time;

	
	/**
	 * 订单金额
	 */
	LinearLayout layout_AmountPaid;

	public static String TIME_CHANGED_ACTION = "com.sysavel.zzg.view.activity.menu.TIME_CHANGED_ACTION";
	TextView txt_lianxi;// 联系我们
	TextView txt_name, txt_indenType,txt_submit, txt_updatePrice;// 有单状态，时间提示，弹框 提交(服务申述),支付，同意接单，去评价
	TextView txt_callService, txt_indenRemark;// 提示信息,备注信息
	LinearLayout layout_orderNumber;// 订单编号
	/**
	 * 订单时间，接收时间，支付时间，申请时间，发起结算时间，结算金额,接收核算金额
	 */
	LinearLayout layout_OrderTime,
			layout_ordeReceivingTime, layout_payTime,
			layout_ServiceIntervene, layout_AsettlemenTime, layout_submitMoney,
			layout_settlementMoney;

	// 联系我们
	TextView  txt_OnlineChat;// 在线客服
	LinearLayout lin_contactMe;// 联系我
	TextView txt_kefu;// 服务热线

	LinearLayout layout_closeAnAccount;// 结算汇总
	TextView txt_OrderTime, txt_ordeReceivingTime, txt_payTime,
			txt_ServiceInterveneTime, txt_AsettlemenTime;

	TextView txt_userNamme, txt_userPhone, txt_userCity, txt_inTime,
			txt_outTime;

	TextView txt_equipmentName, txt_city, txt_distance;

	TextView txt_orderNumber, txt_deviceBasePrice, txt_deviceLimit,
			txt_settlementMoney, txt_submitMoney;
	TextView txt_serviceIntervene;// 服务介入
	TextView txt_machineTeamPrice;// 机队报价

	LinearLayout layout_amountInTotal, layout_negotiatedAdjustment,
			layout_PrepaidAmount, layout_Asettlement, layout_priceSpreadMoney;
	TextView txt_amountInTotal, txt_negotiatedAdjustment, txt_PrepaidAmount,
			txt_Asettlement, txt_priceSpreadMoney;
	/**
	 * 完成结算时间，审核时间
	 */
	LinearLayout layout_CompleteSettlement, layout_auditTime;
	TextView txt_CompleteTime, txt_AmountPaid, txt_auditTime;

	String billCode;// 订单编号
	/**
	 * code is the order number echoed by the server. It, not billCode, is what later screens and
	 * dialogs receive.
	 */
	String status,code, waitTime;// 订单状态,订单编号,等待时间
	
	String deviceLimit;// 设备时限器
	String outTimeDate, inTimeDate;// 出场时间,进场时间
	/**
	 * Only one timer runs at a time: getTimer cancels the old one first, and onDestroy cancels the
	 * last.
	 */
	CountDownTimer mycount;// 倒计时
	/**
	 * Countdown length in milliseconds, computed from waitTime in the reply. It is zero until a
	 * reply with waitTime arrives.
	 */
	long time;
	String createUserId;// 订单创建人用户Id
	String deviceId;// 设备id 用于跳转详情页
	String gpsId;// 设备编码 用于查看GPS定位
	String basePrice;// 保底价
	String devicePrice;// 机队报价
	String deviceDistance;// 工作距离
	String deviceName;// 设备名称
	String deviceUserId;// 机主用户Id
	String detailId;// 设备明细Id
	String cancelReason;// 关闭原因
	String createUserMobile;// 创建订单人的电话号码
	String appealReason;// 理由
	String appealRemark;// 补充说明
	/**
	 * Null until a reply with images arrives.
	 */
	ArrayList<String> imgPaths;// 照片路径

	TextView projectEdtxt;// 项目备注
	ImageView photo1, photo2, photo3;// 照片
	ImageView img_deviceMainImg;// 机户对队的图片
	/**
	 * 订单金额
	 */
	String orderMoney;//项目方总共应该支付金额

	/**
	 * Dispatches on the view id. For lin_contactMe it branches again on the text initDate put on
	 * txt_submit, so each label string must match exactly in both places. A label with no case,
	 * such as "去评价" or "等待处理", makes the tap do nothing.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
	
		case R.id.txt_serviceIntervene:// 服务人员介入
			// The intervention screen gets the server's order code and the current status.
			Intent intent = new Intent(this, RentServiceInterveneActivity.class);// 将要跳转的界面
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
			intent.putExtra("code", code);//  工单编号
			intent.putExtra("orderStatus", status);//订单状态
			startActivity(intent);
			break;
		case R.id.txt_onlineChat:// 在线客服

			// Chat opens with the order creator. When the creator is the signed-in user, a toast
			// is shown instead.
			if (User.userId.equals(createUserId)) {
				ToastUtil.showToast("不能和自己聊天");
			} else {
				Intent intentOnline = new Intent(this, ChatActivity.class);// 将要跳转的界面
				intentOnline.putExtra("userId", createUserId);
				startActivity(intentOnline);
			}
			break;
		case R.id.txt_kefu:// 服务热线
		    // The hotline number comes from the string resource zzg_mobi, and the call is placed
		    // only after the confirm button.
		    PhoneDialog.Builder hotlineBuilder = new PhoneDialog.Builder(this).setMessage("点击确定,"+"给“"+getText(R.string.zzg_mobi).toString()+"”打电话");
		    hotlineBuilder.setRightButton("确定", new DialogInterface.OnClickListener() {
				
				@Override
				public void onClick(DialogInterface dialog, int which) {
					ServiceInterfaceUtil.openPhone(RentIndentActivity.this, getText(R.string.zzg_mobi).toString());
					dialog.dismiss();
				}
			});
		    hotlineBuilder.setLeftButton("取消", new DialogInterface.OnClickListener() {
				
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
				}
			});
			hotlineBuilder
					.create().show();
			break;
		
		case R.id.txt_lianxi:// 联系项目方
			// Dials the order creator's number as copied from the reply.
			PhoneDialog.Builder builder = new PhoneDialog.Builder(RentIndentActivity.this).setMessage("点击确定,"+"给“"+ createUserMobile +"”打电话");
			builder.setRightButton("确定", new DialogInterface.OnClickListener() {
				
				@Override
				public void onClick(DialogInterface dialog, int which) {
					ServiceInterfaceUtil.openPhone(RentIndentActivity.this, createUserMobile);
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
			
			break;
			
		case R.id.lin_contactMe:// 联系我们
			// An empty label, as before any reply, skips all cases.
			String txtContactMe = txt_submit.getText().toString();
			if (!StringUtil.isEmpty(txtContactMe)) {
				if("同意接单".equals(txtContactMe)){
					// The formatted entry and exit times are turned back into numbers and passed
					// to the dialog as strings.
					String inTime = DataUtil.getStringToDate(inTimeDate) +"";
					String outTime = DataUtil.getStringToDate(outTimeDate)+"";
					// The accept and reprice dialogs both receive the order code, detailId, the
					// two times, the raw deviceLimit and the three prices from the reply.
					final AlterPayDialog.Builder payBuilder = new AlterPayDialog.Builder(RentIndentActivity.this, code, detailId, inTime, outTime, deviceLimit, devicePrice, basePrice, orderMoney)
					.setTitle("接单前请确认好项目信息和价格")
					.setLittletitle("可修改价格，一定预先跟项目方沟通");
		     
				    payBuilder.setRightButton("确定", new DialogInterface.OnClickListener() {
						
						@Override
						public void onClick(DialogInterface dialog, int which) {
							hideSoftInput();
							// The dialog builder makes the accept request, and this screen then
							// closes without waiting for its result.
							payBuilder.acceptOrder();//接单
							Intent intent = new Intent(RentIndentActivity.this, RentIndentCenterActivity.class);
							intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
							finish();
						}
					
					});
				    payBuilder.setLeftButton("取消", new DialogInterface.OnClickListener() {
						
						@Override
						public void onClick(DialogInterface dialog, int which) {
							hideSoftInput();
							dialog.dismiss();
						}
					});
					payBuilder.create().show();
				}else if("修改价格".equals(txtContactMe)){
					String inTime = DataUtil.getStringToDate(inTimeDate) +"";
					String outTime = DataUtil.getStringToDate(outTimeDate)+"";
					final AlterPayDialog.Builder payBuilder = new AlterPayDialog.Builder(RentIndentActivity.this, code, detailId, inTime, outTime, deviceLimit, devicePrice, basePrice, orderMoney)
					.setTitle("已接单，可修改价格")
					.setLittletitle("修改之前，确保与项目方沟通清楚");
		     
				    payBuilder.setRightButton("确定", new DialogInterface.OnClickListener() {
						
						@Override
						public void onClick(DialogInterface dialog, int which) {
							hideSoftInput();
							// Works like accept, but sends the edited price through
							// acceptEditOrder and then closes.
							payBuilder.acceptEditOrder();//修改价格
							finish();
						}
					
					});
				    payBuilder.setLeftButton("取消", new DialogInterface.OnClickListener() {
						
						@Override
						public void onClick(DialogInterface dialog, int which) {
							hideSoftInput();
							dialog.dismiss();
						}
					});
					payBuilder.create().show();
					
				}else if("查看GPS".equals(txtContactMe)){//查看GPS
					// gpsId is the device code from the reply. Without it, a toast is shown
					// instead of the map.
					if(!StringUtil.isEmpty(gpsId)){//跳转到GPS
						Intent intentGPS = new Intent(this,MapGpsActivity.class);
						intentGPS.putExtra("gpsId", gpsId);
						startActivity(intentGPS);
					}else{
						ToastUtil.showToast("暂时无法定位该设备的位置，请联系机主或找重工客服");
					}
				}else if("联系项目方".equals(txtContactMe)){// 联系项目方
					PhoneDialog.Builder callBuilder = new PhoneDialog.Builder(RentIndentActivity.this).setMessage("点击确定,"+"给“"+ createUserMobile +"”打电话");
					callBuilder.setRightButton("确定", new DialogInterface.OnClickListener() {
						
						@Override
						public void onClick(DialogInterface dialog, int which) {
							ServiceInterfaceUtil.openPhone(RentIndentActivity.this, createUserMobile);
							dialog.dismiss();
						}
					});
					callBuilder.setLeftButton("取消", new DialogInterface.OnClickListener() {
						
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
						}
					});
					callBuilder.create().show();
				}else if("进入钱包".equals(txtContactMe)){//钱包
					// Opens the wallet, and the flags reuse an instance already in the stack.
					Intent walletIntent = new Intent(this,WalletActivity.class);
					walletIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
					startActivity(walletIntent);
				
				}else if("马上联系项目方".equals(txtContactMe)){//联系项目方
					 // Same dial dialog as the "联系项目方" case, reached from the closed-order label.
					 PhoneDialog.Builder callBuilder = new PhoneDialog.Builder(RentIndentActivity.this).setMessage("点击确定,"+"给“"+ createUserMobile +"”打电话");
					 callBuilder.setRightButton("确定", new DialogInterface.OnClickListener() {
							
							@Override
							public void onClick(DialogInterface dialog, int which) {
								ServiceInterfaceUtil.openPhone(RentIndentActivity.this, createUserMobile);
								dialog.dismiss();
							}
						});
					 callBuilder.setLeftButton("取消", new DialogInterface.OnClickListener() {
						
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
						}
					});
					callBuilder.create().show();
				}
			}
			break;

		default:
			break;
		}
	}
	/**
	 *  倒计时
	 * @param remainingMillis
	 */
	  private void getTimer(long remainingMillis) {
			// Starts the countdown on txt_time for remainingMillis, ticking every 1000 ms. Any
			// timer already running is cancelled first, so two timers never write the label at
			// once when this method runs again. Any exception while creating or starting the timer
			// is caught and ignored.
			try {
				if (mycount != null) {
					mycount.cancel();
					mycount = null;
				}
				mycount = new Mycount(remainingMillis, 1000);
				mycount.start();
			} catch (Exception e) {

			}
		}
 


	/**
	 * CountDownTimer that writes the remaining time into the static txt_time on each tick and
	 * greys the label when done. It writes to whichever label the static field holds at that
	 * moment.
	 */
	class Mycount extends CountDownTimer {
		public Mycount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onFinish() {
				// Turning the label grey marks that the wait has run out, and the text keeps the
				// last tick's value.
				txt_time.setTextColor(getResources().getColor(R.color.gray));
		}

		@Override
		public void onTick(long millisUntilFinished) {
			try {
				// The remaining milliseconds are wrapped in a Date and formatted by
				// ThreadLocalDateUtil. A formatting error is printed, and that tick's text is
				// skipped.
				txt_time.setText(ThreadLocalDateUtil.formatDate(new Date(millisUntilFinished)));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
   /**
    * 防止多次点击的监听
    */
	public abstract class NoDoubleClickListener implements View.OnClickListener {
		/**
		 * Taps must be more than 1000 ms apart. For example, a first tap at T is accepted and a
		 * tap at T+800 is dropped. Dropped taps do not update lastClickTime, so a tap at T+1000 is
		 * dropped too, while one at T+1001 passes.
		 */
		public static final int MIN_CLICK_DELAY_TIME = 1000;
		/**
		 * Held separately by each listener, so each button debounces on its own. The starting
		 * value of zero lets the first tap through, since the clock reading is far larger.
		 */
		private long lastClickTime = 0;

		@Override
		public void onClick(View v) {
			long currentTime = Calendar.getInstance().getTimeInMillis();
			if (currentTime - lastClickTime > MIN_CLICK_DELAY_TIME) {
				lastClickTime = currentTime;
				onNoDoubleClick(v);
			}
		}

		protected abstract void onNoDoubleClick(View v);
	}

}
