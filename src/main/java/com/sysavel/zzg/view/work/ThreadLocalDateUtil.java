package com.sysavel.zzg.view.work;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class ThreadLocalDateUtil {

	private static final String date_format = "HH:mm:ss";

	/**
	 * SimpleDateFormat is not thread-safe, so each thread lazily gets its own instance.
	 */
	private static ThreadLocal<DateFormat> threadLocal = new ThreadLocal<DateFormat>();

	public static DateFormat getDateFormat() {
		DateFormat df = threadLocal.get();
		if (df == null) {
			df = new SimpleDateFormat(date_format, Locale.getDefault());
			df.setTimeZone(TimeZone.getTimeZone("GMT+00"));
			threadLocal.set(df);
		}
		return df;
	}

	/**
	 * Formats a millisecond span as HH:mm:ss in GMT and lets the hour go past 23. The passed Date
	 * is changed in place.
	 */
	public static String formatDate(Date date) throws ParseException {
		
		String timeString = "";
		
        int hours = getHours(date.getTime(),0);
        if (hours <= 0) {
        	timeString = getDateFormat().format(date);
        } else {
				// When the span is one day or more, the whole days are taken off and 24 a day is added
				// back to the hour. For example, 25h30m formats as "01:30:00" and becomes "25:30:00".
				date.setTime(date.getTime() - hours / 24
						* (1000 * 60 * 60 * 24));
				timeString = getDateFormat().format(date);		
			int hour = Integer.parseInt((timeString.split(":")[0]));
			timeString = (hour+hours) + ":" + timeString.split(":")[1] + ":"
					+ timeString.split(":")[2];
		}
        return timeString;
         
	}

	/**
	 * Returns hours plus 24 for each whole day in time, so 49 hours gives hours + 48.
	 */
	public static int getHours(long time, int hours) {
		if (time / (60 * 60 * 1000) >= 24) {
			hours += 24;
			hours = getHours(time - 24 * 60 * 60 * 1000, hours);
		}
		return hours;

	}
}
