/*
 * Works out the day of the week for a Gregorian date and returns its Persian name from a table
 * that starts on Saturday.
 */
package com.calbedor.android.common.sundatepicker.components;

import java.util.Calendar;
import java.util.GregorianCalendar;

/**
 * A Gregorian date (month 1-based) read in Persian.
 */
public class GregorianJDF {

    /** Saturday first; two-part names are joined by U+200C, so they hold no space. */
    private static final String[] WEEK_DAYS = {
            "شنبه", "یکشنبه", "دوشنبه", "سه\u200Cشنبه", "چهارشنبه", "پنج\u200Cشنبه", "جمعه"
    };

    /**
     * Index into WEEK_DAYS, 0 for Saturday through 6 for Friday.
     */
    private final int weekDay;

    /**
     * GregorianCalendar counts months from 0, so the 1-based month is lowered by one. Friday, with
     * DAY_OF_WEEK 6, gives index 6, the last name.
     */
    public GregorianJDF(int year, int month, int day) {
        // Calendar.SATURDAY is 7, so mod 7 puts Saturday at 0.
        weekDay = new GregorianCalendar(year, month - 1, day).get(Calendar.DAY_OF_WEEK) % 7;
    }

    public String getWeekDayStr() {
        return WEEK_DAYS[weekDay];
    }
}
