/*
 * Base activity for the app's screens: onCreate binds the shared IApplication, builds the loading
 * dialog and then calls initControls to wire an optional back button. Touches and teardown hide
 * the soft keyboard, and handleUiMessage turns message codes into dialog, toast, login and finish
 * actions.
 */
package com.sysavel.zzg.view.activity.base;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageButton;

import com.sysavel.frame.base.BaseApplication;
import com.sysavel.frame.base.BaseWorkerActivity;
import com.sysavel.frame.controller.util.ToastUtil;
import com.sysavel.frame.view.LoadingDialog;
import com.sysavel.frame.view.TipDialog;
import com.sysavel.zzg.R;
import com.sysavel.zzg.view.activity.main.LoginViewPageActivity;

/**
 * 封装所有activity的基类 提供便捷 startToActivity 各种页面跳转的方法
 */
public abstract class IActivity extends BaseWorkerActivity implements View.OnClickListener {

	public static IActivity iactivity;
	protected IApplication app;
	protected LoadingDialog loadDlg;
	protected TipDialog tipDlg;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		app = (IApplication) this.getApplication();
		IntentFilter filter = new IntentFilter();
		filter.addAction("closeActivity");
		// The loading dialog is created before initControls so a subclass override of initControls
		// can already use loadDlg.
		loadDlg = LoadingDialog.createDialog(this);

		initControls();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	public void hideSoftInput() {
		try {
			// Any exception is ignored, for example the NullPointerException when no view holds
			// focus and getCurrentFocus returns null.
			InputMethodManager imm = (InputMethodManager) this.getSystemService(this.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(getCurrentFocus().getApplicationWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		} catch (Exception e) {

		}
	}

	@Override
	protected void onDestroy() {
		// The keyboard is hidden first because hideSoftInput reads the focused view from the
		// layout that the next line replaces.
		hideSoftInput();
		setContentView(R.layout.null_view);
		super.onDestroy();
	}

	/**
	 * 按键事件
	 */
	@Override
	public void onClick(View view) {

	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	/**
	 * 初始化控件
	 */
	protected void initControls() {
		// The button is found only if the subclass set its layout before calling super.onCreate;
		// otherwise nothing is wired.
		ImageButton btn_back = (ImageButton) this.findViewById(R.id.btn_back);
		if (btn_back != null) {
			btn_back.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					hideSoftInput();
					IActivity.this.finish();
				}
			});
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			// Every touch-down hides the keyboard; the event is still dispatched normally.
			InputMethodManager imm = (InputMethodManager) BaseApplication.getInstance().getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(),
				InputMethodManager.HIDE_NOT_ALWAYS);
		}
		return super.dispatchTouchEvent(event);
	}

	protected void startToActivity(Intent intent) {
		startActivity(intent);
	}

	protected void startToActivity(Class c) {
		startActivity(new Intent(this, c));
	}

	protected void startToActivityForResult(Intent intent, int requestCode) {
		startActivityForResult(intent, requestCode);
	}

	protected void startToActivityForResult(Class c, int requestCode) {
		startActivityForResult(new Intent(this, c), requestCode);
	}

	protected void finishToActivity() {
		// finish comes first, and the following overridePendingTransition then applies the slide
		// animation to this exit.
		finish();
		// 退出的动画效果
		overridePendingTransition(android.R.anim.slide_in_left,
				android.R.anim.slide_out_right);
	}

	@Override
	public void handleBackgroundMessage(Message msg) {
		super.handleBackgroundMessage(msg);
	}

	@Override
	public void handleUiMessage(Message msg) {
		super.handleUiMessage(msg);
		// Codes are checked independently: 513 or 516 show loadDlg, 514 or 531 dismiss it, 519
		// toasts msg.obj, which must be non-null, 515 opens the login screen and 524 calls
		// finishToActivity.
		if (msg.what == 513) {
			loadDlg.show();
		}
		if (msg.what == 516) {
			loadDlg.show();
		}
		if (msg.what == 514
				|| msg.what == 531) {
			loadDlg.dismiss();
		}
		if(msg.what == 519){
			ToastUtil.showToast(msg.obj.toString());
		}
		if (msg.what == 515) {
			startToActivity(LoginViewPageActivity.class);
		}
		if(msg.what == 524){
			finishToActivity();
		}
	}


}
