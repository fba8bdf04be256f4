package com.lannodex.core.ui;

import android.content.Context;
import android.util.TypedValue;

/**
 * How the conversation screen shows things: for now the date, day and time patterns.
 */
public class KBMCustomizationSettings {
    private final DateFormatSettings dateFormatSettings = new DateFormatSettings();

    public DateFormatSettings getDateFormatSettings() {
        return dateFormatSettings;
    }

    /**
     * The integer the theme gives the attribute, or the default.
     */
    public static int getIntAttribute(Context context, int attr, int defaultValue) {
        TypedValue value = new TypedValue();
        if (context.getTheme().resolveAttribute(attr, value, true) && value.type >= TypedValue.TYPE_FIRST_INT && value.type <= TypedValue.TYPE_LAST_INT) {
            return value.data;
        }
        return defaultValue;
    }

    public static class DateFormatSettings {
        private final String dateFormat = "dd MMM yyyy";
        private final String dayFormat = "EEEE";
        private final String timeFormat = "HH:mm";

        public String getDateFormat() {
            return dateFormat;
        }

        public String getDayFormat() {
            return dayFormat;
        }

        public String getTimeFormat() {
            return timeFormat;
        }
    }
}
