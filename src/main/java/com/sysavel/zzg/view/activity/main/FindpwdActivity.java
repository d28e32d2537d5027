/*
 * Resets a password in two requests: the user enters a mobile number and asks for an SMS
 * verification code (request 001005), then submits the number, new password and code (request
 * 001006). Once a code is sent, checkTimeRunnable and checkTimeHandler run a 90-second countdown
 * on txt_code and keep it disabled until the count reaches 90. A shared text watcher restyles the
 * reset button when all three fields are non-empty, while checkInput does the real validation on
 * submit. On success the number is saved to shared preferences and LoginViewPageActivity is
 * brought to the front.
 */
package com.sysavel.zzg.view.activity.main;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.sysavel.frame.controller.util.StringUtil;
import com.sysavel.frame.controller.util.ToastUtil;
import com.sysavel.zzg.R;
import com.sysavel.zzg.controller.parse.ParseRequest;
import com.sysavel.zzg.controller.util.HttpUtil;
import com.sysavel.zzg.model.request.ReqResetRequestEnitity;
import com.sysavel.zzg.view.activity.base.IActivity;
import com.sysavel.zzg.view.dialog.UnableSMSPopupWindow;
import com.sysavel.zzg.view.work.ClearEditText;

import java.util.Calendar;
import java.util.Timer;
import java.util.TimerTask;

public class FindpwdActivity extends IActivity implements View.OnClickListener {

	/**
	 * A new popup is built on every accepted txt_fegyzm click; the soft keyboard is hidden first.
	 */
	UnableSMSPopupWindow pop;
	Button btn_resetpwd;
	ClearEditText edt_mobile, edt_pwd, edt_code;
	TextView txt_code, txt_fegyzm, txt_yj;
	private Timer timer;
	// 是否发送验证码
	private boolean isPause = true;
	/**
	 * Seconds elapsed in the current countdown, 0 when idle; checkTimeRunnable increments it and
	 * checkTimeHandler resets it at 90.
	 */
	private int sendTime = 0;
	/**
	 * True while the password field is masked; each txt_yj click flips it.
	 */
	private boolean isChecked = true;
	SharedPreferences preferences;

	/**
	 * Runs on the timer's thread every second after a one-second delay and posts the UI message
	 * only while isPause is false. The success path sets isPause false and then cancels the timer,
	 * and the failure path also cancels it, so no runs follow the first code request's answer.
	 */
	TimerTask task = new TimerTask() {
		@Override
		public void run() {
			if (!isPause) {
				sendEmptyUiMessage(0x211);
			}
		}
	};

	@Override
	protected void initControls() {
		// Preferences are opened before any request because resetPwd's success path writes into
		// them.
		setContentView(R.layout.findpwd_main);
		preferences = getSharedPreferences(MainActivity.SHAREDPREFERENCES_NAME,
				Context.MODE_PRIVATE);
		initView();
		super.initControls();
	}

	private void initView() {
		btn_resetpwd = (Button) findViewById(R.id.btn_resetpwd);
		btn_resetpwd.setOnClickListener(this);
		txt_fegyzm = (TextView) findViewById(R.id.txt_fegyzm);
		txt_fegyzm.setOnClickListener(new NoDoubleClickListener() {

            @Override
            protected void onNoDoubleClick(View v) {

            	hideSoftInput();
        		pop = new UnableSMSPopupWindow(FindpwdActivity.this);

        		pop.showAtLocation(v, Gravity.CENTER, 0, 0);
            }
        });
		edt_mobile = (ClearEditText) findViewById(R.id.edt_mobile);
		edt_pwd = (ClearEditText) findViewById(R.id.edt_pwd);
		edt_code = (ClearEditText) findViewById(R.id.edt_code);
		txt_code = (TextView) findViewById(R.id.txt_code);
		btn_resetpwd = (Button) findViewById(R.id.btn_resetpwd);
		txt_code.setOnClickListener(this);
		edt_code.setOnClickListener(this);
		edt_mobile.addTextChangedListener(textChangeListener);
		edt_pwd.addTextChangedListener(textChangeListener);
		edt_code.addTextChangedListener(textChangeListener);
		txt_yj = (TextView) findViewById(R.id.txt_yj);
		txt_yj.setOnClickListener(this);
		// Timer(true) uses a daemon thread, so it does not keep the process alive; scheduling here
		// starts task one second after the layout is built.
		timer = new Timer(true);
		timer.schedule(task, 1000, 1000);

	}

