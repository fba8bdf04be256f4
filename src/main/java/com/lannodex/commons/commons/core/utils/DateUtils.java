/*
 * Date checks and formatting over millisecond timestamps, using the device's default time zone and
 * locale. isToday compares against the current moment, and isYesterday compares against this
 * moment one day back, both through isSameDay.
 */
package com.lannodex.commons.commons.core.utils;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DateUtils {

    public static boolean isToday(long timestamp) {
        return isSameDay(timestamp, System.currentTimeMillis());
    }

    public static boolean isYesterday(long timestamp) {
        Calendar yesterday = Calendar.getInstance();
        yesterday.add(Calendar.DAY_OF_YEAR, -1);
        return isSameDay(timestamp, yesterday.getTimeInMillis());
    }

    public static boolean isSameDay(Long first, Long second) {
        if (first == null || second == null) {
            return false;
        }
        Calendar one = Calendar.getInstance();
        one.setTimeInMillis(first);
        Calendar other = Calendar.getInstance();
        other.setTimeInMillis(second);
        // Same day means the same year and the same day of the year, so a timestamp late on 31
        // December and one early on 1 January differ in both fields.
        return one.get(Calendar.YEAR) == other.get(Calendar.YEAR) && one.get(Calendar.DAY_OF_YEAR) == other.get(Calendar.DAY_OF_YEAR);
    }

    public static String getFormattedDate(Long timestamp, String pattern) {
        if (timestamp == null) {
            // A null timestamp formats as an empty string instead of failing on unboxing.
            return "";
        }
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(timestamp));
    }

    public static String formatDate(Long timestamp) {
        return DateFormat.getDateInstance(DateFormat.SHORT).format(new Date(timestamp));
    }
}
