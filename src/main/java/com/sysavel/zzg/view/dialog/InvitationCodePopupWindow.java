/*
 * Shows a full-width popup for sharing an invitation code, with a phone entry that leads to a call
 * confirmation. Tapping txt_phone opens a PhoneDialog, and its confirm button dials through
 * ServiceInterfaceUtil.openPhone before closing. That tap goes through NoDoubleClickListener,
 * which ignores repeats within one second. A touch released outside pop_layout dismisses the
 * popup.
 */
package com.sysavel.zzg.view.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.sysavel.zzg.R;
import com.sysavel.zzg.util.ServiceInterfaceUtil;

import java.util.Calendar;

/**
 * 分享邀请码弹窗
 * 
 */
public class InvitationCodePopupWindow extends PopupWindow {

	private View mMenuView;
	TextView    txt_phone;
	Button     btn_qx;
	InvitationCodePopupWindow   codePopupWindow;
	public InvitationCodePopupWindow(final Activity context) {
		super(context);
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mMenuView = inflater.inflate(R.layout.invitationcode_dialog, null);
		
		txt_phone=(TextView)mMenuView.findViewById(R.id.txt_phone);
		txt_phone.setOnClickListener(new NoDoubleClickListener() {

			@Override
			protected void onNoDoubleClick(View v) {
				// Each accepted tap builds a new PhoneDialog. Confirm dials and then dismisses it,
				// and Cancel only dismisses it.
				final PhoneDialog.Builder builder = new PhoneDialog.Builder(context).setMessage("点击确定,给“4000000000”打电话");
				builder.setRightButton("确定", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								ServiceInterfaceUtil.openPhone(context, "4000000000");
								dialog.dismiss();
							}
						});
				builder.setLeftButton("取消",new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
							    dialog.dismiss();
								
							}
						});
				builder.create().show();
}
});
		setContentView(mMenuView);
		setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		// Being focusable and outside-touchable lets the popup take key events and receive touches
		// beyond its content.
		setFocusable(true);
		setOutsideTouchable(true);
		ColorDrawable dw = new ColorDrawable(0xb0000000);
		setBackgroundDrawable(dw);
		mMenuView.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_UP) {
					int top = mMenuView.findViewById(R.id.pop_layout).getTop();
					int bottom = mMenuView.findViewById(R.id.pop_layout).getBottom();
					int left = mMenuView.findViewById(R.id.pop_layout).getLeft();
					int right = mMenuView.findViewById(R.id.pop_layout).getRight();
					int touchY = (int) event.getY();
					int touchX = (int) event.getX();
					// 点击弹窗区域以外时关闭
					if (touchX >= right || touchX <= left || touchY >= bottom || touchY <= top) {
						dismiss();
					}
				}

				return true;
			}
		});
	}
	/**
	 * This is an inner class, so each instance keeps its own lastClickTime. Because that starts at
	 * 0, the first click always passes. After a click accepted at time t, a click at t+800 or
	 * t+1000 ms is dropped, and one at t+1001 ms is accepted and becomes the new reference.
	 */
	public abstract  class  NoDoubleClickListener implements View.OnClickListener {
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
}
