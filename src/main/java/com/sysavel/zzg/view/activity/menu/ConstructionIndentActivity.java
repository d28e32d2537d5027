/*
 * Shows one equipment rental order to the side that placed it, and turns a single action button
 * into what the order's status allows: call, pay, view GPS, agree to settlement, rate or reorder.
 * initControls reads billCode and status from the intent, binds views in initView and calls
 * getManage. Its success handler copies the reply into labels and fields, then calls initDate to
 * choose rows for the status and start any countdown. onClick acts on the button text that
 * initDate set, so a label and its action must change together. The static txt_time label is
 * shared by all instances and released in onDestroy.
 */
package com.sysavel.zzg.view.activity.menu;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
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
import com.sysavel.zzg.view.activity.wallet.OrderPayActivity;
import com.sysavel.zzg.view.dialog.AsettlementDialog;
import com.sysavel.zzg.view.dialog.ConsAsettlementDialog;
import com.sysavel.zzg.view.dialog.PhoneDialog;
import com.sysavel.zzg.view.work.ThreadLocalDateUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

/**
 * Extends IActivity and passes initControls and every click on to it through super, after its own
 * handling. Views registered in initView with this as their listener come back through onClick.
 */
public class ConstructionIndentActivity extends IActivity {

    TextView txt_OnlineChat; // 在线聊天
    TextView txt_callService; //联系服务
    TextView txt_name; //当前订单状态显示
    TextView txt_submit; // 提交(回复)
    TextView txt_lianxi; //拨打联系人电话
    TextView txt_OrderTime; //订单创建时间
    TextView txt_submitMoney; //订单结算
    TextView txt_priceSpreadMoney; //价差金额
    LinearLayout layout_priceSpreadMoney; //价差布局
    TextView txt_distance; // 距离
    TextView txt_amountInTotal; //金额汇总
    TextView txt_negotiatedAdjustment; //协商调整
    TextView txt_AmountPaid;  //实际支付金额

    TextView txt_PrepaidAmount; //预付款金额

    TextView txt_Asettlement; //A类结算 *
    TextView txt_indenRemark; //补充说明
    TextView txt_kefu; // 拨打客服
    TextView txt_ordeReceivingTime; //接单时间
    TextView txt_payTime;  //支付时间
    TextView txt_ServiceInterveneTime; // 客服介入时间
    TextView txt_AsettlemenTime; //A类结算时间
    TextView txt_settlementMoney; // 结算金额
    TextView txt_city;
    TextView txt_CompleteTime; //订单完成
    TextView txt_inTime;  //进场时间
    TextView txt_outTime;//出场时间
    TextView txt_deviceLimit;
    TextView txt_auditTime; //审核时间
    LinearLayout layout_auditTime; //审核时间
    TextView txt_deviceBasePrice; // 设备底价
    TextView txt_serviceIntervene; //服务介入

    TextView txt_userNamme;
    TextView txt_userPhone;
    TextView txt_userCity; //工地地址
    TextView txt_equipmentName;  //设备名称
    TextView txt_orderNumber; //订单编号
    TextView txt_machineTeamPrice; //设备机组单价
    TextView txt_indenType;  //等待出租方确认 剩余

    LinearLayout layout_amountInTotal; //金额汇总
    LinearLayout layout_negotiatedAdjustment;  //协商调整
    LinearLayout layout_AmountPaid; //实际支付金额
    LinearLayout lin_contactMe;  //联系我
    LinearLayout layout_OrderTime;  //订单创建时间
    LinearLayout layout_submitMoney;  //订单结算
    LinearLayout layout_orderNumber; //订单编号
    LinearLayout layout_ServiceIntervene; // 客服介入

    LinearLayout layout_settlementMoney; //结算金额
    LinearLayout layout_AsettlemenTime;  //A类结算时间
    LinearLayout layout_PrepaidAmount; //预付款金额

    LinearLayout layout_Asettlement; //A类结算

    LinearLayout layout_payTime;  //支付时间
    LinearLayout layout_ordeReceivingTime; //接单时间
    LinearLayout layout_CompleteSettlement;  //完成结算

    LinearLayout layout_closeAnAccount;
    TextView projectEdtxt; //工程描述
    ImageView photo1;
    ImageView photo2;
    ImageView photo3;
    ImageView img_deviceMainImg;
    /**
     * Paths of the project photos from the latest reply, null until one arrives. Every photo tap
     * passes the whole list plus the tapped index, so the viewer can page through all of them,
     * including any beyond the three thumbnails.
     */
    ArrayList<String> imgPaths;
    /**
     * Static, so one field is shared by every instance of this screen, and the instance that last
     * ran initView owns it. getManage compares it with this screen's own view to drop late
     * replies. onDestroy clears it only while it still belongs to the closing screen.
     */
    public static TextView txt_time = null; // 时间

    /**
     * Device code from the reply. "查看GPS" opens the map with it, or shows a toast when it is
     * empty.
     */
    String gpsId;  //GPS编号
    String cancelReason;//关闭订单原因
    String appealReason; //纠纷原因
    String appealRemark;  //补充说明
    /**
     * Taken once from the launching intent, and every branch in initDate tests it. The reply's own
     * order status is read near the end of the success handler but is not stored here.
     */
    String status; //订单状态
    String deviceId; //设备ID
    String deviceName; // 设备名称
    String deviceUserId; //设备方id
    /**
     * Device side's mobile number from the reply. The "马上电话联系", "马上联系" and txt_lianxi dialogs dial
     * it.
     */
    String deviceMobi; //设备方手机号
    /**
     * detailId, deviceUserId and code are the three extras handed to ConstructionEvaluateActivity.
     * code is also the order code sent to the service intervention screen and to the settlement
     * dialog.
     */
    String detailId; // 为评价提供
    String code; //为评价提供
    String createUserId;

    /**
     * 订单编号
     **/
    String billCode;
    String orderMoney;
    String deviceDistance;
    public static String TIME_CHANGED_ACTION = "com.sysavel.zzg.view.activity.menu.TIME_CHANGED_ACTION";
    /**
     * 倒计时
     **/
    long time;
    /**
     * Deadline as epoch milliseconds, kept as the reply's text.
     */
    String waitTime;
    /**
     * The countdown that is running. getTimer cancels the previous one before replacing it, and
     * onDestroy cancels it so that no tick writes to a closed screen.
     */
    CountDownTimer mycount;

    AsettlementDialog.Builder settlementBuilder;

    @Override
    protected void initControls() {
        // The layout must be set before initView, because every findViewById call there looks
        // inside it.
        this.setContentView(R.layout.indent_main);
        // billCode is the only key getManage sends. status alone chooses the layout in initDate.
        billCode = getIntent().getStringExtra("billCode");
        status = getIntent().getStringExtra("status");
        // initView must run before getManage, because the reply handler writes into the bound
        // views and checks txt_time against this layout.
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
        // Cancelling stops onTick and onFinish from touching the views of a destroyed screen.
        if (mycount != null) {
            mycount.cancel();
        }
        // A newer instance may already have put its own label in the shared field. Checking the
        // label's context keeps this screen from wiping that one.
        if (txt_time != null && txt_time.getContext() == this) {
            txt_time = null;
        }
    }

