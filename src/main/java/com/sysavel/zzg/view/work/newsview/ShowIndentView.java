/*
 * Full-screen vertical tip view that inflates the viewindentshow layout below the base class's
 * status bar view. Tapping its image or its button notifies the inherited mOnSureListener, when
 * one is set, and then stores first_new_indent = true in the indent_prefs preferences file.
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

public class ShowIndentView extends BaseTipsView {

	private static final String TAG = ShowIndentView.class.getSimpleName();

	/**
	 * The simple class name is the key getUniquekey returns, which keeps it apart from the other
	 * tip views here, since each uses its own class name.
	 */
	private static final String UNIQUE_KEY = TAG;

	private Button mBtnSure;
	private ImageView mImgSure;

	public ShowIndentView(Context context) {
		super(context);
		init();
	}

	public ShowIndentView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public ShowIndentView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	@Override
	public String getUniquekey() {
		return UNIQUE_KEY;
	}

	/**
	 * Order matters in this vertical layout: the status bar view is added before the content, so
	 * the content appears below it.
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
		// Inflated with attachToRoot false, so the parent's layout params are applied, but the
		// view is added only by the addView at the end.
		View view = inflater.inflate(R.layout.viewindentshow, this, false);
		mBtnSure = (Button) view.findViewById(R.id.btn_sure);
		mImgSure = (ImageView) view.findViewById(R.id.mImgSure);
		mImgSure.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The flag is written after the listener returns. commit writes it synchronously,
				// so it is stored by the time onClick ends.
				if (mOnSureListener != null) {
					mOnSureListener.onSure(ShowIndentView.this);
				}

				SharedPreferences sp = getContext().getSharedPreferences(
						"indent_prefs", Context.MODE_PRIVATE);
				SharedPreferences.Editor edit = sp.edit();
				edit.putBoolean("first_new_indent", true);
				edit.commit();
			}
		});
		mBtnSure.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mOnSureListener != null) {
					mOnSureListener.onSure(ShowIndentView.this);
				}

				SharedPreferences sp = getContext().getSharedPreferences(
						"indent_prefs", Context.MODE_PRIVATE);
				SharedPreferences.Editor edit = sp.edit();
				edit.putBoolean("first_new_indent", true);
				edit.commit();
			}
		});
		addView(view);
	}

}
