/*
 * Shows a centred modal dialog with a title, a message and cancel and confirm buttons. The
 * constructor inflates the layout and caches its views, so every setter can be called right after
 * construction. Confirm runs the listener passed to the constructor and then dismisses the dialog.
 * Cancel only dismisses, unless setCancelOnClickListener replaces that handler.
 */
package com.sysavel.frame.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.sysavel.frame.controller.util.ScreenUtil;
import com.sysavel.zzg.R;

/**
 * 提示对话框
 */
public class TipDialog extends Dialog {

	/**
	 * The views are found once in init(View), and all setters write to them directly.
	 */
	private TextView tvContent;
	private TextView tvTitle;
	private TextView tvCancel;
	private TextView tvSure;
	private View.OnClickListener mListener;

	/**
	 * 构造函数
	 * 
	 * @param context 上下文引用
	 * @param mListener  确认按钮回调事件
	 */
	public TipDialog(Context context, View.OnClickListener mListener) {
		super(context, R.style.Dialog);
		this.mListener = mListener;
		// init must run here, because the setters dereference the cached views and would fail if
		// called before they were found.
		init(context);
	}

	/**
	 * 初始化
	 * 
	 * @param context 上下文
	 */
	private void init(Context context) {
		setCanceledOnTouchOutside(false);
		View v = View.inflate(context, R.layout.ease_row_sent_bigexpression, null);
		setContentView(v);
		init(v);
	}

	/**
	 * 初始化
	 * 
	 * @param v view对象
	 */
	private void init(View v) {
		tvContent = (TextView) v.findViewById(R.id.tvContent);
		tvTitle = (TextView) v.findViewById(R.id.tvTitle);
		// btn1 acts as cancel and btn2 as confirm.
		tvCancel = (TextView) v.findViewById(R.id.btn1);
		tvSure = (TextView) v.findViewById(R.id.btn2);
		tvSure.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The listener runs before dismiss, and it receives the confirm TextView, so it
				// can read the value stored by setTag through v.getTag().
				mListener.onClick(v);
				dismiss();
			}
		});
		// setCancelOnClickListener replaces this default, so a replacement listener must call
		// dismiss itself if the dialog should close.
		tvCancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
		Window dialogWindow = getWindow();
		WindowManager.LayoutParams lp = dialogWindow.getAttributes(); // 获取对话框当前的参数值

		lp.gravity = Gravity.CENTER;
		lp.alpha = 1.0f;
		// The width is 80% of the screen width, for example 0.8 × 1080 = 864 px.
		lp.width = (int) (0.8 * ScreenUtil.getScreenWidth());
		lp.height = WindowManager.LayoutParams.WRAP_CONTENT; // 高度自适应内容
		dialogWindow.setAttributes(lp);
	}

	/**
	 * 取消按钮回调事件
	 * 
	 * @param l 回调
	 */
	public void setCancelOnClickListener(View.OnClickListener l) {
		// This replaces the built-in dismiss-only handler set in init.
		tvCancel.setOnClickListener(l);
	}

	/**
	 * 修改取消按钮文字
	 * 
	 * @param text 文字
	 */
	public void setCancelStr(String text) {
		tvCancel.setText(text);
	}

	/**
	 * 设置取消按钮可见性
	 * 
	 * @param visibility 可见性
	 */
	public void setCancelVisible(int visibility) {
		tvCancel.setVisibility(visibility);
	}

	/**
	 * 修改内容
	 * 
	 * @param content 内容
	 */
	public void setContent(String content) {
		tvContent.setText(content);
	}

	/**
	 * 修改确认按钮文字
	 * 
	 * @param sure 确认按钮文字
	 */
	public void setSureStr(String sure) {
		tvSure.setText(sure);
	}

	/**
	 * 往tag中写内容
	 * 
	 * @param obj 内容
	 */
	public void setTag(Object obj) {
		// The value is stored on the confirm button, which is the view handed to the confirm
		// listener.
		tvSure.setTag(obj);
	}

	/**
	 * 设置标题
	 * 
	 * @param str 标题文字
	 */
	public void setTitle(String str) {
		// A String argument selects this overload over Dialog.setTitle(CharSequence), so the text
		// goes into the layout's title view and not the window title.
		tvTitle.setText(str);
	}

}
