/*
 * The "my" page shows the current user's avatar, name and certification state from the static User
 * fields. It routes each menu row to another screen. changeView redraws the header from User and
 * is called when the layout is set up, on every onResume and after a result returns, so the header
 * follows login and profile changes. onClick lets a logged-out user use only login, register and
 * the service-phone row. Every other row sends them to LoginViewPageActivity and finishes this
 * page.
 */
package com.sysavel.zzg.view.activity.main;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hyphenate.easeui.utils.ImageLoadTools;
import com.sysavel.frame.controller.util.StringUtil;
import com.sysavel.frame.controller.util.ToastUtil;
import com.sysavel.zzg.R;
import com.sysavel.zzg.app.User;
import com.sysavel.zzg.model.response.ResWorkSiteEnitity;
import com.sysavel.zzg.util.ServiceInterfaceUtil;
import com.sysavel.zzg.view.activity.base.IActivity;
import com.sysavel.zzg.view.activity.equipmen.AuthenticatActivity;
import com.sysavel.zzg.view.activity.equipmen.ProjectMageActivity;
import com.sysavel.zzg.view.activity.menu.ConstructionIndentCenterActivity;
import com.sysavel.zzg.view.activity.profile.ProfileActivity;
import com.sysavel.zzg.view.activity.wallet.WalletActivity;
import com.sysavel.zzg.view.dialog.PhoneDialog;

/**
 * 我的页面
 */
public class MyLogActivity extends IActivity {
    ImageView img_tou;
    /**
     * Menu rows; initLog binds each to onClick via this activity as the listener.
     */
    RelativeLayout rel_lbl_form, rel_lbl_service, rel_lbl_Authenticat, rel_lbl_collect, rel_lbl_message, rel_lbl_money, rel_lbl_progect, rel_lbl_set;
    /**
     * Request codes passed to startActivityForResult by onClick; values are 0, 1, 3 and 2 as
     * written.
     */
    public static final int REQUEST_CODE_LOGIN = 0;//登录
    public static final int REQUEST_CODE_REGISTER = 1;//注册
    public static final int REQUEST_CODE_SETTINGS = 3;//设置
    public static final int REQUEST_CODE_PROFILE = 2;//个人管理
    /**
     * txt_renz and txt_authenticat show certification state: blue text and ok_authenticat when
     * User.authStatus is "3", grey and no_authenticat otherwise.
     */
    TextView txt_mobi, txt_renz, txt_authenticat, txt_username, txt_welcome, txt_login, txt_regist, txt_auth_status;

    @Override
    protected void initControls() {
        // The layout is set before initLog so its findViewById calls find the views.
        setContentView(R.layout.mylog_main);
        initLog();
        super.initControls();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (resultCode) {
            case REQUEST_CODE_LOGIN:
                changeView();
            case REQUEST_CODE_REGISTER:
                changeView();
            case REQUEST_CODE_SETTINGS:
                changeView();
            case REQUEST_CODE_PROFILE:
                changeView();
                break;
        }
    }

    @Override
    protected void onResume() {
        // Refreshing on resume picks up changes to User made by login, profile or settings screens
        // opened from here.
        changeView();
        super.onResume();
    }

    private void initLog() {
        txt_renz = (TextView) findViewById(R.id.txt_renz);
        txt_authenticat = (TextView) findViewById(R.id.txt_authenticat);
        txt_username = (TextView) findViewById(R.id.txt_username);
        txt_mobi = (TextView) findViewById(R.id.txt_mobi);
        txt_auth_status = (TextView) findViewById(R.id.txt_auth_status);
        txt_welcome = (TextView) findViewById(R.id.txt_welcome);
        txt_login = (TextView) findViewById(R.id.txt_login);
        txt_regist = (TextView) findViewById(R.id.txt_regist);
        img_tou = (ImageView) findViewById(R.id.img_tou);
        rel_lbl_form = (RelativeLayout) findViewById(R.id.rel_lbl_form);
        rel_lbl_service = (RelativeLayout) findViewById(R.id.rel_lbl_service);
        rel_lbl_Authenticat = (RelativeLayout) findViewById(R.id.rel_lbl_Authenticat);
        rel_lbl_collect = (RelativeLayout) findViewById(R.id.rel_lbl_collect);
        rel_lbl_message = (RelativeLayout) findViewById(R.id.rel_lbl_message);
        rel_lbl_money = (RelativeLayout) findViewById(R.id.rel_lbl_money);
        rel_lbl_set = (RelativeLayout) findViewById(R.id.rel_lbl_set);
        rel_lbl_progect = (RelativeLayout) findViewById(R.id.rel_lbl_progect);
        rel_lbl_progect.setOnClickListener(this);
        img_tou.setOnClickListener(this);
        rel_lbl_form.setOnClickListener(this);
        rel_lbl_service.setOnClickListener(this);
        rel_lbl_collect.setOnClickListener(this);
        rel_lbl_message.setOnClickListener(this);
        rel_lbl_money.setOnClickListener(this);
        rel_lbl_set.setOnClickListener(this);
        rel_lbl_Authenticat.setOnClickListener(this);
        // The header is drawn once here, before the first onResume draws it again.
        changeView();

    }

