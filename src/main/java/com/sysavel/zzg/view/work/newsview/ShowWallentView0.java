/*
 * Builds one wallet guide step: a status bar spacer above a layout that is inflated with this view
 * as the parent for its layout params. The image and the button share a single click handler. The
 * protected constructor lets a subclass supply another layout. getUniquekey returns the runtime
 * class's simple name, so each step is tracked separately.
 */
package com.sysavel.zzg.view.work.newsview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.sysavel.zzg.R;
import com.sysavel.zzg.view.activity.main.MainActivity;

/**
 * 钱包首次使用引导第1步，布局 viewwallentshow0。点击图片或按钮通知 mOnSureListener，并在
 * wallent_prefs 中记下 first_new_wallent。
 */
public class ShowWallentView0 extends BaseTipsView {

	public ShowWallentView0(Context context) {
		this(context, R.layout.viewwallentshow0);
	}

	/** 以另一步的布局建同样的引导（ShowWallentView1） */
	protected ShowWallentView0(Context context, int layout) {
		super(context);
		init(layout);
	}

	@Override
	public String getUniquekey() {
		return getClass().getSimpleName();
	}

	private void init(int layout) {
		setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		setOrientation(LinearLayout.VERTICAL);
		addStatusBarView();
		View view = LayoutInflater.from(getContext()).inflate(layout, this, false);
		OnClickListener sure = new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mOnSureListener != null) {
					mOnSureListener.onSure(ShowWallentView0.this);
				}
				// The flag is written after the listener runs, with commit, so it is stored
				// synchronously.
				getContext().getSharedPreferences(MainActivity.SHAREDPREFERENCES_WALLENT, Context.MODE_PRIVATE)
						.edit().putBoolean("first_new_wallent", true).commit();
			}
		};
		view.findViewById(R.id.mImgSure).setOnClickListener(sure);
		view.findViewById(R.id.btn_sure).setOnClickListener(sure);
		addView(view);
	}

}