    /**
     * Applies the status to the screen once the reply's values are in place. It must run after
     * getManage's handler has filled the labels, because several rows appear only when their label
     * already holds text. Its settings override the visibility that handler chose. A status that
     * matches none of the branches keeps the reset block below.
     */
    private void initDate() {

        // Even with a delay of 0, the runnable runs on a later pass of the looper, after the rest
        // of initDate returns. For the three waiting statuses it starts the countdown from time,
        // so a deadline already passed (time at or below 0) finishes at once and greys out the
        // button.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                if (status.equals("ORDER_WAIT_ACCEPT")) {
                    getTimer(time);
                } else if (status.equals("ORDER_WAIT_PAY")) {
                    getTimer(time);
                } else if (status.equals("ORDER_WAIT_CONFIRM")) {
                    getTimer(time);
                }
            }
        }, 0);

        // Baseline: every optional row is hidden and the settlement block is shown, so each status
        // branch starts from the same state whatever the reply handler set.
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

        // Waiting for the device side to accept. The countdown runs, and the button leads to a
        // call to the device side.
        if (status.equals("ORDER_WAIT_ACCEPT")) {
            // 待接单
            txt_name.setText("等待接单");
            txt_indenType.setText("等待设备出租方确认剩余时间");
            txt_callService.setText("可直接联系设备方接单，也可以联系官方客服进行沟通");
            txt_indenRemark.setVisibility(View.GONE);
            layout_ordeReceivingTime.setVisibility(View.GONE);

            layout_AmountPaid.setVisibility(View.VISIBLE);
            layout_amountInTotal.setVisibility(View.GONE);

            layout_payTime.setVisibility(View.GONE);
            layout_ServiceIntervene.setVisibility(View.GONE);
            layout_AsettlemenTime.setVisibility(View.GONE);

            layout_submitMoney.setVisibility(View.GONE);
            layout_CompleteSettlement.setVisibility(View.GONE);

            layout_settlementMoney.setVisibility(View.GONE);
            layout_negotiatedAdjustment.setVisibility(View.GONE);
            layout_PrepaidAmount.setVisibility(View.GONE);
            layout_Asettlement.setVisibility(View.GONE);
            layout_priceSpreadMoney.setVisibility(View.GONE);
            layout_closeAnAccount.setVisibility(View.VISIBLE);
            txt_lianxi.setVisibility(View.GONE);
            // onClick compares this exact text, so editing it here needs the same edit there.
            txt_submit.setText("马上电话联系");

        } else if (status.equals("ORDER_WAIT_PAY")) { //出租方接单后等待支付
            txt_name.setText("已接单,待支付");
            txt_indenType.setText("设备方已经接单，等待支付:");
            txt_callService.setText("支付之前及时和设备方沟通，协商好费用和时间");
            txt_indenRemark.setVisibility(View.GONE);
            layout_ordeReceivingTime.setVisibility(View.VISIBLE);

            layout_amountInTotal.setVisibility(View.GONE);
            layout_negotiatedAdjustment.setVisibility(View.VISIBLE);

            layout_AmountPaid.setVisibility(View.VISIBLE);
            layout_payTime.setVisibility(View.GONE);
            layout_ServiceIntervene.setVisibility(View.GONE);
            layout_AsettlemenTime.setVisibility(View.GONE);

            layout_submitMoney.setVisibility(View.GONE);
            layout_CompleteSettlement.setVisibility(View.GONE);

            layout_settlementMoney.setVisibility(View.GONE);

            layout_PrepaidAmount.setVisibility(View.GONE);
            layout_Asettlement.setVisibility(View.GONE);
            layout_priceSpreadMoney.setVisibility(View.GONE);
            layout_closeAnAccount.setVisibility(View.VISIBLE);
            txt_lianxi.setVisibility(View.VISIBLE);

            txt_submit.setText("马上支付");
        } else if (status.equals("ORDER_HAVE_PAY")) { //支付完成

            txt_name.setText("已支付");
            // txt_time is the static field, so this line needs this instance's initView to have
            // set it and onDestroy not yet to have released it.
            txt_time.setVisibility(View.GONE);
            txt_indenType.setText("您已经支付订单，按照预定时间，及时跟设备方沟通，如果出现纠纷及时拨打找重工平台客服电话，进行协调沟通!");
            txt_callService.setVisibility(View.GONE);
            txt_indenRemark.setVisibility(View.GONE);
            layout_ordeReceivingTime.setVisibility(View.VISIBLE);
            layout_amountInTotal.setVisibility(View.GONE);


            layout_negotiatedAdjustment.setVisibility(View.VISIBLE);
            layout_AmountPaid.setVisibility(View.VISIBLE);//实际支付金额
            layout_payTime.setVisibility(View.VISIBLE);
            layout_ServiceIntervene.setVisibility(View.GONE);
            layout_AsettlemenTime.setVisibility(View.GONE);
            layout_submitMoney.setVisibility(View.GONE);
            layout_CompleteSettlement.setVisibility(View.GONE);

            layout_settlementMoney.setVisibility(View.GONE);

            layout_PrepaidAmount.setVisibility(View.GONE);
            layout_Asettlement.setVisibility(View.GONE);
            layout_priceSpreadMoney.setVisibility(View.GONE);
            layout_closeAnAccount.setVisibility(View.VISIBLE);
            txt_lianxi.setVisibility(View.VISIBLE);

            txt_submit.setText("查看GPS");

            txt_serviceIntervene.setVisibility(View.VISIBLE);//展示服务介入

        } else if (status.equals("ORDER_WAIT_CONFIRM")) { //等待结算（设备方已经发起结算）
            txt_name.setText("待结算");
            txt_indenType.setText("设备方已经发起结算，确认剩余时间:");
            txt_indenRemark.setVisibility(View.GONE);
            txt_callService.setText("(超时系统自动结算，请及时联系设备方确认好费用，如果有纠纷无法协商处理，可以要求客服介入)");


            layout_ordeReceivingTime.setVisibility(View.VISIBLE);

            layout_amountInTotal.setVisibility(View.GONE);
            layout_negotiatedAdjustment.setVisibility(View.VISIBLE);

            layout_AmountPaid.setVisibility(View.VISIBLE);

            layout_payTime.setVisibility(View.VISIBLE);
            layout_AsettlemenTime.setVisibility(View.VISIBLE);

            layout_settlementMoney.setVisibility(View.VISIBLE);
            layout_ServiceIntervene.setVisibility(View.VISIBLE);

            layout_submitMoney.setVisibility(View.GONE);
            layout_CompleteSettlement.setVisibility(View.GONE);

            // These three rows appear only when their labels hold text, that is, when the reply
            // handler wrote advancePayMoney, startConfirmMoney, or both confirmMoney and
            // advancePayMoney into them.
            if (!StringUtil.isEmpty(txt_PrepaidAmount.getText().toString())) {
                layout_PrepaidAmount.setVisibility(View.VISIBLE);
            } else {
                layout_PrepaidAmount.setVisibility(View.GONE);
            }
            if (!StringUtil.isEmpty(txt_Asettlement.getText().toString())) {
                layout_Asettlement.setVisibility(View.VISIBLE);
            } else {
                layout_Asettlement.setVisibility(View.GONE);
            }

            if (!StringUtil.isEmpty(txt_priceSpreadMoney.getText().toString())) {
                layout_priceSpreadMoney.setVisibility(View.VISIBLE);
            } else {
                layout_priceSpreadMoney.setVisibility(View.GONE);
            }

            layout_closeAnAccount.setVisibility(View.VISIBLE);
            txt_lianxi.setVisibility(View.VISIBLE);

            txt_submit.setText("同意支付");
            txt_serviceIntervene.setVisibility(View.VISIBLE);


        } else if (status.contains("ORDER_WAIT_APPROVE")) { //等待审核结算（客户同意结算发起审核）
            txt_name.setText("审核结算");
            txt_time.setText("审核中...");
            txt_indenType.setText("订单方已同意结算,等待平台财务审核:");
            txt_callService.setText("(审核结算处理时间周期3个工作日内,节假日顺延)");
            txt_indenRemark.setVisibility(View.GONE);
            layout_ordeReceivingTime.setVisibility(View.VISIBLE);
            layout_amountInTotal.setVisibility(View.GONE);
            layout_negotiatedAdjustment.setVisibility(View.VISIBLE);
            layout_AmountPaid.setVisibility(View.VISIBLE);
            layout_payTime.setVisibility(View.GONE);
            layout_AsettlemenTime.setVisibility(View.GONE);

            layout_settlementMoney.setVisibility(View.GONE);
            layout_ServiceIntervene.setVisibility(View.GONE);
            layout_submitMoney.setVisibility(View.GONE);

            layout_CompleteSettlement.setVisibility(View.GONE);
            layout_PrepaidAmount.setVisibility(View.GONE);
            layout_Asettlement.setVisibility(View.GONE);

            if (!StringUtil.isEmpty(txt_priceSpreadMoney.getText().toString())) {
                layout_priceSpreadMoney.setVisibility(View.VISIBLE);
            } else {
                layout_priceSpreadMoney.setVisibility(View.GONE);
            }
            layout_closeAnAccount.setVisibility(View.VISIBLE);
            txt_serviceIntervene.setVisibility(View.GONE);
            txt_lianxi.setVisibility(View.VISIBLE);


            txt_submit.setText("去评价");
            layout_auditTime.setVisibility(View.VISIBLE);
            lin_contactMe.setBackgroundColor(Color.parseColor("#cccccc"));
            // The comment-pending variant redoes the settings with a red button, and swaps the
            // button's listener for a debounced one that opens the rating screen. That listener
            // replaces this, so the lin_contactMe case in onClick no longer runs for this view.
            if (status.equals("ORDER_WAIT_APPROVE_WAIT_COMMENT")) { //等待审核结算(等待评论)
                txt_name.setText("审核结算");
                txt_time.setText("审核中...");
                txt_indenType.setText("订单已经同意结算，等待平台财务审核:");
                txt_indenRemark.setVisibility(View.GONE);
                txt_callService.setText("(审核结算处理时间周期3个工作日内，节假日顺延)");
                layout_ordeReceivingTime.setVisibility(View.VISIBLE);

                layout_amountInTotal.setVisibility(View.GONE);
                layout_negotiatedAdjustment.setVisibility(View.VISIBLE);
                layout_AmountPaid.setVisibility(View.GONE);
                layout_payTime.setVisibility(View.GONE);
                layout_AsettlemenTime.setVisibility(View.GONE);

                layout_settlementMoney.setVisibility(View.GONE);
                layout_ServiceIntervene.setVisibility(View.GONE);
                layout_submitMoney.setVisibility(View.GONE);

                layout_CompleteSettlement.setVisibility(View.GONE);
                layout_PrepaidAmount.setVisibility(View.GONE);
                layout_Asettlement.setVisibility(View.GONE);

                layout_priceSpreadMoney.setVisibility(View.GONE);
                layout_closeAnAccount.setVisibility(View.VISIBLE);
                txt_lianxi.setVisibility(View.VISIBLE);


                txt_submit.setText("去评价");
                layout_auditTime.setVisibility(View.VISIBLE);
                txt_serviceIntervene.setVisibility(View.VISIBLE);
                lin_contactMe.setBackgroundColor(Color.parseColor("#ff0000"));
                lin_contactMe.setOnClickListener(new NoDoubleClickListener() {
                    @Override
                    protected void onNoDoubleClick(View view) {
                        Bundle bundle = new Bundle();
                        Intent intent = new Intent(ConstructionIndentActivity.this, ConstructionEvaluateActivity.class);
                        // CLEAR_TOP with SINGLE_TOP reuses a rating screen that is already in the
                        // task and removes anything above it, instead of stacking a second copy.
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        bundle.putString("detailId", detailId);
                        bundle.putString("deviceUserId", deviceUserId);
                        bundle.putString("code", code);
                        intent.putExtras(bundle);
                        startActivity(intent);
                    }
                });
            }
        } else if (status.equals("ORDER_CLOSED")) { //订单关闭
            txt_name.setText("订单关闭");
            txt_time.setVisibility(View.GONE);
            if (!StringUtil.isEmpty(cancelReason)) {
                txt_indenType.setVisibility(View.VISIBLE);
                txt_indenType.setText("关闭原因:\n" + cancelReason);
            } else {
                txt_indenType.setVisibility(View.GONE);
            }
            txt_callService.setVisibility(View.GONE);
            txt_indenRemark.setVisibility(View.GONE);
            if (!StringUtil.isEmpty(txt_ordeReceivingTime.getText().toString())) {
                layout_ordeReceivingTime.setVisibility(View.VISIBLE);
            } else {
                layout_ordeReceivingTime.setVisibility(View.GONE);
            }
            if (!StringUtil.isEmpty(txt_payTime.getText().toString())) {
                layout_payTime.setVisibility(View.VISIBLE);
            } else {
                layout_payTime.setVisibility(View.GONE);
            }
            layout_amountInTotal.setVisibility(View.GONE);
            layout_negotiatedAdjustment.setVisibility(View.GONE);
            layout_AmountPaid.setVisibility(View.GONE);
            layout_AsettlemenTime.setVisibility(View.GONE);

            layout_settlementMoney.setVisibility(View.GONE);
            layout_ServiceIntervene.setVisibility(View.GONE);
            layout_submitMoney.setVisibility(View.GONE);

            layout_CompleteSettlement.setVisibility(View.GONE);
            if (!StringUtil.isEmpty(txt_PrepaidAmount.getText().toString())) {
                layout_PrepaidAmount.setVisibility(View.VISIBLE);
            } else {
                layout_PrepaidAmount.setVisibility(View.GONE);
            }
            if (!StringUtil.isEmpty(txt_Asettlement.getText().toString())) {
                layout_Asettlement.setVisibility(View.VISIBLE);
            } else {
                layout_Asettlement.setVisibility(View.GONE);
            }
            if (!StringUtil.isEmpty(txt_priceSpreadMoney.getText().toString())) {
                layout_priceSpreadMoney.setVisibility(View.VISIBLE);
            } else {
                layout_priceSpreadMoney.setVisibility(View.GONE);
            }
            layout_closeAnAccount.setVisibility(View.VISIBLE);
            txt_lianxi.setVisibility(View.VISIBLE);
            // onClick matches "重新下单" with endsWith and reopens the device detail screen, where the
            // order can be placed again.
            txt_submit.setText("重新下单");
        } else if (status.equals("ORDER_SUCCESS")) { //订单完成
            txt_name.setText("订单已完成");
            txt_time.setVisibility(View.GONE);
            txt_indenType.setText("订单已经结算完成");
            txt_callService.setVisibility(View.GONE);
            txt_indenRemark.setVisibility(View.GONE);
            layout_ordeReceivingTime.setVisibility(View.VISIBLE);


            layout_amountInTotal.setVisibility(View.GONE);
            layout_negotiatedAdjustment.setVisibility(View.GONE);
            layout_AmountPaid.setVisibility(View.GONE);
            layout_payTime.setVisibility(View.VISIBLE);
            layout_AsettlemenTime.setVisibility(View.VISIBLE);
            layout_settlementMoney.setVisibility(View.VISIBLE);
            layout_ServiceIntervene.setVisibility(View.GONE);
            layout_submitMoney.setVisibility(View.VISIBLE);

            layout_CompleteSettlement.setVisibility(View.VISIBLE);
            if (!StringUtil.isEmpty(txt_PrepaidAmount.getText().toString())) {
                layout_PrepaidAmount.setVisibility(View.VISIBLE);
            } else {
                layout_PrepaidAmount.setVisibility(View.GONE);
            }
            if (!StringUtil.isEmpty(txt_Asettlement.getText().toString())) {
                layout_Asettlement.setVisibility(View.VISIBLE);
            } else {
                layout_Asettlement.setVisibility(View.GONE);
            }
            if (!StringUtil.isEmpty(txt_priceSpreadMoney.getText().toString())) {
                layout_priceSpreadMoney.setVisibility(View.VISIBLE);
            } else {
                layout_priceSpreadMoney.setVisibility(View.GONE);
            }
            layout_closeAnAccount.setVisibility(View.VISIBLE);
            txt_lianxi.setVisibility(View.VISIBLE);
            txt_serviceIntervene.setVisibility(View.GONE);

            txt_submit.setText("重新下单");
        } else if (status.equals("ORDER_SUCCESS_WAIT_COMMENT")) { //订单完成（待评论）
            txt_name.setText("订单已完成");
            txt_time.setVisibility(View.GONE);
            txt_indenType.setText("订单已经结算完成");
            txt_callService.setVisibility(View.GONE);
            txt_indenRemark.setVisibility(View.GONE);
            layout_ordeReceivingTime.setVisibility(View.VISIBLE);

            layout_amountInTotal.setVisibility(View.GONE);
            layout_negotiatedAdjustment.setVisibility(View.GONE);
            layout_AmountPaid.setVisibility(View.GONE);
            layout_payTime.setVisibility(View.VISIBLE);
            layout_AsettlemenTime.setVisibility(View.VISIBLE);
            layout_settlementMoney.setVisibility(View.VISIBLE);
            layout_ServiceIntervene.setVisibility(View.GONE);
            layout_submitMoney.setVisibility(View.VISIBLE);

            layout_CompleteSettlement.setVisibility(View.VISIBLE);
            if (!StringUtil.isEmpty(txt_PrepaidAmount.getText().toString())) {
                layout_PrepaidAmount.setVisibility(View.VISIBLE);
            } else {
                layout_PrepaidAmount.setVisibility(View.GONE);
            }
            if (!StringUtil.isEmpty(txt_Asettlement.getText().toString())) {
                layout_Asettlement.setVisibility(View.VISIBLE);
            } else {
                layout_Asettlement.setVisibility(View.GONE);
            }
            if (!StringUtil.isEmpty(txt_priceSpreadMoney.getText().toString())) {
                layout_priceSpreadMoney.setVisibility(View.VISIBLE);
            } else {
                layout_priceSpreadMoney.setVisibility(View.GONE);
            }
            layout_closeAnAccount.setVisibility(View.VISIBLE);
            txt_lianxi.setVisibility(View.VISIBLE);
            txt_submit.setText("去评价");
            txt_submit.setVisibility(View.VISIBLE);
            lin_contactMe.setBackgroundColor(Color.parseColor("#ff0000"));
            lin_contactMe.setOnClickListener(new NoDoubleClickListener() {
                @Override
                protected void onNoDoubleClick(View view) {
                    Bundle bundle = new Bundle();
                    Intent intent = new Intent(ConstructionIndentActivity.this, ConstructionEvaluateActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    bundle.putString("detailId", detailId);
                    bundle.putString("deviceUserId", deviceUserId);
                    bundle.putString("code", code);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            });
        } else if (status.contains("ORDER_APPEAL")) { //纠纷投诉
            txt_name.setText("纠纷订单");
            txt_time.setVisibility(View.GONE);
            if (!StringUtil.isEmpty(appealReason)) {
                txt_indenType.setVisibility(View.VISIBLE);
                txt_indenType.setText("纠纷原因:\n" + appealReason);
            } else {
                txt_indenType.setVisibility(View.GONE);
            }
            if (!StringUtil.isEmpty(appealRemark)) {
                txt_indenRemark.setVisibility(View.VISIBLE);
                txt_indenRemark.setTextColor(Color.parseColor("#555555"));
                txt_indenRemark.setText("补充说明:" + appealRemark);
            } else {
                txt_indenRemark.setVisibility(View.GONE);
            }
            txt_callService.setVisibility(View.GONE);
            layout_ordeReceivingTime.setVisibility(View.VISIBLE);
            layout_amountInTotal.setVisibility(View.GONE);
            layout_negotiatedAdjustment.setVisibility(View.GONE);
            layout_AmountPaid.setVisibility(View.GONE);
            layout_payTime.setVisibility(View.VISIBLE);
            layout_AsettlemenTime.setVisibility(View.GONE);
            layout_settlementMoney.setVisibility(View.GONE);
            layout_ServiceIntervene.setVisibility(View.VISIBLE);
            layout_submitMoney.setVisibility(View.GONE);


            layout_CompleteSettlement.setVisibility(View.GONE);

            if (!StringUtil.isEmpty(txt_PrepaidAmount.getText().toString())) {
                layout_PrepaidAmount.setVisibility(View.VISIBLE);
            } else {
                layout_PrepaidAmount.setVisibility(View.GONE);
            }
            layout_Asettlement.setVisibility(View.GONE);
            if (!StringUtil.isEmpty(txt_priceSpreadMoney.getText().toString())) {
                layout_priceSpreadMoney.setVisibility(View.VISIBLE);
            } else {
                layout_priceSpreadMoney.setVisibility(View.GONE);
            }
            layout_closeAnAccount.setVisibility(View.VISIBLE);
            txt_lianxi.setVisibility(View.VISIBLE);

            txt_submit.setText("等待处理");
            lin_contactMe.setBackgroundColor(Color.parseColor("#cccccc"));
            txt_serviceIntervene.setVisibility(View.GONE);
            if (status.equals("ORDER_APPEAL_CONFIRM")) { //纠纷投诉介入
                txt_name.setText("纠纷订单");
                txt_time.setVisibility(View.GONE);
                if (!StringUtil.isEmpty(appealReason)) {
                    txt_indenType.setVisibility(View.VISIBLE);
                    txt_indenType.setText("纠纷原因:\n" + appealReason);
                } else {
                    txt_indenType.setVisibility(View.GONE);
                }
                if (!StringUtil.isEmpty(appealRemark)) {
                    txt_indenRemark.setVisibility(View.VISIBLE);
                    txt_indenRemark.setTextColor(Color.parseColor("#555555"));
                    txt_indenRemark.setText("补充说明:" + appealRemark);
                } else {
                    txt_indenRemark.setVisibility(View.GONE);
                }
                txt_callService.setVisibility(View.GONE);
                txt_submit.setText("等待处理");
                layout_ordeReceivingTime.setVisibility(View.VISIBLE);
                layout_amountInTotal.setVisibility(View.GONE);
                layout_negotiatedAdjustment.setVisibility(View.GONE);
                layout_AmountPaid.setVisibility(View.GONE);
                layout_payTime.setVisibility(View.VISIBLE);
                layout_AsettlemenTime.setVisibility(View.GONE);
                layout_settlementMoney.setVisibility(View.GONE);
                layout_ServiceIntervene.setVisibility(View.VISIBLE);
                layout_submitMoney.setVisibility(View.GONE);

                layout_CompleteSettlement.setVisibility(View.GONE);
                if (!StringUtil.isEmpty(txt_PrepaidAmount.getText().toString())) {
                    layout_PrepaidAmount.setVisibility(View.VISIBLE);
                } else {
                    layout_PrepaidAmount.setVisibility(View.GONE);
                }
                if (!StringUtil.isEmpty(txt_Asettlement.getText().toString())) {
                    layout_Asettlement.setVisibility(View.VISIBLE);
                } else {
                    layout_Asettlement.setVisibility(View.GONE);
                }
                if (!StringUtil.isEmpty(txt_priceSpreadMoney.getText().toString())) {
                    layout_priceSpreadMoney.setVisibility(View.VISIBLE);
                } else {
                    layout_priceSpreadMoney.setVisibility(View.GONE);
                }
                layout_closeAnAccount.setVisibility(View.VISIBLE);
                lin_contactMe.setBackgroundColor(Color.parseColor("#cccccc"));
                txt_serviceIntervene.setVisibility(View.GONE);
                txt_lianxi.setVisibility(View.VISIBLE);
            }
        }

    }

    /**
     * 获取订单详情
     */
    public void getManage() {
        // ParseRequest is used through static calls, so it is cleared before the order code is
        // added. This keeps values from an earlier request out of this one.
        ParseRequest.clear();
        ParseRequest.addHashtable("code", billCode);
        // The request is built from the hashtable under "011021" and sent through HttpUtil, which
        // calls back either fail or success.
        HttpUtil.request(this, ParseRequest.getRequestByHashtable("011021"), new HttpUtil.HttpResultListener() {
            @Override
            public void fail(Message msg) {
                // On failure the message text is shown as a toast. initDate never runs, so the
                // screen keeps the layout's default rows and button text.
                ToastUtil.showToast(msg.obj.toString());
            }

            @Override
            public void success(Message msg) {
                // A reply that arrives once the shared label is no longer this screen's (the screen
                // was closed and released it) is dropped.
                if (txt_time == null || txt_time != findViewById(R.id.txt_time)) {
                    return;
                }
                // If parsing yields null, every field stays as it was, but the initDate call at
                // the end still runs and lays out the screen for status.
                ResOrderManageEnitity entity = ParseResponse.getRespObj(msg.obj.toString(),
                        ResOrderManageEnitity.class);


                if (entity != null) {
                    // gpsId and deviceMobi are taken as they come, even when empty. Most fields
                    // after this are copied only when non-empty, so any earlier value is kept.
                    gpsId = entity.getDeviceCode();
                    deviceMobi = entity.getDeviceUserMobile();
                    /** 订单编号  **/
                    code = entity.getCode();
                    if (code != null) {
                        txt_orderNumber.setText(code);
                    }

                    if (!StringUtil.isEmpty(entity.getCancelReason())) {
                        cancelReason = entity.getCancelReason();
                    }
                    // Across this check and the two below, appealReason always ends up equal to
                    // the reply's value, empty or not. appealRemark ends up the same way.
                    if (!StringUtil.isEmpty(entity.getAppealReason())) {
                        appealReason = entity.getAppealReason();
                    }

                    if (StringUtil.isEmpty(entity.getAppealReason())) {
                        appealReason = entity.getAppealReason();
                    }
                    if (!StringUtil.isEmpty(entity.getAppealRemark())) {
                        appealRemark = entity.getAppealRemark();
                    }
                    if (StringUtil.isEmpty(entity.getAppealRemark())) {
                        appealRemark = entity.getAppealRemark();
                    }
                    if (!StringUtil.isEmpty(entity.getDetailId())) {
                        detailId = entity.getDetailId();
                    }
                    if (!StringUtil.isEmpty(entity.getDeviceId())) {
                        deviceId = entity.getDeviceId();
                    }
                    if (!StringUtil.isEmpty(entity.getDeviceUserId())) {
                        deviceUserId = entity.getDeviceUserId();
                    }
                    if (!StringUtil.isEmpty(entity.getCreateUserId())) {
                        createUserId = entity.getCreateUserId();
                    }
                    // waitTime must parse as a long number of epoch milliseconds. Subtracting the
                    // current clock gives the countdown length, which is left for initDate to
                    // start.
                    if (!StringUtil.isEmpty(entity.getWaitTime())) {
                        waitTime = entity.getWaitTime();
                        time = Long.valueOf(waitTime) - System.currentTimeMillis();
                    }


                    if (!StringUtil.isEmpty(entity.getDeviceLimit())) {
                        String timelimit = entity.getDeviceLimit();
                        // Cuts the limit at its last '.', so "3.0" becomes "3" and "2.5.0" becomes
                        // "2.5". A limit without a '.' is shown as it is.
                        int dotIndex = timelimit.lastIndexOf(".");
                        String timelimits = dotIndex >= 0 ? timelimit.substring(0, dotIndex) : timelimit;
                        txt_deviceLimit.setText(" × " + timelimits);
                    }
                    /** 订单创建时间 * */
                    if (!StringUtil.isEmpty(entity.getCreateTime())) {
                        // Each time value in the reply is epoch milliseconds as text. It is parsed
                        // with Long.valueOf and turned into display text by
                        // DataUtil.getDateToString.
                        txt_OrderTime.setText(DataUtil.getDateToString(Long.valueOf(entity.getCreateTime())));
                    }
                    // The same start-confirm amount goes into two labels. initDate later tests the
                    // copy in txt_Asettlement to decide whether the A-class settlement row
                    // appears.
                    if (!StringUtil.isEmpty(entity.getStartConfirmMoney())) {
                        txt_submitMoney.setText(" ￥ " + entity.getStartConfirmMoney());
                        txt_Asettlement.setText(" ￥ " + entity.getStartConfirmMoney());
                    }
                    if (StringUtil.isEmpty(entity.getStartConfirmMoney())) {
                        layout_submitMoney.setVisibility(View.GONE);
                        layout_Asettlement.setVisibility(View.GONE);
                    }

                    ImageLoadTools.disPlay(entity.getDeviceMainImg(), img_deviceMainImg, R.drawable.ic_launcher);
                    // The cast needs the reply to hold an ArrayList, because
                    // putStringArrayListExtra in the photo listeners takes that type.
                    imgPaths = (ArrayList<String>) entity.getProjectImgPaths();

                    // Fills at most three thumbnails, in order. With two paths, photo3 keeps its
                    // layout image.
                    if (imgPaths != null && imgPaths.size() > 0) {
                        ImageLoadTools.disPlay(imgPaths.get(0), photo1, R.drawable.zzg_device_default);
                        if (imgPaths.size() > 1) {
                            ImageLoadTools.disPlay(imgPaths.get(1), photo2, R.drawable.zzg_device_default);
                        }
                        if (imgPaths.size() > 2) {
                            ImageLoadTools.disPlay(imgPaths.get(2), photo3, R.drawable.zzg_device_default);
                        }
                    }

                    if (!StringUtil.isEmpty(entity.getDeviceBasePrice())) {
                        txt_deviceBasePrice.setText("保底价: ￥ " + entity.getDeviceBasePrice());
                    }

                    // Each time row is hidden here when its time is missing. initDate runs later
                    // and may show the row again for some statuses, with an empty label.
                    if(StringUtil.isEmpty(entity.getAcceptTime())) {
                        layout_ordeReceivingTime.setVisibility(View.GONE);
                    }
                    if (!StringUtil.isEmpty(entity.getAcceptTime())) {
                        txt_ordeReceivingTime.setText(DataUtil.getDateToString(Long.valueOf(entity.getAcceptTime())));
                    }
                    if(StringUtil.isEmpty(entity.getPaymentTime())) {
                        layout_payTime.setVisibility(View.GONE);
                    }
                    if (!StringUtil.isEmpty(entity.getPaymentTime())) {
                        txt_payTime.setText(DataUtil.getDateToString(Long.valueOf(entity.getPaymentTime())));
                    }
                    // editConfirmTime and startConfirmTime write to the same label and row, and
                    // the later check wins. If editConfirmTime is set but startConfirmTime is
                    // empty, the row is shown here and hidden again further down. With both set,
                    // the label ends with startConfirmTime.
                    if (!StringUtil.isEmpty(entity.getEditConfirmTime())) {
                        txt_AsettlemenTime.setText(DataUtil.getDateToString(Long.valueOf(entity.getEditConfirmTime())));
                        layout_AsettlemenTime.setVisibility(View.VISIBLE);
                    }
                    if (StringUtil.isEmpty(entity.getEditConfirmTime())) {
                        layout_AsettlemenTime.setVisibility(View.GONE);
                    }

                    if (!StringUtil.isEmpty(entity.getAdvancePayMoney())) {
                        txt_PrepaidAmount.setText(" ￥ " + entity.getAdvancePayMoney()); //预付款金额
                    }
                    if (StringUtil.isEmpty(entity.getAdvancePayMoney())) {
                        layout_PrepaidAmount.setVisibility(View.GONE);
                    }
                    // This text becomes the amount passed to OrderPayActivity when the button
                    // reads "马上支付".
                    if (!StringUtil.isEmpty(entity.getOrderMoney())) {
                        txt_AmountPaid.setText(entity.getOrderMoney());  //实际支付金额
                    }
                    if (!StringUtil.isEmpty(entity.getDevicePrice())) {
                        txt_machineTeamPrice.setText(" ￥ " + entity.getDevicePrice()); //设备单价
                    }

                    entity.getProjectBLNG();  //经度
                    entity.getProjectBLAT();  //纬度
                    String projectAddress = entity.getProjectAddress(); //工地地址
                    if (!StringUtil.isEmpty(projectAddress)) {
                        txt_userCity.setText(projectAddress);
                    }
                    deviceName = entity.getDeviceName();
                    if (!StringUtil.isEmpty(deviceName)) {
                        txt_equipmentName.setText(deviceName);
                    }
                    if(!StringUtil.isEmpty(entity.getProjectRemark())) {
                        projectEdtxt.setText(entity.getProjectRemark());
                    }

                    // The final-confirm time fills both the completion label and the audit label.
                    // When it is missing both rows are hidden here, though initDate shows the
                    // audit row again for approve statuses and the completion row for settled
                    // ones.
                    if (!StringUtil.isEmpty(entity.getFinConfirmTime())) {
                        String finConfirmTime = DataUtil.getDateToString(Long.valueOf(entity.getFinConfirmTime()));
                        txt_CompleteTime.setText(finConfirmTime);
                        txt_auditTime.setText(finConfirmTime);
                    }
                    if (StringUtil.isEmpty(entity.getFinConfirmTime())) {
                        layout_auditTime.setVisibility(View.GONE);
                        layout_CompleteSettlement.setVisibility(View.GONE);
                    }
                    entity.getCancelTime(); //订单取消时间
                    if (!StringUtil.isEmpty(entity.getConfirmMoney())) {
                        txt_settlementMoney.setText(" ￥ " + entity.getConfirmMoney()); //结算金额
                    }
                    // Without a settlement amount, the paid-amount row is hidden here. initDate
                    // decides again for most statuses.
                    if (StringUtil.isEmpty(entity.getConfirmMoney())) {
                        layout_AmountPaid.setVisibility(View.GONE);
                    }
                    if (!StringUtil.isEmpty(entity.getInTime())) {
                        txt_inTime.setText(DataUtil.getDateToString(Long.valueOf(entity.getInTime())));
                    }

                    entity.getDeviceCode(); //设备编码
                    if (!StringUtil.isEmpty(entity.getOutTime())) {
                        txt_outTime.setText(DataUtil.getDateToString(Long.valueOf(entity.getOutTime())));
                    }

                    entity.getOrderStatus();//订单状态
                    // The intervention row follows appealTime here. The time label itself is also
                    // hidden, so if initDate shows the row again it stays blank when there is no
                    // appeal time.
                    if(StringUtil.isEmpty(entity.getAppealTime())){
                        txt_ServiceInterveneTime.setVisibility(View.GONE);
                        layout_ServiceIntervene.setVisibility(View.GONE);
                    }
                    if (!StringUtil.isEmpty(entity.getAppealTime())) {
                        txt_ServiceInterveneTime.setText(DataUtil.getDateToString(Long.valueOf(entity.getAppealTime())));//客服介入时间
                        txt_ServiceInterveneTime.setVisibility(View.VISIBLE);
                        layout_ServiceIntervene.setVisibility(View.VISIBLE);
                    }
                    if(StringUtil.isEmpty(entity.getStartConfirmTime())){
                        layout_AsettlemenTime.setVisibility(View.GONE);
                    }
                    if (!StringUtil.isEmpty(entity.getStartConfirmTime())) {
                        txt_AsettlemenTime.setText(DataUtil.getDateToString(Long.valueOf(entity.getStartConfirmTime()))); //A 类结算时间
                    }

                    String linkman = entity.getLinkman();
                    if (!StringUtil.isEmpty(linkman)) {
                        txt_userNamme.setText(linkman);
                    }
                    // orderMoney is also the amount subtracted in the negotiated adjustment below.
                    if (!StringUtil.isEmpty(entity.getOrderMoney())) {
                        orderMoney = entity.getOrderMoney();
                        txt_amountInTotal.setText(orderMoney);
                    }
                    if (StringUtil.isEmpty(entity.getOrderMoney())) {
                        layout_amountInTotal.setVisibility(View.GONE);
                    }
                    String telephone = entity.getTelephone();
                    if (!StringUtil.isEmpty(telephone)) {
                        txt_userPhone.setText(telephone);
                    }
                    entity.getProjectName();
                    entity.getFinAppealTime();
                    deviceDistance = entity.getDeviceDistance();
                    // Price spread is settlement amount minus prepaid amount, for example 1200 -
                    // 1000 = 200 shown as " ￥ 200.0", or 800 - 1000 = -200 shown as "- ￥ 200.0".
                    // While either amount is missing the spread is left blank.
                    if (!StringUtil.isEmpty(entity.getConfirmMoney()) && !StringUtil.isEmpty(entity.getAdvancePayMoney())) {
                        double priceSpread = Double.valueOf(entity.getConfirmMoney()) -Double.valueOf(entity.getAdvancePayMoney());// 结算金额-预付款金额=价差

                        if (priceSpread >= 0) {
                            txt_priceSpreadMoney.setText(" ￥ " + priceSpread);
                            txt_priceSpreadMoney.setTextColor(Color.parseColor("#ff0000"));
                        } else {
                            txt_priceSpreadMoney.setText("- ￥ " + (priceSpread * (-1)));
                            txt_priceSpreadMoney.setTextColor(Color.parseColor("#ff0000"));
                        }

                    }
                    // This row is hidden when addPayMoney is missing, a field the spread above
                    // does not use. So a spread can be computed yet hidden here, and initDate
                    // shows the row again for the statuses that test the label's text.
                    if (StringUtil.isEmpty(entity.getAddPayMoney())) {
                        layout_priceSpreadMoney.setVisibility(View.GONE);
                    }

                    // Negotiated adjustment is the initial order amount minus the current order
                    // amount, for example 5000 - 4500 = 500 shown as "+ ￥500.0", and 4500 - 5000
                    // shown as "- ￥500.0". Like the price spread above, it needs both amounts.
                    if (!StringUtil.isEmpty(entity.getInitOrderMoney()) && !StringUtil.isEmpty(entity.getOrderMoney())) {
                        double consult = Double.valueOf(entity.getInitOrderMoney()) - Double.valueOf(entity.getOrderMoney());
                        if (consult >= 0) {
                            txt_negotiatedAdjustment.setText("+ ￥" + consult);
                            txt_negotiatedAdjustment.setTextColor(Color.parseColor("#ff0000"));
                        } else {
                            txt_negotiatedAdjustment.setText("- ￥" + (consult * (-1)));
                            txt_negotiatedAdjustment.setTextColor(Color.parseColor("#ff0000"));
                        }
                    }
                    // The row is hidden unless both amounts exist. initDate still shows it for
                    // several statuses regardless of that.
                    if (StringUtil.isEmpty(entity.getInitOrderMoney()) || StringUtil.isEmpty(entity.getOrderMoney())) {
                        layout_negotiatedAdjustment.setVisibility(View.GONE);
                    }
                }
                // Runs after every field is filled, and also when entity was null, because
                // initDate reads the labels' text to decide which rows appear.
                initDate();
            }
        });
    }


    /**
     * Binds every view of indent_main to its field and wires the clicks. Views that open another
     * screen use NoDoubleClickListener. The chat, hotline, dial and service intervention links and
     * the action button go to onClick through this.
     */
    private void initView() {
        txt_indenRemark = (TextView) findViewById(R.id.txt_indenRemark);
        txt_deviceBasePrice = (TextView) findViewById(R.id.txt_deviceBasePrice);

        txt_deviceLimit = (TextView) findViewById(R.id.txt_deviceLimit);
        lin_contactMe = (LinearLayout) findViewById(R.id.lin_contactMe);
        lin_contactMe.setOnClickListener(this);
        projectEdtxt = (TextView) findViewById(R.id.projectEdtxt);
        photo1 = (ImageView) findViewById(R.id.photo1);
        // Each thumbnail passes its own index as a string together with the whole path list.
        // Before the reply arrives, imgPaths is still null.
        photo1.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View view) {
                Intent intent = new Intent(ConstructionIndentActivity.this, PhotoDetailActivity.class);
                intent.putExtra("ID", "0");
                intent.putStringArrayListExtra("imagePath", imgPaths);

                startActivity(intent);
            }
        }
        );

        photo2 = (ImageView) findViewById(R.id.photo2);
        photo2.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View view) {
                Intent intent = new Intent(ConstructionIndentActivity.this, PhotoDetailActivity.class);
                intent.putExtra("ID", "1");
                intent.putStringArrayListExtra("imagePath", imgPaths);
                startActivity(intent);
            }
        }
        );

        photo3 = (ImageView) findViewById(R.id.photo3);
        photo3.setOnClickListener(new NoDoubleClickListener() {
                                      @Override
                                      protected void onNoDoubleClick(View view) {
                                          Intent intent = new Intent(ConstructionIndentActivity.this, PhotoDetailActivity.class);
                                          intent.putExtra("ID", "2");
                                          intent.putStringArrayListExtra("imagePath", imgPaths);
                                          startActivity(intent);
                                      }
                                  }
        );

        txt_auditTime = (TextView) findViewById(R.id.txt_auditTime); //审核时间
        layout_auditTime = (LinearLayout) findViewById(R.id.layout_auditTime); //审核时间布局
        txt_submit = (TextView) findViewById(R.id.txt_submit);
        txt_orderNumber = (TextView) findViewById(R.id.txt_orderNumber); // 订单编号
        txt_submitMoney = (TextView) findViewById(R.id.txt_submitMoney);
        img_deviceMainImg = (ImageView) findViewById(R.id.img_deviceMainImg);
        // The device image and the device name both open the device detail with deviceId,
        // deviceName and deviceDistance. These fields hold nothing until the reply sets them.
        img_deviceMainImg.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View view) {
                Bundle bundle = new Bundle();
                Intent intent = new Intent(ConstructionIndentActivity.this, DetailnfoActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                bundle.putString("mageId", deviceId);
                bundle.putString("mageName", deviceName);
                bundle.putString("distance", deviceDistance);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });

        txt_CompleteTime = (TextView) findViewById(R.id.txt_CompleteTime);
        txt_serviceIntervene = (TextView) findViewById(R.id.txt_serviceIntervene);
        txt_serviceIntervene.setOnClickListener(this);
        // Overwrites the shared static label with this screen's view, so any older instance still
        // alive loses its hold on it.
        txt_time = (TextView) findViewById(R.id.txt_time);
        txt_name = (TextView) findViewById(R.id.txt_name);
        txt_indenType = (TextView) findViewById(R.id.txt_indenType);
        txt_callService = (TextView) findViewById(R.id.txt_callService);
        layout_orderNumber = (LinearLayout) findViewById(R.id.layout_orderNumber);
        layout_OrderTime = (LinearLayout) findViewById(R.id.layout_OrderTime);
        layout_ordeReceivingTime = (LinearLayout) findViewById(R.id.layout_ordeReceivingTime);
        layout_payTime = (LinearLayout) findViewById(R.id.layout_payTime);
        layout_ServiceIntervene = (LinearLayout) findViewById(R.id.layout_ServiceIntervene);
        layout_submitMoney = (LinearLayout) findViewById(R.id.layout_submitMoney);
        layout_CompleteSettlement = (LinearLayout) findViewById(R.id.layout_CompleteSettlement);
        layout_AsettlemenTime = (LinearLayout) findViewById(R.id.layout_AsettlemenTime);
        layout_settlementMoney = (LinearLayout) findViewById(R.id.layout_settlementMoney);

        txt_OrderTime = (TextView) findViewById(R.id.txt_OrderTime);
        txt_ordeReceivingTime = (TextView) findViewById(R.id.txt_ordeReceivingTime);
        txt_payTime = (TextView) findViewById(R.id.txt_payTime);
        txt_ServiceInterveneTime = (TextView) findViewById(R.id.txt_ServiceInterveneTime);
        txt_AsettlemenTime = (TextView) findViewById(R.id.txt_AsettlemenTime);
        txt_settlementMoney = (TextView) findViewById(R.id.txt_settlementMoney);
        txt_userNamme = (TextView) findViewById(R.id.txt_userNamme);
        txt_userPhone = (TextView) findViewById(R.id.txt_userPhone);
        txt_userCity = (TextView) findViewById(R.id.txt_userCity);
        txt_inTime = (TextView) findViewById(R.id.txt_inTime);
        txt_outTime = (TextView) findViewById(R.id.txt_outTime);
        txt_equipmentName = (TextView) findViewById(R.id.txt_equipmentName);
        txt_equipmentName.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View view) {
                Bundle bundle = new Bundle();
                Intent intent = new Intent(ConstructionIndentActivity.this, DetailnfoActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                bundle.putString("mageId", deviceId);
                bundle.putString("mageName", deviceName);
                bundle.putString("distance", deviceDistance);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
        txt_city = (TextView) findViewById(R.id.txt_city);
        txt_distance = (TextView) findViewById(R.id.txt_distance);
        layout_amountInTotal = (LinearLayout) findViewById(R.id.layout_amountInTotal);
        layout_negotiatedAdjustment = (LinearLayout) findViewById(R.id.layout_negotiatedAdjustment);
        layout_AmountPaid = (LinearLayout) findViewById(R.id.layout_AmountPaid);

        layout_PrepaidAmount = (LinearLayout) findViewById(R.id.layout_PrepaidAmount);
        layout_Asettlement = (LinearLayout) findViewById(R.id.layout_Asettlement);
        layout_priceSpreadMoney = (LinearLayout) findViewById(R.id.layout_priceSpreadMoney);

        txt_machineTeamPrice = (TextView) findViewById(R.id.txt_machineTeamPrice);
        txt_amountInTotal = (TextView) findViewById(R.id.txt_amountInTotal);
        txt_negotiatedAdjustment = (TextView) findViewById(R.id.txt_negotiatedAdjustment);
        txt_AmountPaid = (TextView) findViewById(R.id.txt_AmountPaid);

        txt_PrepaidAmount = (TextView) findViewById(R.id.txt_PrepaidAmount);
        txt_Asettlement = (TextView) findViewById(R.id.txt_Asettlement);
        txt_priceSpreadMoney = (TextView) findViewById(R.id.txt_priceSpreadMoney);

        layout_closeAnAccount = (LinearLayout) findViewById(R.id.layout_closeAnAccount);
        // The view id is txt_onlineChat while the field is txt_OnlineChat, and onClick switches on
        // the id.
        txt_OnlineChat = (TextView) findViewById(R.id.txt_onlineChat);
        txt_OnlineChat.setOnClickListener(this);
        txt_kefu = (TextView) findViewById(R.id.txt_kefu);
        txt_kefu.setOnClickListener(this);
        txt_lianxi = (TextView) findViewById(R.id.txt_lianxi);

        txt_lianxi.setOnClickListener(this);
    }

    /**
     * Dispatches by view id. Most cases end with break and go on to super.onClick. The empty-label
     * case and the self-chat case return early and skip it.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Passes the order code and the intent's status to the intervention screen.
            case R.id.txt_serviceIntervene: //服务介入
                Intent intent = new Intent(this, ConstructServiceInterveneActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                intent.putExtra("code", code);
                intent.putExtra("orderStatus",status);
                startActivity(intent);
                break;
            case R.id.txt_onlineChat: //在线聊天
                // Chat is refused when the signed-in user is the device owner. Otherwise the chat
                // opens keyed by the owner's user id.
                if(User.userId.equals(deviceUserId)){
                    ToastUtil.showToast("不能和自己聊天");
                    return;
                }
                Intent chatIntent = new Intent(this, ChatActivity.class);
                chatIntent.putExtra("userId", deviceUserId);
                startActivity(chatIntent);
                break;
            case R.id.txt_kefu: // 客服
                // The hotline number comes from the string resource zzg_mobi. It is shown in the
                // message and dialed when the user confirms.
                PhoneDialog.Builder hotlineBuilder = new PhoneDialog.Builder(this).setMessage(
                        "点击确定,给“" + getText(R.string.zzg_mobi).toString()
                                + "”打电话");
                hotlineBuilder.setRightButton("确定",
                        new android.content.DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(android.content.DialogInterface dialog, int which) {
                                ServiceInterfaceUtil.openPhone(ConstructionIndentActivity.this,
                                        getText(R.string.zzg_mobi).toString());
                                dialog.dismiss();
                            }
                        });
                hotlineBuilder.setLeftButton("取消",
                        new android.content.DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(android.content.DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                hotlineBuilder.create().show();
                break;
            // The action button acts on its own text, which initDate set for the status. An empty
            // label does nothing.
            case R.id.lin_contactMe:        //联系出租方

                String txtContactMe = txt_submit.getText().toString();
                if (StringUtil.isEmpty(txtContactMe)) {
                    return;
                }

                // Shows a confirm dialog naming deviceMobi. "确定" starts the call and closes the
                // dialog, and "取消" only closes it.
                if ("马上电话联系".equals(txtContactMe)) {
                    PhoneDialog.Builder builder = new PhoneDialog.Builder(this).setMessage(
                            "点击确定,给“" + deviceMobi
                                    + "”打电话");
                    builder.setRightButton("确定",
                            new android.content.DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(android.content.DialogInterface dialog, int which) {
                                    ServiceInterfaceUtil.openPhone(ConstructionIndentActivity.this,
                                            deviceMobi);
                                    dialog.dismiss();
                                }
                            });
                    builder.setLeftButton("取消",
                            new android.content.DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(android.content.DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });
                    builder.create().show();
                } else if ("马上支付".equals(txtContactMe)) {
                    Intent intentPay = new Intent(this, OrderPayActivity.class);
                    intentPay.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    // The amount is the shown text of txt_AmountPaid: the reply's orderMoney, or
                    // the layout's own text when that was missing.
                    intentPay.putExtra("amount", txt_AmountPaid.getText().toString());
                    intentPay.putExtra("billCode", billCode);
                    startActivity(intentPay);
                    finish();
                } else if ("马上联系".equals(txtContactMe)) {
                    if (StringUtil.isEmpty(deviceMobi)) {
                        break;
                    }
                    PhoneDialog.Builder builder = new PhoneDialog.Builder(this).setMessage(
                            "点击确定,给“" + deviceMobi
                                    + "”打电话");
                    builder.setRightButton("确定",
                            new android.content.DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(android.content.DialogInterface dialog, int which) {
                                    ServiceInterfaceUtil.openPhone(ConstructionIndentActivity.this,
                                            deviceMobi);
                                    dialog.dismiss();
                                }
                            });
                    builder.setLeftButton("取消",
                            new android.content.DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(android.content.DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });
                    builder.create().show();
                } else if ("重新下单".endsWith(txtContactMe)) {
                    Bundle bundle = new Bundle();
                    bundle.putString("mageId", deviceId);
                    bundle.putString("mageName", deviceName);
                    bundle.putString("distance", deviceDistance);
                    Intent reorderIntent = new Intent(this, DetailnfoActivity.class);
                    reorderIntent.putExtras(bundle);
                    startActivity(reorderIntent);
                } else if ("查看GPS".equals(txtContactMe)) { //查看GPS
                    if (!StringUtil.isEmpty(gpsId)) {
                        Intent intentGps = new Intent(ConstructionIndentActivity.this, MapGpsActivity.class);
                        intentGps.putExtra("gpsId", gpsId);
                        startActivity(intentGps);
                    } else {
                        ToastUtil.showToast("暂时无法定位该设备的位置，请联系机主或找重工客服");
                    }

                } else if ("同意支付".equals(txtContactMe)) { //同意支付
                    // The confirm button calls confirmOrder() on this builder and then closes this
                    // screen, so the next visit reloads the order and its new status.
                    final ConsAsettlementDialog.Builder confirmBuilder = new ConsAsettlementDialog.Builder(this, code);
                    confirmBuilder.setRightButton("确定",
                            new android.content.DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(android.content.DialogInterface dialog, int which) {
                                    // The keyboard is hidden before the dialog closes. The builder
                                    // was created with the order code, and that code is what
                                    // confirmOrder works on.
                                    hideSoftInput();
                                    confirmBuilder.confirmOrder();
                                    dialog.dismiss();
                                    ConstructionIndentActivity.this.finish();
                                }
                            }
                    );
                    confirmBuilder.setLeftButton("取消",
                            new android.content.DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(android.content.DialogInterface dialog, int which) {
                                    hideSoftInput();
                                    dialog.dismiss();
                                }
                            });
                    confirmBuilder.create().show();
                }
                break;
            // Dials the device side after confirmation, with the same dialog as the "马上电话联系"
            // label.
            case R.id.txt_lianxi:
                PhoneDialog.Builder builder = new PhoneDialog.Builder(this).setMessage(
                        "点击确定,给“" + deviceMobi
                                + "”打电话");
                builder.setRightButton("确定",
                        new android.content.DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(android.content.DialogInterface dialog, int which) {
                                ServiceInterfaceUtil.openPhone(ConstructionIndentActivity.this,
                                        deviceMobi);
                                dialog.dismiss();
                            }
                        });
                builder.setLeftButton("取消",
                        new android.content.DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(android.content.DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                builder.create().show();
                break;
        }
        super.onClick(v);
    }

    /**
     * Debounces clicks per listener instance: a click counts only if more than
     * MIN_CLICK_DELAY_TIME ms have passed since the last accepted one. If a tap was accepted at 10
     * 000, a tap at 10 800 (800 ms later) is dropped and one at 11 001 (1 001 ms later) is
     * accepted. A gap of exactly 1 000 ms is dropped.
     */
    public abstract class NoDoubleClickListener implements View.OnClickListener {
        public static final int MIN_CLICK_DELAY_TIME = 1000;
        /**
         * Starts at 0, so the first tap always passes, because the clock is far beyond 1000 ms.
         */
        private long lastClickTime = 0;

        @Override
        public void onClick(View view) {
            // Wall-clock time. If the clock moves back, the difference stays below the limit and
            // taps are dropped until it again exceeds the last accepted time by more than 1000 ms.
            long currentTime = Calendar.getInstance().getTimeInMillis();
            if (currentTime - lastClickTime > MIN_CLICK_DELAY_TIME) {
                lastClickTime = currentTime;
                onNoDoubleClick(view);
            }
        }

        protected abstract void onNoDoubleClick(View view);
    }

    /**
     * 设置倒计时
     */
    private void getTimer(long remainingMillis) {

        // Replaces any running countdown with a new one that ticks every second from
        // remainingMillis, so only one runs at a time. Anything thrown while creating or starting
        // it is caught and ignored, leaving no countdown.
        try {
            if (this.mycount != null) {
                this.mycount.cancel();
                this.mycount = null;
            }
            // CountDownTimer delivers onTick and onFinish through a handler on the looper of the
            // thread that created it.
            mycount = new Mycount(remainingMillis, 1000);
            mycount.start();
        } catch (Exception e) {

        }
    }

    /**
     * Countdown tied to this screen. Each tick writes the remaining time into the static txt_time,
     * and the end greys out and disables the action button.
     */
    class Mycount extends CountDownTimer {
        public Mycount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            txt_time.setTextColor(getResources().getColor(R.color.gray));
            ConstructionIndentActivity.this.txt_submit.setTextColor(getResources().getColor(R.color.gray));
            ConstructionIndentActivity.this.lin_contactMe.setBackgroundColor(getResources().getColor(R.color.gray));
            // Disabling lin_contactMe and txt_submit stops taps from reaching their listeners once
            // the deadline has passed.
            ConstructionIndentActivity.this.lin_contactMe.setEnabled(false);
            ConstructionIndentActivity.this.txt_submit.setEnabled(false);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            try {
                // new Date(millisUntilFinished) is the epoch instant plus the remaining time, so
                // the text is that instant as ThreadLocalDateUtil formats it; 90 000 ms becomes
                // the epoch plus 1 minute 30 seconds. An exception is printed and that tick is
                // skipped.
                txt_time.setText(ThreadLocalDateUtil.formatDate(new Date(millisUntilFinished)));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
