/*
 * Mutable: both stepping methods move the same Calendar and return this, so every holder of the
 * object sees the new day. toString gives the day back for the next request, and the Shamsi month
 * and day give it for display.
 */
package com.calbedor.android.common.model;

import java.util.Calendar;

import saman.zamani.persiandate.PersianDate;

/**
 * A search day that steps back and forth. It is built from and printed as the Gregorian
 * "year-month-day" of the search, without zero padding (e.g. "2019-3-5").
 */
public class DateFight {

    private final Calendar calendar = Calendar.getInstance();

    public DateFight(String date) {
        String[] parts = date.split("-");
        // clear zeroes the time of day, so a date equal to today compares as not before today's
        // midnight in getPrevious.
        calendar.clear();
        // Calendar months are zero-based, so "2019-3-5" sets month index 2, which is March.
        calendar.set(Integer.parseInt(parts[0]), Integer.parseInt(parts[1]) - 1, Integer.parseInt(parts[2]));
    }

    /**
     * Moves one day back. Gives this date, or null when it is now before today (it has moved
     * all the same).
     */
    public DateFight getPrevious() {
        calendar.add(Calendar.DAY_OF_MONTH, -1);
        Calendar today = Calendar.getInstance();
        today.set(Calendar.HOUR_OF_DAY, 0);
        today.set(Calendar.MINUTE, 0);
        today.set(Calendar.SECOND, 0);
        today.set(Calendar.MILLISECOND, 0);
        // E.g. stepping back from tomorrow lands on today and returns this; stepping back again
        // lands on yesterday and returns null.
        return calendar.before(today) ? null : this;
    }

    /**
     * Moves one day forward.
     */
    public DateFight getNext() {
        calendar.add(Calendar.DAY_OF_MONTH, 1);
        return this;
    }

    public int getShMonth() {
        // The Persian calendar month of the same instant, computed by the PersianDate library.
        return new PersianDate(calendar.getTimeInMillis()).getShMonth();
    }

    public int getShDay() {
        return new PersianDate(calendar.getTimeInMillis()).getShDay();
    }

    @Override
    public String toString() {
        return calendar.get(Calendar.YEAR) + "-" + (calendar.get(Calendar.MONTH) + 1) + "-" + calendar.get(Calendar.DAY_OF_MONTH);
    }
}
