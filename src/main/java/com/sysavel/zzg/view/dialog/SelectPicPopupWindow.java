/*
 * Wraps a focusable, full-width PopupWindow holding the take-photo, album and cancel items. All
 * three share the caller's listener, so the caller tells them apart by view id and decides when to
 * dismiss.
 */
package com.sysavel.zzg.view.dialog;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.sysavel.zzg.R;

/**
 * 选择图片弹窗：拍照、从相册选择、取消，点击交给调用者的监听。
 * 包装而非继承 PopupWindow：调用处传入 findViewById(...)，只有一个 showAtLocation(View, …) 才不会与 IBinder 重载冲突
 */
public class SelectPicPopupWindow {

	private final PopupWindow pop;

	public SelectPicPopupWindow(Activity context, View.OnClickListener itemsOnClick) {
		final View menuView = LayoutInflater.from(context).inflate(R.layout.select_pic_popup, null);
		menuView.findViewById(R.id.txt_take_picture).setOnClickListener(itemsOnClick);
		menuView.findViewById(R.id.txt_Album_selection).setOnClickListener(itemsOnClick);
		menuView.findViewById(R.id.btn_qx).setOnClickListener(itemsOnClick);
		// Focusable with outside touch enabled, so a tap outside the content also closes it.
		pop = new PopupWindow(menuView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
		pop.setOutsideTouchable(true);
		pop.setBackgroundDrawable(new ColorDrawable(0xb0000000));
		// 点击弹窗区域以上时关闭
		menuView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_UP
						&& event.getY() < menuView.findViewById(R.id.pop_layout).getTop()) {
					pop.dismiss();
				}
				// Returning true consumes every touch on the root view, including touches that do
				// not close the popup.
				return true;
			}
		});
	}

	/**
	 * Forwards to the wrapped PopupWindow; gravity and offsets are used as given.
	 */
	public void showAtLocation(View parent, int gravity, int x, int y) {
		pop.showAtLocation(parent, gravity, x, y);
	}

	public void dismiss() {
		pop.dismiss();
	}
}
