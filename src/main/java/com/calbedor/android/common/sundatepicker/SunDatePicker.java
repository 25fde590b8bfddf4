/*
 * Persian (solar hijri) version of the DateDialog base picker. It works like the Gregorian one,
 * but it does its calendar arithmetic on an ICU calendar built for the Persian calendar. Today
 * comes from PublicFunction.ConvertPersianToInt in the same yyyymmdd shape. A chosen Persian day
 * is turned into a java.util.Calendar through its instant in milliseconds. The Builder also passes
 * a first day, a last day and a preset day, each a Persian yyyymmdd int, to bound, together with
 * an id that is set on the picker.
 */
package com.calbedor.android.common.sundatepicker;

import android.icu.util.ULocale;

import com.calbedor.android.common.R;
import com.calbedor.android.common.sundatepicker.interfaces.DateSetListener;
import com.calbedor.android.common.utils.PublicFunction;

import java.util.Calendar;
import java.util.Date;

/**
 * Persian (solar hijri) date picker.
 */
public class SunDatePicker extends DateDialog {

    /**
     * The calendar=persian locale keyword makes ICU use the solar hijri calendar; each call
     * returns a new instance set to the current moment.
     */
    private static android.icu.util.Calendar persian() {
        return android.icu.util.Calendar.getInstance(new ULocale("fa_IR@calendar=persian"));
    }

    @Override
    int today() {
        // Both pickers report today as yyyymmdd, so they can share the base class's logic.
        return PublicFunction.ConvertPersianToInt(new Date().getTime());
    }

    @Override
    int monthLength(int year, int month) {
        android.icu.util.Calendar calendar = persian();
        // Cleared so the time of day and other fields do not affect the month set next; months are
        // 1-based here, hence month - 1.
        calendar.clear();
        calendar.set(year, month - 1, 1);
        // In the solar hijri calendar, months 1 to 6 have 31 days and months 7 to 11 have 30. So
        // month 1 gives 31, and month 12 gives 29 or 30 depending on whether the year is a leap
        // year.
        return calendar.getActualMaximum(android.icu.util.Calendar.DAY_OF_MONTH);
    }

    @Override
    String[] monthNames() {
        return getResources().getStringArray(R.array.date_picker_persian_months);
    }

    @Override
    Calendar toCalendar(int year, int month, int day) {
        android.icu.util.Calendar date = persian();
        // Not cleared, so the day keeps the current time of day.
        date.set(year, month - 1, day);
        Calendar calendar = Calendar.getInstance();
        // Moving the instant across in milliseconds lets the java.util.Calendar read the same
        // moment as a Gregorian date in the default zone.
        calendar.setTimeInMillis(date.getTimeInMillis());
        return calendar;
    }

    @Override
    int switchText() {
        // The label names the other calendar, Gregorian, which the switch button moves to.
        return R.string.date_picker_gregorian;
    }

    public static class Builder {
        /**
         * Copied onto the picker as its id.
         */
        private int id;
        private String title = "";
        private int minTime;
        private int maxTime;
        private int selectedTime;
        private int minYear;
        private boolean past = true;
        private boolean future = true;
        private boolean switchable;
        private boolean closeYearAutomatically;

        public Builder id(int id) {
            this.id = id;
            return this;
        }

        public Builder title(String title) {
            this.title = title;
            return this;
        }

        /** First day allowed, yyyymmdd Persian. */
        public Builder minTime(int minTime) {
            this.minTime = minTime;
            return this;
        }

        /** Last day allowed, yyyymmdd Persian. */
        public Builder maxTime(int maxTime) {
            this.maxTime = maxTime;
            return this;
        }

        /** Day shown first, yyyymmdd Persian. */
        public Builder selectedTime(int selectedTime) {
            this.selectedTime = selectedTime;
            return this;
        }

        /** First year allowed when past days are. */
        public Builder minYear(int minYear) {
            this.minYear = minYear;
            return this;
        }

        public Builder past(boolean past) {
            this.past = past;
            return this;
        }

        public Builder future(boolean future) {
            this.future = future;
            return this;
        }

        public Builder isSwitchable(boolean switchable) {
            this.switchable = switchable;
            return this;
        }

        public Builder closeYearAutomatically(boolean closeYearAutomatically) {
            this.closeYearAutomatically = closeYearAutomatically;
            return this;
        }

        public SunDatePicker build(DateSetListener listener) {
            SunDatePicker picker = new SunDatePicker();
            picker.listener = listener;
            picker.id = id;
            picker.title = title;
            picker.switchable = switchable;
            picker.closeYearAutomatically = closeYearAutomatically;
            // All limits go to bound in one call, after the plain fields have been copied.
            picker.bound(past, future, minYear, minTime, maxTime, selectedTime);
            return picker;
        }
    }
}
