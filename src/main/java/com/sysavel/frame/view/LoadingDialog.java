/*
 * A loading dialog with the app's Dialog style and loading layout; a touch outside it does not
 * dismiss it.
 */
package com.sysavel.frame.view;

import android.app.Dialog;
import android.content.Context;

import com.sysavel.zzg.R;

/**
 * 网络请求时的加载框
 */
public class LoadingDialog extends Dialog {

	private LoadingDialog(Context context) {
		super(context, R.style.Dialog);
		setContentView(R.layout.dialog_loading);
		setCanceledOnTouchOutside(false);
	}

	public static LoadingDialog createDialog(Context context) {
		return new LoadingDialog(context);
	}
}
