/*
 * Supplies a wheel with the whole numbers from minValue to maxValue inclusive, each shown as
 * centred 18sp text: the number formatted by the given pattern, followed by an optional label. Row
 * index 0 maps to minValue, and there are no empty rows and no data changes to report.
 */
package com.sysavel.zzg.view.Timer.adapter;

import android.content.Context;
import android.database.DataSetObserver;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * 数字滚轮的适配器：min到max的数字，按format格式化，后接标签
 */
public class NumericWheelAdapter implements WheelViewAdapter {

	private final Context context;
	private final int minValue;
	private final int maxValue;
	private final String format;
	/**
	 * Starts empty, so rows show only the formatted number until setLabel is called.
	 */
	private String label = "";

	public NumericWheelAdapter(Context context, int minValue, int maxValue, String format) {
		this.context = context;
		this.minValue = minValue;
		this.maxValue = maxValue;
		this.format = format;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	@Override
	public View getItem(int index, View convertView, ViewGroup parent) {
		// A recycled row is reused only if it is a TextView; anything else is replaced by a new
		// one.
		TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
		view.setGravity(Gravity.CENTER);
		view.setTextSize(18);
		// Index is an offset from minValue: with min 1, format "%02d" and label "月", index 0 shows
		// "01月".
		view.setText(String.format(format, minValue + index) + label);
		return view;
	}

	@Override
	public int getItemsCount() {
		// Both ends count, so 0 to 59 gives 60 rows.
		return maxValue - minValue + 1;
	}

	/** The wheel leaves rows past the ends blank. */
	@Override
	public View getEmptyItem(View convertView, ViewGroup parent) {
		return null;
	}

	/** The numbers never change, so there is nothing to report to observers. */
	@Override
	public void registerDataSetObserver(DataSetObserver observer) {
	}

	@Override
	public void unregisterDataSetObserver(DataSetObserver observer) {
	}
}
