/*
 * Variant of the indent tip view that uses the same viewindentshow layout but records dismissal
 * under a separate key, first_new_indents in indent_prefss, so it is tracked apart from
 * ShowIndentView. Both the image and the button notify the inherited mOnSureListener, if one is
 * set, and write that flag. The button then also resizes the image to the screen width.
 */
package com.sysavel.zzg.view.work.newsview;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.sysavel.zzg.R;

public class ShowIndentView2 extends BaseTipsView {

	private static final String TAG = ShowIndentView2.class.getSimpleName();

	private static final String UNIQUE_KEY = TAG;

	/**
	 * Kept so the button handler can cast it to Activity to reach its WindowManager. The view must
	 * therefore be built with an Activity context, or that cast throws ClassCastException.
	 */
	Context context;

	private Button mBtnSure;
	private ImageView mImgSure;

	public ShowIndentView2(Context context) {
		super(context);
		this.context = context;
		init();
	}

	public ShowIndentView2(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		init();
	}

	public ShowIndentView2(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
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
		View view = inflater.inflate(R.layout.viewindentshow, this, false);
		mBtnSure = (Button) view.findViewById(R.id.btn_sure);
		mImgSure = (ImageView) view.findViewById(R.id.mImgSure);
		mImgSure.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mOnSureListener != null) {
					mOnSureListener.onSure(ShowIndentView2.this);
				}

				SharedPreferences sp = getContext().getSharedPreferences(
						"indent_prefss", Context.MODE_PRIVATE);
				SharedPreferences.Editor edit = sp.edit();
				edit.putBoolean("first_new_indents", true);
				edit.commit();

			}
		});
		mBtnSure.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mOnSureListener != null) {
					mOnSureListener.onSure(ShowIndentView2.this);
				}

				SharedPreferences sp = getContext().getSharedPreferences(
						"indent_prefss", Context.MODE_PRIVATE);
				SharedPreferences.Editor edit = sp.edit();
				edit.putBoolean("first_new_indents", true);
				edit.commit();

				// The resize runs only on button taps, after the listener call and the flag write.
				// The height keeps a 48:31 ratio to the screen width: 1080 pixels gives 1080/48*31
				// = 697.5, cut to 697.
				WindowManager wm = ((Activity) context).getWindowManager();
				DisplayMetrics dm = new DisplayMetrics();
				wm.getDefaultDisplay().getMetrics(dm);
				int width = dm.widthPixels;
				int height = (int) (width / 48.0f * 31.0f);
				// The new LinearLayout params replace any the image had in the inflated layout,
				// including its margins and weight.
				mImgSure.setLayoutParams(new LinearLayout.LayoutParams(width, height));
			}
		});
		addView(view);
	}

}
