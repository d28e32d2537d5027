/*
 * Builds a horizontal row of ImageViews from a StarLayoutParams and keeps a score: the first score
 * stars show selectedStar and the rest show normalStar. Each call to setStarParams rebuilds the
 * row and resets the score to selectedStarNum. It must run before showStars, since showStars reads
 * params.
 */
package com.sysavel.zzg.view.work;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

/**
 * 一行星星：按参数排出星星，可点选时点第 n 颗即评 n 分
 */
public class StarLinearLayout extends LinearLayout {
	private StarLayoutParams params;
	private int score;

	public StarLinearLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(HORIZONTAL);
	}

	public void setStarParams(StarLayoutParams params) {
		this.params = params;
		score = params.selectedStarNum;
		removeAllViews();
		for (int i = 0; i < params.totalStarNum; i++) {
			// Captured per star, so a click on the third star (i = 2) sets score to 3 and marks
			// stars 0 to 2 as selected.
			final int n = i + 1;
			ImageView star = new ImageView(getContext());
			LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			if (i > 0 && params.starHorizontalSpace != StarLayoutParams.INVAILD_VALUE) {
				lp.leftMargin = params.starHorizontalSpace;
			}
			if (params.selectable) {
				star.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						score = n;
						showStars();
					}
				});
			}
			addView(star, lp);
		}
		showStars();
	}

	private void showStars() {
		// newDrawable gives each star its own drawable built from the shared constant state, so
		// one Drawable object is not set on several views; both star drawables must be set.
		for (int i = 0; i < getChildCount(); i++) {
			((ImageView) getChildAt(i)).setImageDrawable((i < score ? params.selectedStar : params.normalStar)
					.getConstantState().newDrawable());
		}
	}

	public int getScore() {
		return score;
	}
}
