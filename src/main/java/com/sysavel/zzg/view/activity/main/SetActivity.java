/*
 * Runs the settings screen. initView binds the option rows and shows the version name when one is
 * available. onClick either builds an Intent for a target activity or runs an action directly. The
 * update check runs on its own Looper thread. reExit clears the cached credentials and the static
 * User session, sends a logout request, and closes the screen with result code 3.
 */
package com.sysavel.zzg.view.activity.main;

import android.content.Intent;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sysavel.frame.controller.util.StringUtil;
import com.sysavel.frame.controller.util.ToastUtil;
import com.sysavel.zzg.R;
import com.sysavel.zzg.app.User;
import com.sysavel.zzg.controller.parse.ParseRequest;
import com.sysavel.zzg.controller.util.HttpUtil;
import com.sysavel.zzg.update.UpdateManager;
import com.sysavel.zzg.util.ACache;
import com.sysavel.zzg.view.activity.base.IActivity;
import com.sysavel.zzg.view.activity.base.IApplication;
import com.sysavel.zzg.view.activity.helpcenter.HelpCenterActivity;
import com.sysavel.zzg.view.activity.wallet.ChangePayPwdActivity;

/**
 * 设置页
 */
public class SetActivity extends IActivity implements View.OnClickListener {
    LinearLayout lin_update;//下载更新
    LinearLayout lin_articlesOfLaw, lin_changePayPwd, lin_helpCenter, lin_about;//法律条文//支付密码//帮助中心//关于我们
    LinearLayout lin_changeLogPwd;//修改密码
    TextView txt_exit;
    TextView txt_version_name;

    @Override
    protected void initControls() {
        setContentView(R.layout.seting_main);
        initView();
        super.initControls();
    }

    private void initView() {
        lin_update = (LinearLayout) findViewById(R.id.lin_update);
        txt_exit = (TextView) findViewById(R.id.txt_exit);
        txt_version_name = (TextView) findViewById(R.id.txt_version_name);
        txt_exit.setOnClickListener(this);
        lin_changeLogPwd = (LinearLayout) findViewById(R.id.lin_changeLogPwd);
        lin_about = (LinearLayout) findViewById(R.id.lin_about);
        lin_articlesOfLaw = (LinearLayout) findViewById(R.id.lin_articlesOfLaw);
        lin_helpCenter = (LinearLayout) findViewById(R.id.lin_helpCenter);
        lin_helpCenter.setOnClickListener(this);
        lin_articlesOfLaw.setOnClickListener(this);
        lin_about.setOnClickListener(this);
        lin_update.setOnClickListener(this);
        lin_changeLogPwd.setOnClickListener(this);
        // The version label is left at its layout default when the application reports no version
        // name.
        if (!StringUtil.isEmpty(IApplication.getInstance().getVersionName())) {
            txt_version_name.setText("当前版本" + IApplication.getInstance().getVersionName());
        }


    }

    @Override
    public void onClick(View v) {
        // Stays null for the update and exit cases, which act directly; only the cases that set it
        // start an activity below.
        Intent intent = null;
        switch (v.getId()) {
            case R.id.lin_changePayPwd:
                intent = new Intent(SetActivity.this, ChangePayPwdActivity.class);
                break;
            case R.id.lin_changeLogPwd:
                intent = new Intent(SetActivity.this, FindpwdActivity.class);
                break;
            case R.id.lin_articlesOfLaw:
                intent = new Intent(SetActivity.this, ArticlesOfLawActivity.class);
                break;
            case R.id.lin_helpCenter:
                intent = new Intent(SetActivity.this, HelpCenterActivity.class);
                break;
            case R.id.lin_about:
                intent = new Intent(SetActivity.this, AboutActivity.class);
                break;

            case R.id.lin_update:
                update();
                break;
            case R.id.txt_exit:
                reExit();
                break;
            default:
                break;
        }
        if (intent != null) {
            // CLEAR_TOP and SINGLE_TOP reuse an existing instance of the target activity and drop
            // anything stacked above it.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        }
    }

    //下载更新
    private void update() {
        // The check runs on a separate thread, so onClick returns immediately.
        UpdateThread ut = new UpdateThread();
        ut.start();

    }

    /**
     * The cached account and password are blanked and the User session fields reset before the
     * logout request, so local state is cleared whatever the server replies.
     */
    void reExit() {
        ACache.get(SetActivity.this).put("account", "");
        ACache.get(SetActivity.this).put("password", "");

        User.token = "";
        User.userId = "";
        User.avatar = "";
        User.userName = "";
        User.mobi = "";
        User.isLogin = false;
        User.sign = "";

        // Request code "001002" carries no extra fields; success is only logged and failure only
        // toasted, and neither changes the flow.
        HttpUtil.request(SetActivity.this, ParseRequest.getRequest("001002"), new HttpUtil.HttpResultListener() {

            @Override
            public void fail(Message msg) {
                ToastUtil.showToast(msg.obj.toString());
            }

            @Override
            public void success(Message msg) {
                System.out.println("logout success.....");
            }
        });

        // The activity finishes right after sending, without waiting for the reply; the caller
        // receives result code 3 with an empty Intent.
        Intent intent = new Intent();
        setResult(3, intent);
        finish();

    }

    //下载更新
    private final class UpdateThread extends Thread {
        @Override
        public void run() {
            super.run();
            // Looper.prepare gives this background thread a message queue, so Handlers created on
            // it during checkUpdate have a looper. Looper.loop then processes messages and does
            // not return by itself.
            Looper.prepare();
            UpdateManager.getInstance().checkUpdate(SetActivity.this, false);
            Looper.loop();
        }
    }
}
