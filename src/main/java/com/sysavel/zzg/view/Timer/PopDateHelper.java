/*
 * Shows a bottom-anchored popup holding a date picker and a 24-hour time picker, and hands the
 * chosen values to one listener as zero-padded text. The constructor builds the window and wires
 * both buttons; callers set the listener and then call show. Cancel only closes the window, while
 * OK closes it and then formats the picker values.
 */
package com.sysavel.zzg.view.Timer;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.PopupWindow;
import android.widget.TimePicker;

import com.sysavel.zzg.R;

import java.util.Locale;

/**
 * 日期时间选择弹窗,确定后回调日期(yyyy-MM-dd)和时间(HH:mm)
 */
public class PopDateHelper {
	private final PopupWindow pop;
	private final DatePicker datePicker;
	private final TimePicker timePicker;
	private OnClickOkListener onClickOkListener;

	public PopDateHelper(Context context) {
		View view = LayoutInflater.from(context).inflate(R.layout.popdate_picker, null);
		datePicker = (DatePicker) view.findViewById(R.id.date_picker);
		timePicker = (TimePicker) view.findViewById(R.id.time_picker);
		timePicker.setIs24HourView(true);
		// The fourth argument makes the window focusable, so it takes key and touch focus while
		// open; the white background also gives it an opaque backdrop.
		pop = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
		pop.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
		view.findViewById(R.id.btn_date_cancel).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				pop.dismiss();
			}
		});
		// The window is dismissed before the callback, so a listener that opens another popup is
		// not covered by this one.
		view.findViewById(R.id.btn_date_ok).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				pop.dismiss();
				// With no listener set, OK just closes the window.
				if (onClickOkListener != null) {
					// DatePicker months start at 0, so March arrives as 2 and is sent as 2+1,
					// giving "2024-03-05"-style dates and "09:07"-style times; Locale.CHINA keeps
					// the digits ASCII.
					onClickOkListener.onClickOk(
							String.format(Locale.CHINA, "%04d-%02d-%02d", datePicker.getYear(), datePicker.getMonth() + 1,
									datePicker.getDayOfMonth()),
							String.format(Locale.CHINA, "%02d:%02d", timePicker.getCurrentHour(), timePicker.getCurrentMinute()));
				}
			}
		});
	}

	public void setOnClickOkListener(OnClickOkListener onClickOkListener) {
		this.onClickOkListener = onClickOkListener;
	}

	public void show(View anchor) {
		// The anchor only supplies the window to attach to; the popup is always placed at the
		// bottom centre of that window with no offset.
		pop.showAtLocation(anchor, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
	}

	public interface OnClickOkListener {
		void onClickOk(String date, String time);
	}
}
