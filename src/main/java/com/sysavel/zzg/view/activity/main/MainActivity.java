/*
 * Splash screen that waits three seconds and then chooses where to go. On the first run it marks
 * the app as opened and goes to WelcomeActivity. Otherwise, if an account and password are cached
 * in ACache, it logs in with request "001001" and copies the reply into the static User fields. A
 * successful reply then starts the chat-client login on a background thread. Every path, success
 * or failure, ends by starting NewIndexActivity or WelcomeActivity and calling finish(), so this
 * screen never stays on the back stack.
 */
package com.sysavel.zzg.view.activity.main;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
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
import com.sysavel.zzg.view.activity.base.IActivity;
import com.sysavel.zzg.view.activity.base.IApplication;

/**
 * 启动页
 */
public class MainActivity extends IActivity {
    /**
     * How long init waits before routing, in milliseconds.
     */
    private static final long SPLASH_DELAY_MILLIS = 3000;
    //判断是否第一次进来
    public static final String SHAREDPREFERENCES_NAME = "first_pref";
    public static final String SHAREDPREFERENCES_INDENT = "indent_prefs";
    public static final String SHAREDPREFERENCES_RENT = "rent_prefs";
    public static final String SHAREDPREFERENCES_WALLENT = "wallent_prefs";
    public static final String SHAREDPREFERENCES_NAMES = "first_prefs";
    public static final String SHAREDPREFERENCES_INDENT2 = "indent_prefss";
    //本地第一次安装的时间
    public static final String TIME = "first_installtime";
    /**
     * Written only by checkFirstInByVersion: true unless the saved "versioncode" string equals
     * IApplication.versionName.
     */
    boolean isFirstIn = false;

    private static final String TAG = "MainActivity";