    private void changeView() {
        if (User.isLogin) {
            // ImageLoadTools is given toux as the fallback drawable for the avatar URL.
            ImageLoadTools.disPlay(User.avatar, img_tou, R.drawable.toux);
            txt_login.setVisibility(View.GONE);
            txt_regist.setVisibility(View.GONE);
            txt_username.setText(User.userName);
            txt_mobi.setVisibility(View.GONE);
            // The phone number is written even though the view stays hidden, so showing txt_mobi
            // later needs only a visibility change.
            txt_mobi.setText(User.mobi);
            // The status is wrapped in ASCII parentheses here, while the logged-out branch uses
            // full-width ones.
            txt_auth_status.setText("(" + StringUtil.getAuthStatus(User.authStatus) + ")");
            txt_welcome.setText("您当前是:项目方");
            // Example: authStatus "3" gives colour #0099e9 and ok_authenticat; any other value
            // such as "1" gives #555555 and no_authenticat.
            if (User.authStatus.equals("3")) {
                txt_renz.setTextColor(Color.parseColor("#0099e9"));
                txt_authenticat.setBackgroundResource(R.drawable.ok_authenticat);
            } else {
                txt_renz.setTextColor(Color.parseColor("#555555"));
                txt_authenticat.setBackgroundResource(R.drawable.no_authenticat);
            }
        } else {
            txt_welcome.setText("欢迎使用找重工");
            txt_auth_status.setText("（未认证）");
            txt_renz.setTextColor(Color.parseColor("#555555"));
            txt_authenticat.setBackgroundResource(R.drawable.no_authenticat);
            img_tou.setImageResource(R.drawable.toux);
            txt_mobi.setVisibility(View.GONE);
            txt_username.setVisibility(View.GONE);
            txt_regist.setVisibility(View.VISIBLE);
            txt_login.setVisibility(View.VISIBLE);
            // Login and register listeners are attached only in the logged-out branch, since only
            // then are these views shown.
            txt_regist.setOnClickListener(this);
            txt_login.setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View view) {
        // Example: a logged-out tap on rel_lbl_money matches none of the three allowed ids. It
        // shows the toast, opens the login screen and finishes this page.
        if (!User.isLogin && view.getId() != R.id.txt_login && view.getId() != R.id.txt_regist && view.getId() != R.id.rel_lbl_service) {
            ToastUtil.showToast("请先登陆");
            Intent intent = new Intent(this, LoginViewPageActivity.class);
            startActivity(intent);
            finish();
        } else {
            Intent intent = null;
            switch (view.getId()) {
                case R.id.img_tou:
                    intent = new Intent(this, ProfileActivity.class);
                    startActivityForResult(intent, REQUEST_CODE_PROFILE);
                    // Branches that return skip both the shared flags below and super.onClick;
                    // only branches that break reach them.
                    return;
                case R.id.txt_login:
                    intent = new Intent(this, LoginViewPageActivity.class);
                    startActivityForResult(intent, REQUEST_CODE_LOGIN);
                    return;
                case R.id.txt_regist:
                    // User.isRegister "1" is set before opening the shared login/register screen
                    // so it can pick the register side.
                    User.isRegister = "1";
                    intent = new Intent(this, LoginViewPageActivity.class);
                    startActivityForResult(intent, REQUEST_CODE_REGISTER);
                    return;
                case R.id.rel_lbl_form:
                    intent = new Intent(this, ConstructionIndentCenterActivity.class);
                    break;
                case R.id.rel_lbl_progect:
                    Bundle bundle=new Bundle();
                    // pkId comes from a newly made ResWorkSiteEnitity, and the extra keyed "2"
                    // with value "2" is sent along with it.
                    String workSiteId=new ResWorkSiteEnitity().getPkId();
                    intent = new Intent(this, ProjectMageActivity.class);
                    bundle.putString("pkId", workSiteId);
                    bundle.putString("2", "2");
                    intent.putExtras(bundle);
                    // A negative request code makes Android treat this as a plain startActivity,
                    // so no result comes back.
                    startActivityForResult(intent, -1);
                    return;
                case R.id.rel_lbl_money:
                    intent = new Intent(this, WalletActivity.class);
                    break;
                case R.id.rel_lbl_message:
                    intent = new Intent(this, com.sysavel.zzg.chat.ui.MainActivity.class);
                    break;
                case R.id.rel_lbl_Authenticat:
                    // For authStatus "3" it repaints the badge and toasts the congratulation
                    // before opening AuthenticatActivity; other states open the same screen
                    // silently.
                    if ("3".equals(User.authStatus)) {
                        txt_renz.setTextColor(Color.parseColor("#0099e9"));
                        txt_authenticat.setBackgroundResource(R.drawable.ok_authenticat);
                        intent = new Intent(this, AuthenticatActivity.class);
                        ToastUtil.showToast("恭喜你，你已经通过找重工认证");
                    } else {
                        intent = new Intent(this, AuthenticatActivity.class);
                    }
                    break;
                case R.id.rel_lbl_service:
                    // This row builds only a confirmation dialog and leaves intent null, so no
                    // activity is started below; the call is placed only when the user taps the
                    // confirm button.
                    PhoneDialog.Builder builder = new PhoneDialog.Builder(this).setMessage("点击确定,给“" + getText(R.string.zzg_mobi).toString() + "”打电话");
                    builder.setRightButton("确定", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            ServiceInterfaceUtil.openPhone(MyLogActivity.this, getText(R.string.zzg_mobi).toString());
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
                case R.id.rel_lbl_set:
                    intent = new Intent(this, SetActivity.class);
                    startActivityForResult(intent, REQUEST_CODE_SETTINGS);
                    return;
            }
            if (intent != null) {
                // CLEAR_TOP with SINGLE_TOP reuses an existing instance of the target in the task
                // instead of stacking a new copy.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                        | Intent.FLAG_ACTIVITY_CLEAR_TOP
                        | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intent);
            }
            // super.onClick still runs for break cases, including the service dialog, after any
            // activity start.
            super.onClick(view);
        }
    }
}
