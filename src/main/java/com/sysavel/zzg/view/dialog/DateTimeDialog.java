/*
 * Shows a bottom-anchored picker for month, day, hour and minute in the current year and returns
 * the choice as text. The Builder holds the button labels and listeners, plus an optional value
 * set through initData. create() inflates the layout, fills four WheelViews with numeric adapters,
 * selects default positions, shows the dialog and returns it. When OK is pressed with a listener
 * set, the wheel positions are formatted into time before the listener is called, so getDateTime
 * read inside the listener gives the new value.
 */
package com.sysavel.zzg.view.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.Toast;

import com.sysavel.zzg.R;
import com.sysavel.zzg.view.Timer.adapter.NumericWheelAdapter;
import com.sysavel.zzg.view.Timer.widget.WheelView;

import java.util.Calendar;

/**
 *  日期时间控件
 */
public class DateTimeDialog extends Dialog {

	public DateTimeDialog(Context context) {
		super(context);
	}

	public DateTimeDialog(Context context, int theme) {
		super(context, theme);
	}
    
	public static class Builder {
		Context context;
		
		WheelView month,day,hour,mins;
		
		private String positiveButtonText;
		private String negativeButtonText;
		DialogInterface.OnClickListener positiveButtonClickListener;
		DialogInterface.OnClickListener negativeButtonClickListener;
		String time="";
		private Activity activity;
		
		public Builder(Context context) {
			this.context = context;
			
		}
		
		/**
		 * Stores the activity and a starting value for time. getDateTime returns this value until
		 * OK replaces it.
		 */
		public Builder initData(Activity activity,String time) {
			this.activity = activity;
			this.time=time;
			return this;
		}

		/**
		 * 获取时间
		 * @return
		 */
		public String getDateTime(){
			return time;
		}

		/**
		 * Set the positive button resource and it's listener
		 * 
		 * @param positiveButtonText
		 * @param listener
		 * @return
		 */
		public Builder setRightButton(String positiveButtonText,
				DialogInterface.OnClickListener listener) {
			this.positiveButtonText = positiveButtonText;
			this.positiveButtonClickListener = listener;
			return this;
		}

