/*
 * Gregorian version of the DateDialog base picker. It gives the base today as a yyyymmdd int, the
 * length and names of each month, the switch button's label and the Calendar for a chosen day, all
 * taking 1-based months. The Builder keeps the options and copies them onto a new picker in build,
 * calling bound last with the past and future flags.
 */
package com.calbedor.android.common.sundatepicker;

import com.calbedor.android.common.R;
import com.calbedor.android.common.sundatepicker.interfaces.DateSetListener;

import java.util.Calendar;

/**
 * Gregorian date picker.
 */
public class GregorianDatePicker extends DateDialog {

    @Override
    int today() {
        // Reads the current local date in the device's default time zone.
        Calendar now = Calendar.getInstance();
        // Calendar.MONTH counts from 0, so 1 is added; year Y, month index 2 (March) and day 5
        // give Y*10000 + 305.
        return now.get(Calendar.YEAR) * 10000 + (now.get(Calendar.MONTH) + 1) * 100 + now.get(Calendar.DAY_OF_MONTH);
    }

    @Override
    int monthLength(int year, int month) {
        Calendar calendar = Calendar.getInstance();
        // clear() drops the current time and fields so that only the year, month and day 1 set
        // next decide the month.
        calendar.clear();
        calendar.set(year, month - 1, 1);
        // Takes February's leap day into account: month 2 gives 29 in a leap year and 28
        // otherwise.
        return calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    @Override
    String[] monthNames() {
        return getResources().getStringArray(R.array.gregorian_months);
    }

    @Override
    Calendar toCalendar(int year, int month, int day) {
        Calendar calendar = Calendar.getInstance();
        // Not cleared first, so the result keeps the current time of day, as DateSetListener
        // describes.
        calendar.set(year, month - 1, day);
        return calendar;
    }

    @Override
    int switchText() {
        // The label names the other calendar, the one the switch button moves to.
        return R.string.date_picker_persian;
    }

    public static class Builder {
        private String title = "";
        private int minYear;
        /**
         * Past and future days are both allowed unless the caller turns them off.
         */
        private boolean past = true;
        private boolean future = true;
        private boolean switchable;
        private boolean closeYearAutomatically;

        public Builder title(String title) {
            this.title = title;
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

        public GregorianDatePicker build(DateSetListener listener) {
            GregorianDatePicker picker = new GregorianDatePicker();
            picker.listener = listener;
            picker.title = title;
            picker.switchable = switchable;
            picker.closeYearAutomatically = closeYearAutomatically;
            // This builder sets no first day, last day or preset day, so bound gets zero for all
            // three.
            picker.bound(past, future, minYear, 0, 0, 0);
            return picker;
        }
    }
}
