/*
 * Callback interface through which a picker delivers the date the user chose.
 */
package com.calbedor.android.common.sundatepicker.interfaces;

import android.support.annotation.Nullable;

import java.util.Calendar;

/**
 * Told the date chosen in a picker: the calendar holds that day (at the current time of day), and
 * day, month (1-based) and year are in the picker's own calendar, Persian or Gregorian.
 */
public interface DateSetListener {

    /**
     * The calendar argument may be null, so implementations must check it before using it.
     */
    void onDateSet(int id, @Nullable Calendar calendar, int day, int month, int year);
}
