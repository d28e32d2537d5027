/*
 * Lets the user pick one of two registration kinds, or reach support, before registering. Tapping
 * the project or equipment row stores "1" or "2" in the shared User.type, closes this screen and
 * opens RegisterActivity. The phone text opens a confirm dialog that dials the number in
 * R.string.zzg_mobi. The user agreement text opens ServiceActivity through a listener that drops
 * repeated taps.
 */
package com.sysavel.zzg.view.activity.main;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sysavel.zzg.R;
import com.sysavel.zzg.app.User;
import com.sysavel.zzg.util.ServiceInterfaceUtil;
import com.sysavel.zzg.view.activity.base.IActivity;
import com.sysavel.zzg.view.dialog.PhoneDialog;

import java.util.Calendar;

public class LogVerificatCodeActivity extends IActivity implements View.OnClickListener {
    TextView txt_userAgreement,txt_privacyAgreement;
    LinearLayout lin_project, lin_equipment;
    TextView txt_phone;

    @Override
    protected void initControls() {
        // The layout is set before initView, because findViewById needs the inflated views.
        setContentView(R.layout.logverificatcode_main);
        initView();
        super.initControls();
    }

    private void initView() {
        txt_phone = (TextView) findViewById(R.id.txt_phone);
        txt_phone.setOnClickListener(this);
        lin_project = (LinearLayout) findViewById(R.id.lin_project);
        lin_equipment = (LinearLayout) findViewById(R.id.lin_equipment);
        txt_userAgreement = (TextView) findViewById(R.id.txt_userAgreement);
        txt_privacyAgreement = (TextView) findViewById(R.id.txt_privacyAgreement);

        lin_project.setOnClickListener(this);
        lin_equipment.setOnClickListener(this);

        /**
         * 用户协议
         */
        txt_userAgreement.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                Intent intent = new Intent(LogVerificatCodeActivity.this, ServiceActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            }
        });
    }

    /**
     * 防止连续点击组件的工具类
     */
    public abstract class NoDoubleClickListener implements View.OnClickListener {
        /**
         * A click is accepted only when more than this many milliseconds have passed since the
         * last accepted click.
         */
        public static final int MIN_CLICK_DELAY_TIME = 1000;
        /**
         * This starts at 0, so the first click is always accepted.
         */
        private long lastClickTime = 0;

        @Override
        public void onClick(View v) {
            long currentTime = Calendar.getInstance().getTimeInMillis();
            // The gap is measured from the last accepted click, not the last tap. Taps at 5000,
            // 5800 and 6100 ms run the action at 5000 and 6100 only, since 800 is not above 1000
            // and 1100 is. A gap of exactly 1000 ms is also dropped.
            if (currentTime - lastClickTime > MIN_CLICK_DELAY_TIME) {
                lastClickTime = currentTime;
                onNoDoubleClick(v);
            }
        }

        protected abstract void onNoDoubleClick(View v);
    }

    @Override
    public void onClick(View view) {
        Intent intent = null;
        switch (view.getId()) {
            case R.id.lin_project:
                // User.type is a shared static, so screens opened after this one see the chosen
                // kind: "1" here, "2" for the equipment row.
                User.type = "1";

                intent = new Intent(this, RegisterActivity.class);
                // finish() only marks this screen to close; the intent built here is still started
                // after the switch.
                finish();
                break;
            case R.id.lin_equipment:
                User.type = "2";

                intent = new Intent(this, RegisterActivity.class);
                finish();
                break;
            case R.id.txt_phone:
                // The dialog dials only when the right button is confirmed; the left button just
                // closes it.
                PhoneDialog.Builder builder = new PhoneDialog.Builder(this).setMessage("点击确定,给“" + getText(R.string.zzg_mobi).toString() + "”打电话");

                //  确定按钮点击事件
                builder.setRightButton("确定", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        ServiceInterfaceUtil.openPhone(LogVerificatCodeActivity.this, getText(R.string.zzg_mobi).toString());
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

                break;
            default:
                break;
        }
        // Only the two row cases set an intent. The phone case and unknown ids leave it null and
        // start nothing.
        if (intent != null) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        }

        // Every click is also handed to the base class, whether or not a case matched.
        super.onClick(view);
    }


}