    /**
     * Reads "isFirstIn" from the "first_pref" file; a missing key counts as a first launch.
     */
    private boolean isFirstLogin(){
        SharedPreferences preferences = getSharedPreferences(SHAREDPREFERENCES_NAME,
                MODE_PRIVATE);
        // 取得相应的值，如果没有该值，说明还未写入，用true作为默认值
        return preferences.getBoolean("isFirstIn", true);
    }
    /**
     * commit() writes synchronously, so the very next isFirstLogin call already returns false.
     */
    private void setFirstLogin(){
        SharedPreferences preferences = getSharedPreferences(SHAREDPREFERENCES_NAME,
                MODE_PRIVATE);
        SharedPreferences.Editor localEditor = preferences.edit();
        //存入数据
        localEditor.putBoolean("isFirstIn", false);
        localEditor.commit();
    }
    //根据保存的版本号判断是否第一次进来
    private void checkFirstInByVersion(){
        SharedPreferences preferences = getSharedPreferences(SHAREDPREFERENCES_NAME,
                MODE_PRIVATE);
        // 取得相应的值，如果没有该值，说明还未写入，用true作为默认值
        isFirstIn = preferences.getBoolean("isFirstIn", true);
        // An empty default never equals a real versionName, so a missing entry makes isFirstIn
        // true.
        String savedVersion = preferences.getString("versioncode", "");
        if (IApplication.versionName.equals(savedVersion)) {
            isFirstIn = false;
        } else {
            isFirstIn = true;
        }
    }
    /**
     * 自动登陆
     */
    private void autoLogin(){
        // Credentials are read again here, so this method also works when called without init's
        // earlier check.
        String account=ACache.get(this).getAsString("account");
        String password=ACache.get(this).getAsString("password");
        if(!StringUtil.isEmpty(account)&&!StringUtil.isEmpty(password)){
            ReqLoginEnitity reqLoginEnitity=new ReqLoginEnitity();
            reqLoginEnitity.setUserName(account);
            reqLoginEnitity.setUserPwd(password);
            reqLoginEnitity.setIp("127.0.0.1");
            reqLoginEnitity.setDevice("Android");
            reqLoginEnitity.setImei(DeviceUtil.getDeviceID(this));
            HttpUtil.setShowLoading(false);
            // The listener callbacks always end the splash by opening NewIndexActivity, whether
            // the login succeeds or fails.
            HttpUtil.request(this, ParseRequest.getRequestByObj("001001",reqLoginEnitity)
                    , new HttpUtil.HttpResultListener() {
                        @Override
                        public void fail(Message msg) {
                            ToastUtil.showToast(msg.obj.toString());
                            Intent intent=new Intent(MainActivity.this,NewIndexActivity.class);
                            // Cached credentials are blanked only when the server message is
                            // exactly this wrong-account-or-password text. For other failures,
                            // such as network errors, they are kept for the next launch.
                            if("账号或者密码不正确".equals(msg.obj.toString())){
                            ACache.get(MainActivity.this).put("account","");
                            ACache.get(MainActivity.this).put("password","");
                            }
                            startActivity(intent);
                            finish();
                        }

                        @Override
                        public void success(Message msg) {
                            ResUserInfoEnitity resUserInfoEnitity= ParseResponse.getRespObj(msg.obj.toString(),
                                    ResUserInfoEnitity.class);
                            // All User fields must be filled before hxInit, because its thread
                            // reads User.userId, userName and avatar.
                            User.token=resUserInfoEnitity.getToken();
                            User.isLogin=true;
                            User.userId=resUserInfoEnitity.getUserId();
                            User.userName=resUserInfoEnitity.getUserName();
                            User.type=resUserInfoEnitity.getUserType();
                            User.age=resUserInfoEnitity.getAge();
                            User.avatar=resUserInfoEnitity.getAvatar();
                            User.authStatus=resUserInfoEnitity.getAuthStatus();
                            User.authType=resUserInfoEnitity.getAuthType();
                            User.sign=resUserInfoEnitity.getSign();
                            User.mobi=resUserInfoEnitity.getMobi();
                            User.openId=resUserInfoEnitity.getOpenId();
                            User.payPswd=resUserInfoEnitity.getPayPswd();
                            User.wxName=resUserInfoEnitity.getWxName();
                            // hxInit only starts a thread and returns at once, so finish() below
                            // runs while the chat login may still be in progress.
                            hxInit();
                            Intent intent=new Intent(MainActivity.this,NewIndexActivity.class);
                            startActivity(intent);
                            finish();
                        }
                    });
        }else{
            Intent intent=new Intent(this,NewIndexActivity.class);
            startActivity(intent);
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // init must run after setContentView so the splash layout is visible during the delay.
        init();
    }
    private void init(){
        // The Handler is created on the main thread inside onCreate, so the delayed Runnable runs
        // on the UI thread and can start activities directly.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                    String account=ACache.get(MainActivity.this).getAsString("account");
                    String password=ACache.get(MainActivity.this).getAsString("password");
                    // First-run check comes before the credential check, so a fresh install always
                    // sees WelcomeActivity even if credentials were somehow cached.
                    if (isFirstLogin()) {
                        User.isFirstLogin=true;
                        // setFirstLogin runs before checkFirstInByVersion, so the boolean read
                        // there is already false. That value is then replaced by the version
                        // comparison.
                        setFirstLogin();
                        checkFirstInByVersion();
                        Intent intent=new Intent(MainActivity.this,WelcomeActivity.class);
                        startActivity(intent);
                        finish();
                    }else{
                        if(!StringUtil.isEmpty(account)&&!StringUtil.isEmpty(password)){
                            autoLogin();
                        }else{
                            Intent intent=new Intent(MainActivity.this,NewIndexActivity.class);
                            startActivity(intent);
                            finish();
                        }
                    }
            }
        }, SPLASH_DELAY_MILLIS);
    }
    private void hxInit() {
        new Thread(new Runnable() {
            public void run() {
                // If the chat client already holds a session, it only refreshes nickname, avatar
                // and current user name, then loads groups and conversations without logging in
                // again.
                if (DemoHelper.getInstance().isLoggedIn()) {
                    // auto login mode, make sure all group and conversation is loaded before enter the main screen
                    //设置环信的昵称
                    Log.e(TAG,"环信 早已经登录");
                    DemoHelper.getInstance().getUserProfileManager().updateCurrentUserNickName(User.userName);
                    DemoHelper.getInstance().getUserProfileManager().setCurrentUserAvatar(User.avatar);
                    DemoHelper.getInstance().setCurrentUserName(User.userId);
                    EMClient.getInstance().groupManager().loadAllGroups();
                    EMClient.getInstance().chatManager().loadAllConversations();

                } else {
                    // With no network it shows a toast and returns; the chat login is not retried
                    // later from this class.
                    if (!EaseCommonUtils.isNetWorkConnected(MainActivity.this)) {
                        runOnUiThread(new Runnable() {
                            public void run() {
                                Toast.makeText(MainActivity.this, R.string.network_isnot_available, Toast.LENGTH_SHORT).show();
                            }
                        });
                        return;
                    }
                    // The chat account name is the server's User.userId, not the login account
                    // typed by the user.
                    String currentUsername = User.userId;
                    String currentPassword = "YOUR_CHAT_PASSWORD";

                    // close it before login to make sure DemoDB not overlap
                    DemoDBManager.getInstance().closeDB();

                    // reset current user name before login
                    DemoHelper.getInstance().setCurrentUserName(currentUsername);

                    EMClient.getInstance().login(currentUsername, currentPassword, new EMCallBack() {

                        @Override
                        public void onSuccess() {
                            // Profile data is pushed again after login because the chat-side
                            // profile manager may not yet hold the current user's values.
                            DemoHelper.getInstance().getUserProfileManager().updateCurrentUserNickName(User.userName);
                            DemoHelper.getInstance().getUserProfileManager().setCurrentUserAvatar(User.avatar);
                            DemoHelper.getInstance().setCurrentUserName(User.userId);
                            Log.d(TAG, "login: onSuccess");
                            // ** manually load all local groups and conversation
                            EMClient.getInstance().groupManager().loadAllGroups();
                            EMClient.getInstance().chatManager().loadAllConversations();

                        }

                        @Override
                        public void onProgress(int progress, String status) {
                            Log.d(TAG, "login: onProgress");
                        }

                        @Override
                        public void onError(int code, final String message) {
                            Log.d(TAG, "login: onError: " + code);
                            // Callbacks can arrive off the UI thread, so the toast is posted with
                            // runOnUiThread. It uses the application context because this activity
                            // has usually finished by then.
                            runOnUiThread(new Runnable() {
                                public void run() {
                                    Toast.makeText(getApplicationContext(),
                                            getString(R.string.Login_failed) + message, Toast.LENGTH_SHORT).show();;
                                }
                            });
                        }
                    });
                }
            }
        }).start();

    }
}
