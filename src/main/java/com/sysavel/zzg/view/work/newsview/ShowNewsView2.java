/*
 * Full-screen vertical tip view that shows the viewshow2 layout below the base class's status bar
 * view. Unlike ShowNewsView0, tapping either the image or the button notifies the inherited
 * mOnSureListener, when one is set, and then stores first_new_jidao = true in first_prefs.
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

public class ShowNewsView2 extends BaseTipsView {

	private static final String TAG = ShowNewsView2.class.getSimpleName();

	/**
	 * getUniquekey returns the simple class name, which keeps this view's key apart from the other
	 * tip views' keys.
	 */
	private static final String UNIQUE_KEY = TAG;

	private Button mBtnSure;
	private ImageView mImgSure;

	public ShowNewsView2(Context context) {
		super(context);
		init();
	}

	public ShowNewsView2(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public ShowNewsView2(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	@Override
	public String getUniquekey() {
		return UNIQUE_KEY;
	}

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
		// Inflated without attaching, so the parent's layout params are applied; the view joins
		// this layout only at the final addView.
		View view = inflater.inflate(R.layout.viewshow2, this, false);
		mImgSure = (ImageView) view.findViewById(R.id.mImgSure);
		mBtnSure = (Button) view.findViewById(R.id.btn_sure);
		mImgSure.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mOnSureListener != null) {
					mOnSureListener.onSure(ShowNewsView2.this);
				}

				// This flag is shared with ShowNewsView0's button, so confirming in either view
				// sets the same stored value. commit writes it before onClick returns.
				SharedPreferences sp = getContext().getSharedPreferences(
						"first_prefs", Context.MODE_PRIVATE);
				SharedPreferences.Editor edit = sp.edit();
				edit.putBoolean("first_new_jidao", true);
				edit.commit();
			}
		});
		mBtnSure.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mOnSureListener != null) {
					mOnSureListener.onSure(ShowNewsView2.this);
				}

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
