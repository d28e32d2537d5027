/*
 * Signs a user in with a mobile number and password. Edits to either field restyle the sign-in
 * button, and a tap on it runs checkInput, then sends the credentials with request code "001001".
 * On success the response fills the static User fields and a background thread brings the chat
 * client (EMClient) in line with that user id. The entered account and password are then cached
 * and NewIndexActivity replaces this screen. Other controls toggle password visibility, open
 * FindpwdActivity, or offer to call the support number.
 */
package com.sysavel.zzg.view.activity.main;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Message;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.hyphenate.easeui.utils.EaseCommonUtils;
import com.sysavel.frame.controller.util.DeviceUtil;
import com.sysavel.frame.controller.util.StringUtil;
import com.sysavel.frame.controller.util.ToastUtil;
import com.sysavel.zzg.R;
import com.sysavel.zzg.app.User;
import com.sysavel.zzg.chat.DemoHelper;
import com.sysavel.zzg.chat.db.DemoDBManager;
import com.sysavel.zzg.controller.parse.ParseRequest;
import com.sysavel.zzg.controller.parse.ParseResponse;
import com.sysavel.zzg.controller.util.HttpUtil;
import com.sysavel.zzg.model.request.ReqLoginEnitity;
import com.sysavel.zzg.model.response.ResUserInfoEnitity;
import com.sysavel.zzg.util.ACache;
import com.sysavel.zzg.util.ServiceInterfaceUtil;
import com.sysavel.zzg.view.activity.base.IActivity;
import com.sysavel.zzg.view.dialog.PhoneDialog;

public class LoginActivity extends IActivity implements View.OnClickListener {
    private static final String TAG = "LoginActivity";
    TextView txt_yjmi, txt_fegpwd, txt_phone;
    EditText edt_mobile, edt_password;
    Button btn_signin;
    /**
     * This is true while the password is masked; each tap on txt_yjmi flips it.
     */
    private boolean isChecked = true;

    @Override
    protected void initControls() {
        setContentView(R.layout.login_main);
        initView();
        super.initControls();
    }

