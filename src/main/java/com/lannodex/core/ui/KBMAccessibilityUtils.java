/*
 * Supports screen readers: marks views as headings and builds a spoken description for a message
 * row.
 */
package com.lannodex.core.ui;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import androidx.core.view.ViewCompat;

import com.lannodex.core.api.conversation.Message;

public class KBMAccessibilityUtils {

    public static void setAsHeading(View view) {
        ViewCompat.setAccessibilityHeading(view, true);
    }

    /**
     * What a screen reader says of a message row: the sender, the text, then the time.
     */
    public static String getMessageDescription(Context context, Message message, String sender, String time) {
        StringBuilder description = new StringBuilder();
        for (String part : new String[]{sender, message.getMessage(), time}) {
            // Null or empty parts are skipped and the rest joined with single spaces, e.g. sender
            // Ann, empty text and time 10:00 give "Ann 10:00".
            if (!TextUtils.isEmpty(part)) {
                if (description.length() > 0) description.append(' ');
                description.append(part);
            }
        }
        return description.toString();
    }
}
