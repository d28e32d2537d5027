/*
 * Pops up a panel with a service-phone entry and a cancel button. Tapping the phone entry closes
 * the panel and opens a PhoneDialog naming the number from the zzg_mobi string. The dialog's
 * confirm button hands that number to ServiceInterfaceUtil.openPhone. Both dialog buttons dismiss
 * the dialog themselves, since PhoneDialog does not.
 */
package com.sysavel.zzg.view.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.sysavel.zzg.R;
import com.sysavel.zzg.util.ServiceInterfaceUtil;

/**
 * 收不到验证码弹窗：说明原因，可拨打客服电话
 */
public class UnableSMSPopupWindow extends PopupWindow {

	public UnableSMSPopupWindow(final Activity context) {
		super(context);
		View view = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
				.inflate(R.layout.unablesms_dialog, null);
		// Read once and used for both the dialog text and the call, so the two always match.
		final String mobi = context.getString(R.string.zzg_mobi);
		view.findViewById(R.id.txt_phone).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The panel is closed before the dialog is shown, so the two never appear
				// together.
				dismiss();
				PhoneDialog.Builder builder = new PhoneDialog.Builder(context).setMessage("点击确定,给“" + mobi + "”打电话");
				builder.setRightButton("确定", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						ServiceInterfaceUtil.openPhone(context, mobi);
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
			}
		});
		view.findViewById(R.id.btn_qx).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		setContentView(view);
		setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		// Focusable plus outside-touchable lets a tap outside the panel dismiss it.
		setFocusable(true);
		setOutsideTouchable(true);
		setBackgroundDrawable(new ColorDrawable(0xb0000000));
	}
}
