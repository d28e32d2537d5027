/*
 * A withdrawal screen that lets the user request cash from their wallet balance to a bound WeChat
 * account. The balance arrives as the "amount" intent extra, is shown in the layout and caps the
 * request. Binding starts a WeChat SDK auth request, and a broadcast receiver registered in
 * initControls and removed in onDestroy refreshes the bound name when the login flow reports back.
 * The confirm button is enabled only while the field holds a money string, and tapping it runs the
 * binding, format, balance and minimum checks before requestWithDraw posts the request and
 * finishes the activity with RESULT_OK on success.
 */
package com.sysavel.zzg.view.activity.wallet;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sysavel.frame.controller.util.AmountUtils;
import com.sysavel.frame.controller.util.StringUtil;
import com.sysavel.frame.controller.util.ToastUtil;
import com.sysavel.zzg.R;
import com.sysavel.zzg.app.User;
import com.sysavel.zzg.controller.parse.ParseRequest;
import com.sysavel.zzg.controller.util.HttpUtil;
import com.sysavel.zzg.model.request.ReqSaveWithdrawCashEnitity;
import com.sysavel.zzg.util.ServiceInterfaceUtil;
import com.sysavel.zzg.view.activity.base.IActivity;
import com.sysavel.zzg.view.dialog.PhoneDialog;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

/**
 * 提现
 */
public class WithdrawDepositActivity extends IActivity implements View.OnClickListener {
    Button btn_ok;
    TextView txt_phone;
    EditText edt_money;
    TextView txt_balance;
    TextView txt_allWithdraw;

    TextView txt_bindingWeixin;
    LinearLayout layout_wx;
    /**
     * Balance as a string; initControls replaces this default with the intent extra, so it is null
     * if the extra is absent.
     */
    String amount = "0.00";
    private IWXAPI api;

    /**
     * Action string the receiver listens for; whatever completes the WeChat login must send a
     * broadcast with this action.
     */
    public static final String BROADCAST_ACTION_AUTH_LOGIN = "com.sysavel.zzg.authlogin";
    private BroadcastReceiver authLoginBroadcastReceiver;

