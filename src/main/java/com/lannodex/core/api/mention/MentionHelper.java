/*
 * Builds the displayed text of a message and, when highlight is set, colours each @-mention whose
 * id names a stored contact. Each match is looked up through a new AppContactService, and unknown
 * ids stay plain.
 */
package com.lannodex.core.api.mention;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;

import com.lannodex.core.api.conversation.Message;
import com.lannodex.core.contact.AppContactService;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * A mention is "@" and the id of a known contact. The text keeps its characters.
 */
public class MentionHelper {
    private static final Pattern MENTION = Pattern.compile("@([\\w.-]+)");

    public static Spannable getSpannableWithMentions(Context context, Message message, boolean highlight, int color) {
        Spannable spannable = new SpannableString(message.getMessage());
        if (!highlight) return spannable;
        AppContactService contactService = new AppContactService(context);
        Matcher matcher = MENTION.matcher(message.getMessage());
        while (matcher.find()) {
            if (contactService.getContactById(matcher.group(1)) != null) {
                spannable.setSpan(new ForegroundColorSpan(color), matcher.start(), matcher.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return spannable;
    }
}
