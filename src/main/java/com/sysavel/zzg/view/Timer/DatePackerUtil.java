/*
 * Builds the string lists for the year and age-group pickers.
 */
package com.sysavel.zzg.view.Timer;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 选择器的数据：年份和年代
 */
public class DatePackerUtil {

    /** 今年起往前 30 年，如 "2024"、"2023"… */
    public static List<String> getYearList() {
        List<String> list = new ArrayList<String>();
        int year = Calendar.getInstance().get(Calendar.YEAR);
        // Gives 30 entries counting down from the current year, so the last is year - 29.
        for (int i = 0; i < 30; i++) {
            list.add(String.valueOf(year - i));
        }
        return list;
    }

    /** 年代："50后" 到 "00后" */
    public static List<String> getTenYearList() {
        List<String> list = new ArrayList<String>();
        for (int decade = 50; decade <= 100; decade += 10) {
            // decade runs 50, 60 … 100; 100 % 100 is 0 and %02d pads it to "00", giving six labels
            // that end with "00后".
            list.add(String.format("%02d后", decade % 100));
        }
        return list;
    }
}