    public class AuthLoginBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The intent carries nothing that is read here; the receiver relies on User.openId and
            // User.wxName having been set before the broadcast is sent.
            if (StringUtil.isEmpty(User.openId)) {
                ToastUtil.showToast("微信绑定失败，请稍后再试");
            } else {
                txt_bindingWeixin.setText(User.wxName);
            }
        }
    }

    @Override
    protected void initControls() {
        setContentView(R.layout.withdrawdeposit_main);
        super.initControls();
        // Must run before initView, which writes this value into the balance label.
        amount = getIntent().getStringExtra("amount");

        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        api.registerApp("YOUR_WECHAT_APP_ID");
        initView();
        // 微信登录完成广播注册
        authLoginBroadcastReceiver = new AuthLoginBroadcastReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(BROADCAST_ACTION_AUTH_LOGIN);
        // Registered here and unregistered in onDestroy, so the receiver lives exactly as long as
        // the activity.
        registerReceiver(authLoginBroadcastReceiver, intentFilter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(authLoginBroadcastReceiver);
    }

    private void initView() {
        txt_bindingWeixin = (TextView) findViewById(R.id.txt_bindingWeixin);
        txt_bindingWeixin.setOnClickListener(this);
        if (StringUtil.isEmpty(User.openId)) {
            txt_bindingWeixin.setText("请先绑定微信");
        } else {
            txt_bindingWeixin.setText(User.wxName);
        }
        btn_ok = (Button) findViewById(R.id.btn_ok);
        btn_ok.setOnClickListener(this);
        txt_phone = (TextView) findViewById(R.id.txt_phone);
        txt_phone.setOnClickListener(this);
        edt_money = (EditText) findViewById(R.id.edt_money);
        txt_balance = (TextView) findViewById(R.id.txt_balance);
        txt_balance.setText("可用余额：" + amount + "元");
        txt_allWithdraw = (TextView) findViewById(R.id.txt_allWithdraw);
        txt_allWithdraw.setOnClickListener(this);


        edt_money.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Recomputed on every edit, including the programmatic setText from the
                // withdraw-all link, so the button state always matches the current field text.
                if (StringUtil.isMoney(edt_money.getText().toString())) {
                    btn_ok.setBackgroundResource(R.drawable.btn_style_one_normal);
                    btn_ok.setEnabled(true);
                } else {
                    btn_ok.setBackgroundResource(R.drawable.btngray);
                    btn_ok.setEnabled(false);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_ok:
                // The checks run in order and stop at the first failure: binding, then format,
                // then balance, then minimum.
                if (StringUtil.isEmpty(User.openId)) {
                    ToastUtil.showToast("请先绑定微信");
                } else if (!StringUtil.isMoney(edt_money.getText().toString())) {
                    ToastUtil.showToast("请输入合法金额");
                } else if (Long.valueOf(AmountUtils.changeY2F(edt_money.getText().toString())) > Long.valueOf(AmountUtils.changeY2F(amount))) {
                    ToastUtil.showToast("钱包余额不足");
                } else if (Long.valueOf(AmountUtils.changeY2F(edt_money.getText().toString())) < 100) {
                    ToastUtil.showToast("提现金额不能少于1元");
                } else {
                    requestWithDraw();
                }
                break;
            case R.id.txt_bindingWeixin:
                // Only an unbound user reaches the auth request below; an existing openId just
                // shows a message and returns.
                if (!StringUtil.isEmpty(User.openId)) {
                    ToastUtil.showToast("您的微信号已经被其他账号绑定");
                    return;
                }
                // The answer comes back asynchronously through the BROADCAST_ACTION_AUTH_LOGIN
                // broadcast, not through this method.
                SendAuth.Req req = new SendAuth.Req();
                req.scope = "snsapi_userinfo";
                req.state = "login_state";
                api.sendReq(req);
                break;
            case R.id.txt_allWithdraw:
                // Sets the field to the whole balance, which fires the text watcher and enables
                // the button if the balance string passes isMoney.
                edt_money.setText(amount);
                break;
            case R.id.txt_phone:
                // The same number string is shown in the message and dialled only when the right
                // button is tapped; either button dismisses the dialog.
                final PhoneDialog.Builder builder = new PhoneDialog.Builder(this).setMessage("点击确定,给“" + getText(R.string.zzg_mobi).toString() + "”打电话");
                builder.setRightButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        ServiceInterfaceUtil.openPhone(WithdrawDepositActivity.this,getText(R.string.zzg_mobi).toString());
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
            default:
                break;
        }
    }

    /**
     * 提现
     */
    private void requestWithDraw() {
        ReqSaveWithdrawCashEnitity reqSaveWithdrawCashEnitity = new ReqSaveWithdrawCashEnitity();
        reqSaveWithdrawCashEnitity.setRemark("i am remark");
        reqSaveWithdrawCashEnitity.setAmount(AmountUtils.changeY2F(edt_money.getText().toString()));
        // Disabled before the request so a second tap cannot start another one while this one is
        // pending; both callbacks re-enable it.
        btn_ok.setEnabled(false);
        HttpUtil.request(this, ParseRequest.getRequestByObj("010001", reqSaveWithdrawCashEnitity), new HttpUtil.HttpResultListener() {
            @Override
            public void success(Message res) {
                btn_ok.setEnabled(true);
                ToastUtil.showToast("提现申请已提交，请耐心等待找重工审核");
                Intent intent = new Intent();
                // Returns RESULT_OK with an empty intent, so the caller learns only that a
                // withdrawal was submitted, not its amount.
                setResult(RESULT_OK, intent);
                finish();
            }

            @Override
            public void fail(Message res) {
                // Shows res.obj as text, so the failure callback is expected to put a message
                // object there; the screen stays open for another try.
                ToastUtil.showToast(res.obj.toString());
                btn_ok.setEnabled(true);
            }
        });
    }

}
