/*
 * Holds the settings one row of stars is built from. Each setter stores one value and returns the
 * same object, so calls can be chained. StarLinearLayout.setStarParams reads the package-private
 * fields directly.
 */
package com.sysavel.zzg.view.work;

import android.graphics.drawable.Drawable;

import com.sysavel.zzg.drawable.star.BaseAttrs;

/**
 * 星级评分参数：星星图标、总数、选中数、间距和能否点选
 */
public class StarLayoutParams extends BaseAttrs {
	Drawable normalStar;
	Drawable selectedStar;
	boolean selectable;
	int selectedStarNum;
	int totalStarNum;
	/**
	 * Stays INVAILD_VALUE unless set, and in that case StarLinearLayout adds no left margin
	 * between stars.
	 */
	int starHorizontalSpace = INVAILD_VALUE;

	public StarLayoutParams setNormalStar(Drawable normalStar) {
		this.normalStar = normalStar;
		return this;
	}

	public StarLayoutParams setSelectedStar(Drawable selectedStar) {
		this.selectedStar = selectedStar;
		return this;
	}

	public StarLayoutParams setSelectable(boolean selectable) {
		this.selectable = selectable;
		return this;
	}

	public StarLayoutParams setSelectedStarNum(int selectedStarNum) {
		this.selectedStarNum = selectedStarNum;
		return this;
	}

	public StarLayoutParams setTotalStarNum(int totalStarNum) {
		this.totalStarNum = totalStarNum;
		return this;
	}

	public StarLayoutParams setStarHorizontalSpace(int starHorizontalSpace) {
		this.starHorizontalSpace = starHorizontalSpace;
		return this;
	}
}
