/*
 * show adds the view at full size to the activity's content frame, tagged with getUniquekey, and
 * does nothing when a view with that tag is already there. dismiss and isShowing depend only on
 * whether the view has a parent. Subclasses build their own content and report confirmation
 * through mOnSureListener.
 */
package com.sysavel.zzg.view.work.newsview;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

/**
 * A full-screen tip overlay laid over an activity's content. Each subclass names itself by
 * getUniquekey(), so one activity never shows the same tip twice.
 */
public abstract class BaseTipsView extends LinearLayout {

	public interface OnSureListener {
		void onSure(BaseTipsView view);
	}

	protected OnSureListener mOnSureListener;

	public BaseTipsView(Context context) {
		super(context);
	}

	public BaseTipsView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public BaseTipsView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public abstract String getUniquekey();

	public void setOnSureListener(OnSureListener listener) {
		mOnSureListener = listener;
	}

	/** A spacer as tall as the status bar, so the tip lines up with the content below it. */
	protected void addStatusBarView() {
		// Looks up the platform's status_bar_height dimension by name; if it is absent, id is 0
		// and the spacer gets height 0.
		int id = getResources().getIdentifier("status_bar_height", "dimen", "android");
		View bar = new View(getContext());
		addView(bar, new LayoutParams(LayoutParams.MATCH_PARENT,
				id > 0 ? getResources().getDimensionPixelSize(id) : 0));
	}

	public void show(Activity activity) {
		ViewGroup content = (ViewGroup) activity.getWindow().getDecorView()
				.findViewById(android.R.id.content);
		// findViewWithTag compares by equals, so a second instance of the same subclass is not
		// added either.
		if (content.findViewWithTag(getUniquekey()) == null) {
			setTag(getUniquekey());
			content.addView(this, new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		}
	}

	public void dismiss(Activity activity) {
		if (getParent() != null) {
			((ViewGroup) getParent()).removeView(this);
		}
	}

	public boolean isShowing() {
		return getParent() != null;
	}
}
