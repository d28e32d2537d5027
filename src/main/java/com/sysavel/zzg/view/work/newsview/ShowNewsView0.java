/*
 * Full-screen vertical tip view that shows the viewshow0 layout below the base class's status bar
 * view. Its image and its button both notify the inherited mOnSureListener when one is set. Only
 * the button also stores first_new_jidao = true in the first_prefs preferences file.
 */
package com.sysavel.zzg.view.work.newsview;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.sysavel.zzg.R;

public class ShowNewsView0 extends BaseTipsView {

	private static final String TAG = ShowNewsView0.class.getSimpleName();

	private static final String UNIQUE_KEY = TAG;

	private Button mBtnSure;
	private ImageView mImgSure;

	public ShowNewsView0(Context context) {
		super(context);
		init();
	}

	public ShowNewsView0(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public ShowNewsView0(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	@Override
	public String getUniquekey() {
		return UNIQUE_KEY;
	}

	/**
	 * Layout params and orientation are set first. Then the status bar view and the content are
	 * added in that order, so the content sits beneath the status bar view.
	 */
	private void init() {
		initLayoutParams();
		addStatusBarView();
		addContentView();
	}

	private void initLayoutParams() {
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		setOrientation(LinearLayout.VERTICAL);
		setLayoutParams(lp);
	}

	private void addContentView() {
		LayoutInflater inflater = (LayoutInflater) getContext()
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = inflater.inflate(R.layout.viewshow0, this, false);
		mImgSure = (ImageView) view.findViewById(R.id.mImgSure);
		// A tap on the image only notifies the listener and does not record the flag; only the
		// button below writes it.
		mImgSure.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mOnSureListener != null) {
					mOnSureListener.onSure(ShowNewsView0.this);
				}
			}
		});
		mBtnSure = (Button) view.findViewById(R.id.btn_sure);
		mBtnSure.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mOnSureListener != null) {
					mOnSureListener.onSure(ShowNewsView0.this);
				}

				// Same file and key as ShowNewsView2, so confirming in either view sets one shared
				// flag.
				SharedPreferences sp = getContext().getSharedPreferences(
						"first_prefs", Context.MODE_PRIVATE);
				SharedPreferences.Editor edit = sp.edit();
				edit.putBoolean("first_new_jidao", true);
				edit.commit();
			}
		});
		addView(view);
	}

}