    private void initView() {
        txt_phone = (TextView) findViewById(R.id.txt_phone);
        // Shows a two-button dialog and dials R.string.zzg_mobi only when the right button is
        // confirmed.
        txt_phone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PhoneDialog.Builder builder = new PhoneDialog.Builder(LoginActivity.this).setMessage("点击确定,给“" + getText(R.string.zzg_mobi).toString() + "”打电话");

                //  确定按钮点击事件
                builder.setRightButton("确定", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        ServiceInterfaceUtil.openPhone(LoginActivity.this, getText(R.string.zzg_mobi).toString());
                        dialog.dismiss();
                    }
                });

                // 取消按钮点击事件
                builder.setLeftButton("取消", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });

                builder.create().show();
            }
        });

        txt_yjmi = (TextView) findViewById(R.id.txt_yjmi);
        txt_yjmi.setOnClickListener(this);

        edt_mobile = (EditText) findViewById(R.id.edt_account);
        edt_password = (EditText) findViewById(R.id.edt_password);

        btn_signin = (Button) findViewById(R.id.btn_signin);
        btn_signin.setOnClickListener(this);

        txt_fegpwd = (TextView) findViewById(R.id.txt_fegpwd);
        txt_fegpwd.setOnClickListener(this);

        // Both fields call changeButton on every edit, so the button style follows whether both
        // fields hold text.
        edt_mobile.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                changeButton();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }

        });

        edt_password.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                changeButton();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }

        });
    }

    /**
     * Only the look changes here. The button stays clickable when a field is empty, and login
     * relies on checkInput to reject that case.
     */
    private void changeButton() {
        if (StringUtil.isEmpty(edt_mobile.getText().toString())
                || StringUtil.isEmpty(edt_password.getText().toString())) {
            btn_signin.setBackgroundResource(R.drawable.input_bar_bg_normal1);
            btn_signin.setTextColor(Color.parseColor("#808080"));
        } else {
            btn_signin.setBackgroundResource(R.drawable.btngrblue);
            btn_signin.setTextColor(Color.parseColor("#FFFFFF"));
        }
    }

    /**
     * The checks run in order and stop at the first failure, which shows a toast and moves focus
     * to that field. The method returns true only when all checks pass.
     */
    Boolean checkInput() {
        Boolean result = false;
        // The mobile number must be exactly 11 characters; only its length is checked, not its
        // characters.
        if (TextUtils.isEmpty(edt_mobile.getText().toString())
                || edt_mobile.getText().toString().length() != 11) {
            ToastUtil.showToast(getString(R.string.err_mobile));
            edt_mobile.requestFocus();
        } else if (TextUtils.isEmpty(edt_password.getText().toString())) {
            ToastUtil.showToast(getString(R.string.err_empty_password));
            edt_password.requestFocus();
        } else if (edt_password.getText().toString().length() < 6) {
            ToastUtil.showToast(getString(R.string.err_short_password));
            edt_password.requestFocus();
        } else if (edt_password.getText().toString().length() >= 18) {
            ToastUtil.showToast(getString(R.string.err_short_passwords));
            edt_password.requestFocus();
        } else
            result = true;

        return result;
    }

    public void login() {
        // Nothing is sent when validation fails, since checkInput has already shown the reason.
        if (checkInput()) {
            String emobile = edt_mobile.getText().toString();
            String password = edt_password.getText().toString();
            ReqLoginEnitity reqLoginEnitity = new ReqLoginEnitity();
            reqLoginEnitity.setUserName(emobile);
            reqLoginEnitity.setUserPwd(password);
            // The ip and device values are fixed; only the IMEI comes from the device.
            reqLoginEnitity.setIp("127.0.0.1");
            reqLoginEnitity.setDevice("Android");
            reqLoginEnitity.setImei(DeviceUtil.getDeviceID(this));
            // "001001" selects the login call. The listener's success and fail methods receive the
            // reply in msg.obj.
            HttpUtil.request(this, ParseRequest.getRequestByObj("001001", reqLoginEnitity),
                    new HttpUtil.HttpResultListener() {
                        @Override
                        public void success(Message msg) {
                            // The whole profile is copied into the static User fields that other
                            // screens read, and User.isLogin marks the session as signed in.
                            ResUserInfoEnitity resUserInfoEnitity = ParseResponse.getRespObj(msg.obj.toString(), ResUserInfoEnitity.class);

                            User.token = resUserInfoEnitity.getToken();
                            User.isLogin = true;
                            User.userId = resUserInfoEnitity.getUserId();
                            User.userName = resUserInfoEnitity.getUserName();
                            User.type = resUserInfoEnitity.getUserType();
                            User.age = resUserInfoEnitity.getAge();
                            User.avatar = resUserInfoEnitity.getAvatar();
                            User.authStatus = resUserInfoEnitity.getAuthStatus();
                            User.authType = resUserInfoEnitity.getAuthType();
                            User.sign = resUserInfoEnitity.getSign();
                            User.mobi = resUserInfoEnitity.getMobi();

                            User.openId = resUserInfoEnitity.getOpenId();
                            User.payPswd = resUserInfoEnitity.getPayPswd();
                            User.wxName = resUserInfoEnitity.getWxName();
                            // hxInit reads User.userId, User.userName and User.avatar, so it must
                            // run after they are set above.
                            hxInit();

                            // The account and password are read again from the fields and stored
                            // in ACache under the keys "account" and "password".
                            ACache.get(LoginActivity.this).put("account", edt_mobile.getText() + "");
                            ACache.get(LoginActivity.this).put("password", edt_password.getText() + "");


                            Intent intent = new Intent(LoginActivity.this, NewIndexActivity.class);
                            startActivity(intent);
                            // Finishing removes the login screen, so Back from NewIndexActivity
                            // does not return to it.
                            finish();
                        }

                        @Override
                        public void fail(Message msg) {
                            // On failure msg.obj carries the message shown to the user, and no
                            // User field changes.
                            ToastUtil.showToast(msg.obj.toString());
                        }
                    });
        }
    }

    /**
     * This runs on a new thread so the network check and chat-client calls stay off the main
     * thread. Anything that touches the UI is posted back with runOnUiThread.
     */
    private void hxInit() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (!EaseCommonUtils.isNetWorkConnected(LoginActivity.this)) {
                    runOnUiThread(new Runnable() {
                        public void run() {
                            Toast.makeText(LoginActivity.this, R.string.network_isnot_available, Toast.LENGTH_SHORT).show();
                        }
                    });
                } else {
                    // A chat session for the same user id is kept, and only the profile and
                    // conversations are refreshed. A session for a different id is logged out
                    // before logging in again.
                    if (DemoHelper.getInstance().isLoggedIn()) {
                        Log.e(TAG, "环信已经登录,先注销");
                        if (User.userId.equals(EMClient.getInstance().getCurrentUser())) {
                            DemoHelper.getInstance().getUserProfileManager().updateCurrentUserNickName(User.userName);
                            DemoHelper.getInstance().getUserProfileManager().setCurrentUserAvatar(User.avatar);
                            DemoHelper.getInstance().setCurrentUserName(User.userId);
                            EMClient.getInstance().chatManager().loadAllConversations();
                        } else {
                            EMClient.getInstance().logout(false);
                            hxLogin();
                        }
                    } else {
                        hxLogin();
                    }
                }
            }
        }).start();
    }

    private void hxLogin() {

        // The chat account id is the app's user id.
        final String currentUsername = User.userId;
        final String currentPassword = "YOUR_IM_PASSWORD";

        // The chat database is closed and the current user name is set before the login call, so
        // both refer to the new user.
        DemoDBManager.getInstance().closeDB();
        DemoHelper.getInstance().setCurrentUserName(currentUsername);
        // The result arrives through EMCallBack. On success the nickname, avatar and user name are
        // pushed to the profile manager before local conversations load.
        EMClient.getInstance().login(currentUsername, currentPassword, new EMCallBack() {
            @Override
            public void onSuccess() {
                DemoHelper.getInstance().getUserProfileManager().updateCurrentUserNickName(User.userName);
                DemoHelper.getInstance().getUserProfileManager().setCurrentUserAvatar(User.avatar);
                DemoHelper.getInstance().setCurrentUserName(User.userId);
                Log.d(TAG, "login: onSuccess");
                // 加载本地所有会话
                EMClient.getInstance().chatManager().loadAllConversations();
            }

            @Override
            public void onProgress(int progress, String status) {
                Log.d(TAG, "login: onProgress");
            }

            @Override
            public void onError(final int code, final String message) {
                Log.d(TAG, "login: onError: " + code);
                // hxLogin runs on the worker thread started by hxInit, so the toast is posted to
                // the UI thread.
                runOnUiThread(new Runnable() {
                    public void run() {
                        Toast.makeText(getApplicationContext(), getString(R.string.Login_failed) + message, Toast.LENGTH_SHORT).show();
                    }
                });
            }
        });
    }

    /**
     * Sign-in and the visibility toggle act in place; only the forgot-password case sets an intent
     * to start.
     */
    @Override
    public void onClick(View view) {
        Intent intent = null;
        switch (view.getId()) {
            case R.id.txt_fegpwd:
                intent = new Intent(this, FindpwdActivity.class);
                break;
            case R.id.btn_signin:
                login();
                break;
            case R.id.txt_yjmi:


                // Going from masked to visible shows plain text and the u22 background. The other
                // branch restores text password input and the u33 background.
                if (isChecked) {
                    isChecked = false;
                    txt_yjmi.setBackgroundResource(R.drawable.u22);
                    edt_password.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);

                } else {
                    isChecked = true;
                    edt_password.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    txt_yjmi.setBackgroundResource(R.drawable.u33);
                }
                break;
            default:
                break;
        }
        if (intent != null) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        }

        // The click is also passed on to the base class.
        super.onClick(view);
    }
}