	/**
	 * Drops clicks that arrive within MIN_CLICK_DELAY_TIME ms of the last accepted one: with
	 * clicks at 0, 600 and 1200 ms, the 600 ms click is ignored and the 1200 ms click is accepted.
	 * lastClickTime starts at 0, so the first click always passes, and each instance keeps its own
	 * time.
	 */
	public  abstract class NoDoubleClickListener implements View.OnClickListener {
        public static final int MIN_CLICK_DELAY_TIME = 1000;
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

	/**
	 * 输入框监听
	 */
	private TextWatcher textChangeListener = new TextWatcher() {
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			// Only the button's look changes; the button stays clickable, so resetPwd still goes
			// through checkInput. This runs for edits in any of the three fields because they
			// share one watcher.
			if (!StringUtil.isEmpty(edt_mobile.getText().toString())
					&& !StringUtil.isEmpty(edt_code.getText().toString())
					&& !StringUtil.isEmpty(edt_pwd.getText().toString())) {
				btn_resetpwd.setBackgroundResource(R.drawable.btngrblue);
				btn_resetpwd.setTextColor(Color.parseColor("#FFFFFF"));
			} else {
				btn_resetpwd
						.setBackgroundResource(R.drawable.input_bar_bg_normal1);
				btn_resetpwd.setTextColor(Color.parseColor("#808080"));
			}

		}

		@Override
		public void afterTextChanged(Editable s) {
		}
	};

	/**
	 * 获取验证码
	 *
	 */
	public void sendVerifyCodeForReset() {
		// An empty number and a number StringUtil.isMobile refuses each get their own toast; only
		// a passing number is sent.
		String mobile = edt_mobile.getText().toString();
		if (StringUtil.isEmpty(mobile)) {
			ToastUtil.showToast("请输入手机号码");
		} else if (!StringUtil.isMobile(mobile)) {
			ToastUtil.showToast("手机号码输入有误");
		} else {
			// Parameters are built through static ParseRequest calls in this order: clear, add the
			// number under "mobi", then build the request for code 001005.
			ParseRequest.clear();
			ParseRequest.addHashtable("mobi", mobile);

			HttpUtil.request(this,
					ParseRequest.getRequestByHashtable("001005"),
					new HttpUtil.HttpResultListener() {
						@Override
						public void success(Message msg) {
							ToastUtil.showToast("发送验证码成功");
							// Restarts the countdown from zero and runs checkTimeRunnable at once;
							// txt_code stays disabled until the handler sees 90.
							sendTime = 0;
							checkTimeHandler.postDelayed(checkTimeRunnable, 0);
							txt_code.setEnabled(false);
							isPause = false;
							timer.cancel();
						}

						@Override
						public void fail(Message msg) {
							ToastUtil.showToast(msg.obj.toString());
							timer.cancel();
						}
					});
		}
	}

