/*
 * Stand-in for the date picker library's date helper (com.lxj.datepicker, not served here): a date
 * text read as a timestamp, and a timestamp written in a pattern.
 */
package com.lxj.datepicker;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

public final class DateFormatUtils {
    private DateFormatUtils() {
    }

    /** "yyyy-MM-dd", or "yyyy-MM-dd HH:mm" when showTime; 0 for a text that is neither. */
    public static long str2Long(String dateStr, boolean showTime) {
        try {
            return new SimpleDateFormat(showTime ? "yyyy-MM-dd HH:mm" : "yyyy-MM-dd", Locale.CHINA).parse(dateStr).getTime();
        } catch (ParseException e) {
            return 0;
        }
    }

    public static String long2StrSpecial(long timestamp, String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(timestamp);
    }
}
