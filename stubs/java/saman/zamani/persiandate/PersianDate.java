// Stand-in for the PersianDate class of the outside library "saman.zamani.persiandate"
// (a Jalali calendar library). This is not that library: it is a small stand-in written
// for this build, with only the members the app calls.
package saman.zamani.persiandate;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

/**
 * A point in time, read both as a Gregorian date and as a Jalali (Persian solar hijri) date in
 * the default time zone. Month numbers are 1-based in both calendars.
 *
 * The Jalali leap years follow the 33-year arithmetic rule (a year is leap when year mod 33 is
 * 1, 5, 9, 13, 17, 22, 26 or 30), anchored on 1 Farvardin 1403 = 20 March 2024.
 */
public class PersianDate {

    /** Days in each Gregorian month of a common year. */
    private static final int[] GRG_MONTH_DAYS = {31, 28, 31, 30, 31, 30, 31, 31, 30, 31, 30, 31};

    /** Remainders of year mod 33 that make a Jalali leap year. */
    private static final int[] JALALI_LEAP_REMAINDERS = {1, 5, 9, 13, 17, 22, 26, 30};

    /** Day number (see {@link #gregorianToDays}) of 1 Farvardin of Jalali year 1. */
    private static final long JALALI_EPOCH =
            gregorianToDays(2024, 3, 20) - (365L * 1402 + jalaliLeapsBefore(1403));

    private final long timeInMillis;
    private final int grgYear;
    private final int grgMonth;
    private final int grgDay;
    private final int shYear;
    private final int shMonth;
    private final int shDay;
    /** 0 = Saturday (shanbe) ... 6 = Friday (jome). */
    private final int persianDayOfWeek;

    /** The current time. */
    public PersianDate() {
        this(System.currentTimeMillis());
    }

    public PersianDate(long timeInMillis) {
        this.timeInMillis = timeInMillis;
        GregorianCalendar calendar = new GregorianCalendar();
        calendar.setGregorianChange(new Date(Long.MIN_VALUE));
        calendar.setTimeInMillis(timeInMillis);
        grgYear = calendar.get(Calendar.YEAR);
        grgMonth = calendar.get(Calendar.MONTH) + 1;
        grgDay = calendar.get(Calendar.DAY_OF_MONTH);
        // Calendar.SUNDAY is 1 and Calendar.SATURDAY is 7, so mod 7 puts Saturday at 0.
        persianDayOfWeek = calendar.get(Calendar.DAY_OF_WEEK) % 7;
        int[] jalali = gregorianToJalali(grgYear, grgMonth, grgDay);
        shYear = jalali[0];
        shMonth = jalali[1];
        shDay = jalali[2];
    }

    public PersianDate(Date date) {
        this(date.getTime());
    }

    /** Milliseconds since the epoch, as given at construction. */
    public long getTime() {
        return timeInMillis;
    }

    public int getGrgYear() {
        return grgYear;
    }

    /** 1 = January. */
    public int getGrgMonth() {
        return grgMonth;
    }

    public int getGrgDay() {
        return grgDay;
    }

    public int getShYear() {
        return shYear;
    }

    /** 1 = Farvardin. */
    public int getShMonth() {
        return shMonth;
    }

    public int getShDay() {
        return shDay;
    }

    /** 0 = Saturday ... 6 = Friday; used by {@link PersianDateFormat}. */
    int persianDayOfWeek() {
        return persianDayOfWeek;
    }

    // ---- calendar arithmetic ----

    /** {year, month, day} in the Jalali calendar for a Gregorian date. */
    static int[] gregorianToJalali(int year, int month, int day) {
        return daysToJalali(gregorianToDays(year, month, day));
    }

    /** {year, month, day} in the Gregorian calendar for a Jalali date. */
    static int[] jalaliToGregorian(int year, int month, int day) {
        return daysToGregorian(jalaliToDays(year, month, day));
    }

    private static boolean isGregorianLeap(int year) {
        return (year % 4 == 0 && year % 100 != 0) || year % 400 == 0;
    }

    private static int gregorianMonthLength(int year, int month) {
        return month == 2 && isGregorianLeap(year) ? 29 : GRG_MONTH_DAYS[month - 1];
    }

    /** Days since 1 January of year 1 (proleptic Gregorian), that day being 0. */
    static long gregorianToDays(int year, int month, int day) {
        long before = year - 1;
        long days = 365L * before + before / 4 - before / 100 + before / 400;
        for (int m = 1; m < month; m++) {
            days += gregorianMonthLength(year, m);
        }
        return days + day - 1;
    }

    private static int[] daysToGregorian(long days) {
        int year = (int) (days * 400 / 146097) + 1;
        while (gregorianToDays(year + 1, 1, 1) <= days) {
            year++;
        }
        while (gregorianToDays(year, 1, 1) > days) {
            year--;
        }
        int rest = (int) (days - gregorianToDays(year, 1, 1));
        int month = 1;
        while (rest >= gregorianMonthLength(year, month)) {
            rest -= gregorianMonthLength(year, month);
            month++;
        }
        return new int[]{year, month, rest + 1};
    }

    private static boolean isJalaliLeap(int year) {
        int remainder = year % 33;
        for (int r : JALALI_LEAP_REMAINDERS) {
            if (r == remainder) {
                return true;
            }
        }
        return false;
    }

    /** Number of leap years among Jalali years 1 .. year-1. */
    private static long jalaliLeapsBefore(int year) {
        int before = year - 1;
        long count = 8L * (before / 33);
        int remainder = before % 33;
        for (int r : JALALI_LEAP_REMAINDERS) {
            if (r <= remainder) {
                count++;
            }
        }
        return count;
    }

    private static int jalaliMonthLength(int year, int month) {
        if (month <= 6) {
            return 31;
        }
        if (month <= 11) {
            return 30;
        }
        return isJalaliLeap(year) ? 30 : 29;
    }

    private static long jalaliToDays(int year, int month, int day) {
        long days = JALALI_EPOCH + 365L * (year - 1) + jalaliLeapsBefore(year);
        days += month <= 7 ? 31 * (month - 1) : 30 * (month - 1) + 6;
        return days + day - 1;
    }

    private static int[] daysToJalali(long days) {
        int year = (int) ((days - JALALI_EPOCH) * 33 / 12053) + 1;
        while (jalaliToDays(year + 1, 1, 1) <= days) {
            year++;
        }
        while (jalaliToDays(year, 1, 1) > days) {
            year--;
        }
        int rest = (int) (days - jalaliToDays(year, 1, 1));
        int month = 1;
        while (rest >= jalaliMonthLength(year, month)) {
            rest -= jalaliMonthLength(year, month);
            month++;
        }
        return new int[]{year, month, rest + 1};
    }
}