	public void resetPwd() {
		if (checkInput()) {
			// edacount is final because the success callback stores it after the request returns.
			final String edacount = edt_mobile.getText().toString();
			final String edpwd=edt_pwd.getText().toString();
			String code = edt_code.getText().toString();
			ReqResetRequestEnitity resetPwdEnitity = new ReqResetRequestEnitity();
			resetPwdEnitity.setMobi(edacount);
			resetPwdEnitity.setUserPwd(edpwd);
			resetPwdEnitity.setVerifyCode(code);
			HttpUtil.request(this,
					ParseRequest.getRequestByObj("001006", resetPwdEnitity),
					new HttpUtil.HttpResultListener() {
						@Override
						public void success(Message msg) {
							ToastUtil.showToast("密码修改成功");
							// The number is saved under "emobile" with commit, which writes
							// synchronously before the next activity starts.
							SharedPreferences.Editor editor = preferences.edit();
							editor.putString("emobile", edacount);
							editor.commit();
							Intent intent = new Intent(FindpwdActivity.this,
									LoginViewPageActivity.class);
							// CLEAR_TOP with SINGLE_TOP reuses an existing LoginViewPageActivity
							// and removes the activities above it instead of stacking a new copy;
							// finish then closes this screen.
							intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
									| Intent.FLAG_ACTIVITY_CLEAR_TOP
									| Intent.FLAG_ACTIVITY_SINGLE_TOP);
							startActivity(intent);
							finish();
						}

						@Override
						public void fail(Message msg) {
							ToastUtil.showToast(msg.obj.toString());
						}
					});
		}

	}

	/**
	 * Checks the fields in order and stops at the first failure, focusing that field: the mobile
	 * must be exactly 11 characters, the password 6 to 17 characters (18 is rejected by the >= 18
	 * test), and the code exactly 4 characters. It returns true only when every check passes.
	 */
	Boolean checkInput() {
		Boolean result = false;
		if (TextUtils.isEmpty(edt_mobile.getText().toString())
				|| edt_mobile.getText().toString().length() != 11) {
			ToastUtil.showToast(getString(R.string.err_mobile));
			edt_mobile.requestFocus();
		} else if (TextUtils.isEmpty(edt_pwd.getText().toString())) {
			ToastUtil.showToast(getString(R.string.err_empty_password));
			edt_pwd.requestFocus();
		} else if (edt_pwd.getText().toString().length() < 6) {
			ToastUtil.showToast(getString(R.string.err_short_password));
			edt_pwd.requestFocus();
		} else if (edt_pwd.getText().toString().length() >= 18) {
			ToastUtil.showToast(getString(R.string.err_short_passwords));
			edt_pwd.requestFocus();
		} else if (TextUtils.isEmpty(edt_code.getText().toString())) {
			ToastUtil.showToast(getString(R.string.err_empty_code2));
			edt_code.requestFocus();
		} else if (edt_code.getText().length() != 4) {
			ToastUtil.showToast(getString(R.string.err_code));
			edt_code.requestFocus();
		} else
			result = true;
		return result;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.txt_code:
			sendVerifyCodeForReset();
			break;
		case R.id.txt_yj:
			// The first click shows the password as plain text with background u22; the next
			// restores TYPE_CLASS_TEXT | TYPE_TEXT_VARIATION_PASSWORD with u33.
			if (isChecked) {
				isChecked = false;
				txt_yj.setBackgroundResource(R.drawable.u22);
				edt_pwd.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);// 明文
			} else {
				isChecked = true;
				edt_pwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);// 密文
				txt_yj.setBackgroundResource(R.drawable.u33);
			}
			break;
		case R.id.btn_resetpwd:
			resetPwd();
			break;
		}
	}

	/**
	 * Created with the activity on the main thread, so its messages run there and may touch views.
	 * msg.what carries the elapsed seconds and the label shows what is left, e.g. what 1 shows
	 * (89); at 90 the label switches to resend, sendTime is cleared and txt_code is re-enabled.
	 */
	private Handler checkTimeHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			txt_code.setText("已发送"+"(" + (90 - msg.what) + ")");
		    txt_code.setTextColor(Color.parseColor("#656565"));
			if (msg.what == 90) {
				sendTime = 0;
				txt_code.setText("重新发送");
				txt_code.setEnabled(true);
				txt_code.setTextColor(Color.parseColor("#656565"));
			}
			super.handleMessage(msg);
		}
	};
	/**
	 * Advances sendTime once per run and reposts itself after 1000 ms while sendTime is below 90;
	 * the run that reaches 90 sends a last message without reposting, which ends the loop.
	 */
	private Runnable checkTimeRunnable = new Runnable() {
		@Override
		public void run() {
			sendTime++;
			if (sendTime >= 90) {
				checkTimeHandler.sendEmptyMessage(sendTime);
			} else {
				checkTimeHandler.sendEmptyMessage(sendTime);
				checkTimeHandler.postDelayed(this, 1000);
			}
		}
	};
}
