/*
 * Runs the sign-up screen. It validates a phone number and asks the server for a verification
 * code, then shows a 90-second resend countdown. It validates the full form and posts the
 * registration request. A successful reply fills the static User session and caches the entered
 * credentials, starts a background chat-server login, and hands over to AuthenticatActivity.
 * getVerifyCode starts the countdown through checkTimeHandler and checkTimeRunnable, which share
 * sendTime. register depends on checkInput passing first, and on hxInit reading the User fields it
 * has just set.
 */
package com.sysavel.zzg.view.activity.main;

import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.hyphenate.easeui.utils.EaseCommonUtils;
import com.sysavel.frame.controller.util.StringUtil;
import com.sysavel.frame.controller.util.ToastUtil;
import com.sysavel.zzg.R;
import com.sysavel.zzg.app.User;
import com.sysavel.zzg.chat.DemoHelper;
import com.sysavel.zzg.chat.db.DemoDBManager;
import com.sysavel.zzg.controller.parse.ParseRequest;
import com.sysavel.zzg.controller.parse.ParseResponse;
import com.sysavel.zzg.controller.util.HttpUtil;
import com.sysavel.zzg.model.request.ReqRegisterEnitity;
import com.sysavel.zzg.model.response.ResUserInfoEnitity;
import com.sysavel.zzg.util.ACache;
import com.sysavel.zzg.view.activity.base.IActivity;
import com.sysavel.zzg.view.activity.equipmen.AuthenticatActivity;
import com.sysavel.zzg.view.dialog.InvitationCodePopupWindow;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 注册
 */
public class RegisterActivity extends IActivity implements View.OnClickListener {
    private final static String TAG = "RegisterActivity";
    private EditText edt_mobile, edt_code, edt_password,edt_InvitationCode;
    private TextView txt_code;
    TextView txt_yj,txt_getInvitaCode;
    private Button btn_signin;
    private Timer timer;
    String tg = "";
    /**
     * Gates the once-per-second timer task; it stays true until a verification code has been sent
     * successfully.
     */
    private boolean isPause = true;
    /**
     * Seconds elapsed in the resend countdown, written by checkTimeRunnable and reset to 0 at the
     * start and end of each countdown.
     */
    private int sendTime = 0;
    InvitationCodePopupWindow pop;
    /**
     * True while the password is hidden; the txt_yj click toggles it together with the input type
     * and icon.
     */
    private boolean isChecked = true;