		/**
		 * Set the negative button resource and it's listener
		 * 
		 * @param negativeButtonText
		 * @param listener
		 * @return
		 */
		public Builder setLeftButton(String negativeButtonText,
				DialogInterface.OnClickListener listener) {
			this.negativeButtonText = negativeButtonText;
			this.negativeButtonClickListener = listener;
			return this;
		}
		/**
		 * A month counts as leap when the year is divisible by 4. Month 2 gives 29 in such a year
		 * and 28 otherwise. Months 1, 3, 5, 7, 8, 10 and 12 give 31, and every other value, such
		 * as 4, falls to 30.
		 */
		private int getDay(int year, int month) {
	       
			 boolean leap = year%4==0;
			 int day = 0; 
			 switch(month) { 
			 case 1:case 3:case 5:case 7:case 8:case 10:case 12:day=31 ;break; 
			 case 2:day=leap?29:28 ;break; 
			 default:day=30 ; 
			 } 
			 return day; 
		}
		private void initMonth(){
			// The values run from 1 to 12 and are zero-padded, so index i shows i+1 (index 0 shows
			// 01). Cyclic scrolling wraps from 12 back to 01.
			NumericWheelAdapter adapter=new NumericWheelAdapter(context, 1, 12, "%02d");
			adapter.setLabel(" 月");
			month.setViewAdapter(adapter);
			month.setCyclic(true);//可循环滚动
		}
		private void initDay(int year,int month){
			 // A new adapter replaces the old one, so the wheel's range always matches the month
			 // passed in, for example 1–30 for month 4.
			 NumericWheelAdapter adapter=new NumericWheelAdapter(context, 1, getDay(year,month), "%02d");
			 adapter.setLabel(" 日");
			 day.setViewAdapter(adapter);
			 day.setCyclic(true);
		 }
		private void initHour(){
			// The hour and minute wheels start at 0, so item index i displays the value i.
			NumericWheelAdapter adapter=new NumericWheelAdapter(context, 0, 23, "%02d");
			adapter.setLabel(" 时");
			hour.setViewAdapter(adapter);
			hour.setCyclic(true);
		}
		private void initMins(){
			NumericWheelAdapter adapter=new NumericWheelAdapter(context, 0, 59, "%02d");
			adapter.setLabel(" 分");
			mins.setViewAdapter(adapter);
			mins.setCyclic(true);
		}
		public DateTimeDialog create() {
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			final DateTimeDialog dialog = new DateTimeDialog(context,
					R.style.Dialog);
			View layout = inflater.inflate(R.layout.mynewpop_main, null);
			dialog.addContentView(layout,new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
			dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
					|WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
			
			Window dialogWindow = dialog.getWindow(); 
	        WindowManager.LayoutParams lp = dialogWindow.getAttributes(); 
	        dialogWindow.setGravity(Gravity.BOTTOM);
	        lp.x = 0; // 新位置X坐标
	        lp.y = 0; // 新位置Y坐标
	        dialogWindow.setAttributes(lp);

			// Calendar.MONTH is zero-based, which is why one is added. curYear is fixed here and
			// used for every day count and for the result string.
			Calendar c = Calendar.getInstance();
			int curYear = c.get(Calendar.YEAR);//当前年
			int curMonth = c.get(Calendar.MONTH) + 1;// 通过Calendar算出的月数要+1当前月份
			int curDate = c.get(Calendar.DATE);
            month=(WheelView)layout.findViewById(R.id.new_month);
			initMonth();
			day=(WheelView)layout.findViewById(R.id.new_day);
			// The day wheel starts from today's year and month. Scrolling the month wheel rebuilds
			// it for the month shown, keeping the day within that month.
			initDay(curYear, curMonth);
			// The event goes to the wheel first, so getCurrentItem reflects the new month before
			// the day adapter is rebuilt. The day index is then clamped: if index 30 (the 31st) is
			// selected and the month becomes 4, the new limit is 30 days, so min(30, 29) moves the
			// selection to the 30th.
			month.setOnTouchListener(new View.OnTouchListener() {
				public boolean onTouch(View v, MotionEvent event) {
					month.onTouchEvent(event);
					initDay(curYear, month.getCurrentItem()+1);
					day.setCurrentItem(Math.min(day.getCurrentItem(), getDay(curYear, month.getCurrentItem()+1)-1));
					return true;
				}
			});
			hour=(WheelView)layout.findViewById(R.id.new_hour);
			initHour();
			mins=(WheelView)layout.findViewById(R.id.new_mins);
			initMins();
			// The index is the value minus one because the month and day wheels start at 1.
			month.setCurrentItem(curMonth-1);//设置当前月
			day.setCurrentItem(curDate-1);//设置当前日
			// Index 9 displays 09, and index 31 on the minute wheel displays 31.
			hour.setCurrentItem(9);
			mins.setCurrentItem(31);
			// Each wheel shows seven rows at a time.
			month.setVisibleItems(7);//月设置滚动个数		(自定义时间选择器)
			day.setVisibleItems(7);//日设置滚动个数		(自定义时间选择器)
			hour.setVisibleItems(7);
			mins.setVisibleItems(7);
			// A null label hides the button; otherwise a tap runs the listener and always
			// dismisses the dialog.
			if (negativeButtonText != null) {
	        	((Button) layout.findViewById(R.id.btn_cancle))
						.setText(negativeButtonText);
				((Button) layout.findViewById(R.id.btn_cancle))
						.setOnClickListener(new View.OnClickListener() {
							public void onClick(View v) {
								if (negativeButtonClickListener != null) {
									negativeButtonClickListener.onClick(dialog,
											DialogInterface.BUTTON_NEGATIVE);
									
								}
								dialog.dismiss();
							}
						});
			} else {
				layout.findViewById(R.id.btn_cancel).setVisibility(View.GONE);
			}
			if (positiveButtonText != null) {
				((Button) layout.findViewById(R.id.btn_ok))
						.setText(positiveButtonText);
				((Button) layout.findViewById(R.id.btn_ok))
						.setOnClickListener(new View.OnClickListener() {
							public void onClick(View v) {
								if (positiveButtonClickListener != null) {
									 // The values are not zero-padded here. For example, month
									 // index 2, day index 4, hour 9 and minute 5 give "<year>-3-5
									 // 9:5". time is only rebuilt when a positive listener is set,
									 // and the dialog stays open afterwards.
									 String date = curYear+"-"+(month.getCurrentItem()+1)+"-"+(day.getCurrentItem()+1);
									 time=date+" "+hour.getCurrentItem()+":"+mins.getCurrentItem();
						   		    Toast.makeText(context, time, Toast.LENGTH_LONG).show();//最终获取的日期时间
									positiveButtonClickListener.onClick(dialog,
											DialogInterface.BUTTON_POSITIVE);
									
								}
							}
						});
			} else {
				layout.findViewById(R.id.btn_ok).setVisibility(View.GONE);
			}
			dialog.setContentView(layout);
			// create() already shows the dialog, so the caller only needs the returned reference
			// to dismiss it.
			dialog.show();
			return dialog;
		}

		
	}

	
}
