/*
 * Base fragment that gives subclasses the shared IApplication, plus short, long and centred custom
 * toasts and one- or two-button dialogs, all built on the hosting activity. eventClick is an empty
 * hook for subclasses.
 */
package com.sysavel.zzg.view.activity.base;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.sysavel.zzg.R;

public abstract class IFragment extends Fragment {
	/**
	 * The field is static, so every fragment shares it, and each onCreate reassigns it from its
	 * activity's application.
	 */
	protected static IApplication app;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// getActivity is non-null here because onCreate runs after the fragment is attached.
		app= (IApplication) getActivity().getApplication();
	}

	protected void showErr(String err) {
		Toast.makeText(getActivity(), err, Toast.LENGTH_LONG).show();

	}

	protected void showToast(String msg) {
		Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
	}

	/**
	 * 自定义Toast，居中显示
	 *
	 * @param msg
	 *            提示信息
	 */
	public void toast(String msg) {
		LayoutInflater inflater = getActivity().getLayoutInflater();
		// The custom layout must contain a TextView with id TextViewInfo, or setText below throws
		// a NullPointerException.
		View toastRoot = inflater.inflate(R.layout.toast, null);
		Toast toast = new Toast(getActivity());
		toast.setView(toastRoot);
		toast.setDuration(Toast.LENGTH_SHORT);
		TextView tv = (TextView) toastRoot.findViewById(R.id.TextViewInfo);
		tv.setText(msg);
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.show();
	}

	public void eventClick(String mid) {

	}

	/**
	 * alert提示框
	 *
	 * @param message
	 *            提示信息
	 * @param okListner
	 *            确认按钮
	 */
	protected void alert(String message,
						 DialogInterface.OnClickListener okListner) {
		// Only a positive button is added, so okListner is the only callback; a null listener just
		// closes the dialog.
		AlertDialog.Builder builder1 = new AlertDialog.Builder(getActivity());
		builder1.setTitle("提示！");
		builder1.setMessage(message);
		builder1.setPositiveButton("确定", okListner);
		AlertDialog dialog1 = builder1.create();
		dialog1.show();
	}

	/**
	 * confirm提示框
	 *
	 * @param message
	 *            要提示的信息
	 * @param okListner
	 *            确定按钮
	 * @param cancelListner
	 *            取消按钮
	 */
	protected void confirm(String message,
						   DialogInterface.OnClickListener okListner,
						   DialogInterface.OnClickListener cancelListner) {
		// Unlike alert, this adds a cancel button bound to cancelListner.
		AlertDialog.Builder builder1 = new AlertDialog.Builder(getActivity());
		builder1.setTitle("确认！");
		builder1.setMessage(message);
		builder1.setPositiveButton("确定", okListner);
		builder1.setNegativeButton("取消", cancelListner);
		AlertDialog dialog1 = builder1.create();
		dialog1.show();
	}
}
