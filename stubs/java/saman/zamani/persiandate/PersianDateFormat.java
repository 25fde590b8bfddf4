// Stand-in for the PersianDateFormat class of the outside library "saman.zamani.persiandate".
// This is not that library: it is a small stand-in written for this build, with only the
// members the app calls.
package saman.zamani.persiandate;

/**
 * Formats a {@link PersianDate} with a pattern. Letters understood:
 * <ul>
 * <li>{@code l} the weekday name in Persian,</li>
 * <li>{@code j} the Jalali day of month, no padding,</li>
 * <li>{@code F} the Jalali month name in Persian.</li>
 * </ul>
 * Every other character is copied as it is.
 */
public class PersianDateFormat {

    /**
     * Saturday first. The two-part names are joined by a zero-width non-joiner (U+200C), not a
     * space, so "l j F" always splits on spaces into exactly three parts.
     */
    private static final String[] DAY_NAMES = {
            "شنبه", "یکشنبه", "دوشنبه", "سه\u200Cشنبه", "چهارشنبه", "پنج\u200Cشنبه", "جمعه"
    };

    /** Farvardin first. */
    private static final String[] MONTH_NAMES = {
            "فروردین", "اردیبهشت", "خرداد", "تیر", "مرداد", "شهریور",
            "مهر", "آبان", "آذر", "دی", "بهمن", "اسفند"
    };

    private final String pattern;

    public PersianDateFormat(String pattern) {
        this.pattern = pattern;
    }

    public String format(PersianDate date) {
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < pattern.length(); i++) {
            char c = pattern.charAt(i);
            switch (c) {
                case 'l':
                    out.append(DAY_NAMES[date.persianDayOfWeek()]);
                    break;
                case 'j':
                    out.append(date.getShDay());
                    break;
                case 'F':
                    out.append(MONTH_NAMES[date.getShMonth() - 1]);
                    break;
                default:
                    // Letters that the library does format, such as Y for the year, are copied
                    // unchanged by this stub.
                    out.append(c);
            }
        }
        return out.toString();
    }
}