    @Override
    protected void initControls() {
        setContentView(R.layout.register);
        initView();
        initListener();

        super.initControls();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Runs on the Timer's background thread and posts UI message 529 each second, but only once
     * isPause has been cleared.
     */
    TimerTask task = new TimerTask() {
        public void run() {
            if (!isPause) {
                sendEmptyUiMessage(529);
            }
        }
    };

    protected void initView() {
        txt_getInvitaCode=(TextView) findViewById(R.id.txt_getInvitaCode);
        txt_getInvitaCode.setOnClickListener(this);
        edt_InvitationCode=(EditText) findViewById(R.id.edt_InvitationCode);
        edt_mobile = (EditText) findViewById(R.id.edt_mobile);
        edt_code = (EditText) findViewById(R.id.edt_code);
        edt_password = (EditText) findViewById(R.id.edt_pwd);
        txt_code = (TextView) findViewById(R.id.txt_code);
        btn_signin = (Button) findViewById(R.id.btn_signin);
        txt_yj = (TextView) findViewById(R.id.txt_yj);
        // A daemon timer, so it does not keep the process alive; the task first fires one second
        // after the view is built and then every second.
        timer = new Timer(true);
        timer.schedule(task, 1000, 1000);
    }

    protected void initListener() {
        txt_code.setOnClickListener(this);
        btn_signin.setOnClickListener(this);
        txt_yj.setOnClickListener(this);

        edt_mobile.addTextChangedListener(textChangeListener);
        edt_code.addTextChangedListener(textChangeListener);
        edt_password.addTextChangedListener(textChangeListener);
        edt_InvitationCode.addTextChangedListener(textChangeListener);
    }

    /**
     * Checks the phone number first, toasting and returning on an empty or malformed value, so no
     * request is sent with bad input.
     */
    public void getVerifyCode() {
        final String mobile = edt_mobile.getText().toString();
        if (StringUtil.isEmpty(mobile)) {
            ToastUtil.showToast("请输入手机号码");
            return;
        }
        if (!StringUtil.isMobile(mobile)) {
            ToastUtil.showToast("手机号码输入不正确");
            return;
        }
        // Sends only the mobile number, under request code "001003"; the outcome arrives in one of
        // the two listener callbacks.
        HttpUtil.request(this, ParseRequest.getRequestByOne("001003", "mobi", mobile), new HttpUtil.HttpResultListener() {
            @Override
            public void fail(Message msg) {
                // A failure shows the server's message and stops the timer; txt_code stays
                // enabled, so the user can try again at once.
                ToastUtil.showToast(msg.obj.toString());
                timer.cancel();
            }

            @Override
            public void success(Message msg) {
                ToastUtil.showToast("发送验证码成功!");
                // Resetting sendTime to 0 before posting the runnable makes the countdown start at
                // 90 again, even if an earlier one had run.
                sendTime = 0;
                checkTimeHandler.postDelayed(checkTimeRunnable, 0);
                // txt_code stays disabled until the handler sees the final tick and enables it
                // again.
                txt_code.setEnabled(false);
                isPause = false;
                timer.cancel();
            }
        });

    }

    /**
     * Returns without any request when checkInput fails; otherwise it reads all four fields and
     * posts them under request code "001004".
     */
    public void register() {
        if (!checkInput()) {
            return;
        }
        String edacount = edt_mobile.getText().toString();
        String edpwd = edt_password.getText().toString();
        String verifyCode = edt_code.getText().toString();
        String InviteCode = edt_InvitationCode.getText().toString();
        ParseRequest.clear();
        ReqRegisterEnitity reqRegisterEnitity = new ReqRegisterEnitity();
        reqRegisterEnitity.setMobi(edacount);
        reqRegisterEnitity.setUserPwd(edpwd);

        // 未指定用户身份时默认传 "1"
        if (StringUtil.isEmpty(User.type)) {
            reqRegisterEnitity.setUserType("1");
        } else {
            reqRegisterEnitity.setUserType(User.type);
        }

        reqRegisterEnitity.setInviteCode(InviteCode);
        reqRegisterEnitity.setVerifyCode(verifyCode);
        HttpUtil.request(this, ParseRequest.getRequestByObj("001004", reqRegisterEnitity), new HttpUtil.HttpResultListener() {
            @Override
            public void fail(Message msg) {
                ToastUtil.showToast(msg.obj.toString());
            }

            @Override
            public void success(Message msg) {
                // Copies every field of the parsed response into the static User holder, which
                // hxInit and later screens read.
                ResUserInfoEnitity userInfoEnitity = ParseResponse.getRespObj(msg.obj.toString(), ResUserInfoEnitity.class);
                User.token = userInfoEnitity.getToken();
                User.isLogin = true;
                User.userId = userInfoEnitity.getUserId();
                User.userName = userInfoEnitity.getUserName();
                User.type = userInfoEnitity.getUserType();
                User.age = userInfoEnitity.getAge();
                User.avatar = userInfoEnitity.getAvatar();
                User.authStatus = userInfoEnitity.getAuthStatus();
                User.authType = userInfoEnitity.getAuthType();
                User.sign = userInfoEnitity.getSign();
                User.mobi = userInfoEnitity.getMobi();
                User.payPswd = userInfoEnitity.getPayPswd();
                // The credentials are cached from the text fields, so this must happen before the
                // password field is cleared two lines below.
                ACache.get(RegisterActivity.this).put("account", edt_mobile.getText().toString());
                ACache.get(RegisterActivity.this).put("password", edt_password.getText().toString());
                edt_password.setText("");
                // Starts the chat login on its own thread; navigation below does not wait for it
                // to finish.
                hxInit();
                Intent intent = new Intent(RegisterActivity.this, AuthenticatActivity.class);
                // CLEAR_TOP removes any activities above an existing AuthenticatActivity instance,
                // and finish() then removes this screen from the back stack.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                finish();
            }
        });
    }

    /**
     * Works on a new thread. With no network it shows a toast through runOnUiThread and stops. If
     * a chat session already exists for the same User.userId, it only refreshes the nickname and
     * avatar and reloads conversations. Otherwise it logs out and logs in again.
     */
    private void hxInit(){
        new Thread(new Runnable() {
            public void run() {
                if (!EaseCommonUtils.isNetWorkConnected(RegisterActivity.this)) {
                    runOnUiThread(new Runnable() {
                        public void run() {
                            Toast.makeText(RegisterActivity.this, R.string.network_isnot_available, Toast.LENGTH_SHORT).show();
                        }
                    });
                    return;
                }

                if (DemoHelper.getInstance().isLoggedIn()) {
                    Log.e(TAG, "环信已经登录,先注销");
                    // Compares the app's user id with the chat client's current user to decide
                    // whether the existing session can be reused.
                    if(User.userId.equals(EMClient.getInstance().getCurrentUser())){
                        DemoHelper.getInstance().getUserProfileManager().updateCurrentUserNickName(User.userName);
                        DemoHelper.getInstance().getUserProfileManager().setCurrentUserAvatar(User.avatar);
                        DemoHelper.getInstance().setCurrentUserName(User.userId);
                        EMClient.getInstance().chatManager().loadAllConversations();
                    }else{
                        // The false argument is passed to logout before a fresh login is started
                        // for the new user id.
                        EMClient.getInstance().logout(false);
                        hxLogin();
                    }

                } else {
                    // 这里执行环信登陆流程
                    hxLogin();
                }
            }
        }).start();
    }

    /**
     * 调起环信登陆流程
     */
    private void hxLogin() {

        // The chat account name is the user id taken from the registration response.
        final String currentUsername = User.userId;
        final String currentPassword = "<HX_PASSWORD>";
        // 调用sdk登陆方法登陆聊天服务器
        DemoDBManager.getInstance().closeDB();

        // The current user name is set before login, and again in onSuccess.
        DemoHelper.getInstance().setCurrentUserName(currentUsername);

        // The callbacks may run off the UI thread; onError therefore uses runOnUiThread for its
        // toast, while onSuccess only updates profile data and loads conversations.
        EMClient.getInstance().login(currentUsername, currentPassword, new EMCallBack() {

            @Override
            public void onSuccess() {
                DemoHelper.getInstance().getUserProfileManager().updateCurrentUserNickName(User.userName);
                DemoHelper.getInstance().getUserProfileManager().setCurrentUserAvatar(User.avatar);
                DemoHelper.getInstance().setCurrentUserName(User.userId);
                Log.d(TAG, "login: onSuccess");
                // 加载所有本地会话
                EMClient.getInstance().chatManager().loadAllConversations();

            }

            @Override
            public void onProgress(int progress, String status) {
                Log.d(TAG, "login: onProgress");
            }

            @Override
            public void onError(final int code, final String message) {
                Log.d(TAG, "login: onError: " + code);
                runOnUiThread(new Runnable() {
                    public void run() {
                        Toast.makeText(getApplicationContext(), getString(R.string.Login_failed) + message,
                                Toast.LENGTH_SHORT).show();
                    }
                });
            }
        });
    }

    /**
     * Checks the fields in a fixed order and stops at the first failure, showing its toast and
     * focusing that field. The rules are: phone exactly 11 characters; password 6 to 17
     * characters; code exactly 4; invite code exactly 6 characters.
     */
    private boolean checkInput() {

        if (TextUtils.isEmpty(edt_mobile.getText().toString()) || edt_mobile.getText().toString().length() != 11) {
            ToastUtil.showToast(getString(R.string.err_mobile));
            edt_mobile.requestFocus();
            return false;
        }

        if (TextUtils.isEmpty(edt_password.getText().toString())) {
            ToastUtil.showToast(getString(R.string.err_empty_password));
            edt_password.requestFocus();
            return false;
        }

        if (edt_password.getText().toString().length() < 6) {
            ToastUtil.showToast(getString(R.string.err_short_password));
            edt_password.requestFocus();
            return false;
        }
        // The bound is inclusive: a 17-character password passes, while an 18-character one is
        // rejected.
        if (edt_password.getText().toString().length() >= 18) {
            ToastUtil.showToast(getString(R.string.err_short_passwords));
            edt_password.requestFocus();
            return false;
        }

        if (TextUtils.isEmpty(edt_code.getText().toString())) {
            ToastUtil.showToast(getString(R.string.err_empty_code2));
            edt_code.requestFocus();
            return false;
        }

        if (edt_code.getText().length() != 4) {
            ToastUtil.showToast(getString(R.string.err_code));
            edt_code.requestFocus();
            return false;
        }

        if (TextUtils.isEmpty(edt_InvitationCode.getText().toString())) {
            ToastUtil.showToast("请输入邀请码");
            edt_InvitationCode.requestFocus();
            return false;
        }
        // Only the length is checked here; the characters themselves are not tested to be digits.
        if (edt_InvitationCode.getText().length() != 6) {
            ToastUtil.showToast("邀请码为六位数字");
            edt_InvitationCode.requestFocus();
            return false;
        }
        return true;
    }

    /**
     * One watcher is shared by all four fields, so typing in any of them re-evaluates the button's
     * look.
     */
    private TextWatcher textChangeListener = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // The button looks active only when all four fields are non-empty. It stays clickable
            // either way, and register still runs checkInput.
            if (StringUtil.isEmpty(edt_mobile.getText().toString())
                    || StringUtil.isEmpty(edt_code.getText().toString())
                    || StringUtil.isEmpty(edt_password.getText().toString())
                    ||StringUtil.isEmpty(edt_InvitationCode.getText().toString())
                    ) {
                btn_signin.setBackgroundResource(R.drawable.input_bar_bg_normal1);
                btn_signin.setTextColor(Color.parseColor("#808080"));
            } else {
                btn_signin.setBackgroundResource(R.drawable.btngrblue);
                btn_signin.setTextColor(Color.parseColor("#FFFFFF"));
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };

    @Override
    public void onClick(View v) {

        // Handles this screen's ids first; every click is then also passed on to IActivity's
        // onClick at the end.
        switch (v.getId()) {
            case R.id.txt_code:
                getVerifyCode();
                break;
            case R.id.txt_yj:
                // Hidden to visible switches to the visible-password input type; visible to hidden
                // restores text plus password variation and swaps the icon back.
                if (isChecked) {
                    isChecked = false;
                    txt_yj.setBackgroundResource(R.drawable.u22);
                    edt_password.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);// 显示密码
                } else {
                    isChecked = true;
                    edt_password.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);// 隐藏密码
                    txt_yj.setBackgroundResource(R.drawable.u33);
                }
                break;
            case R.id.btn_signin:
                register();
                break;
            case R.id.txt_getInvitaCode:
                // The keyboard is hidden before the invitation-code popup is centred over the
                // clicked view.
                hideSoftInput();
                pop=new InvitationCodePopupWindow(this);
                pop.showAtLocation(v, Gravity.CENTER, 0, 0);

                break;

        }
        super.onClick(v);
    }

    /**
     * Length of the resend countdown, in seconds.
     */
    private int checkTime = 90;

    private Handler checkTimeHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // msg.what carries the elapsed seconds, so the label shows the seconds left; for
            // example, what=1 gives "已发送(89)".
            txt_code.setText("已发送("+String.valueOf(checkTime - msg.what)+")");
            txt_code.setTextColor(Color.parseColor("#656565"));
            // On the final tick (what=90) the label changes to "重新发送", sendTime is reset, and
            // txt_code is enabled again.
            if (msg.what == checkTime) {
                sendTime = 0;
                txt_code.setText("重新发送");
                txt_code.setEnabled(true);
                txt_code.setTextColor(Color.parseColor("#656565"));
            }
            super.handleMessage(msg);
        }
    };

    private Runnable checkTimeRunnable = new Runnable() {
        public void run() {
            // Increments once per run; it keeps rescheduling itself every 1000 ms until sendTime
            // reaches checkTime, and that last tick is sent without rescheduling.
            sendTime++;
            if (sendTime >= checkTime) {
                checkTimeHandler.sendEmptyMessage(sendTime);
            } else {
                checkTimeHandler.sendEmptyMessage(sendTime);
                checkTimeHandler.postDelayed(this, 1000);
            }
        }
    };
}
