/*
 * Turns emoticon text into inline images, taking the emoticon list and the drawables from an
 * EmojiconHandler.
 */
package com.lannodex.commons.emoticon;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ImageSpan;

public class EmoticonUtils {

    /**
     * Each emoticon keeps its characters and gets an image span over them, so the text keeps its
     * length and offsets.
     */
    public static CharSequence applyEmoticons(Context context, CharSequence text, EmojiconHandler handler) {
        Spannable spannable = new SpannableString(text);
        // Images are 20 density-independent pixels, so on a screen of density 2 they are 40 px
        // wide.
        int size = Math.round(20 * context.getResources().getDisplayMetrics().density);
        String plain = text.toString();
        for (String emoticon : handler.getEmoticons()) {
            // Each search restarts after the previous match, so ":):)" gets two spans, and matches
            // of one emoticon never overlap.
            for (int index = plain.indexOf(emoticon); index != -1; index = plain.indexOf(emoticon, index + emoticon.length())) {
                Drawable drawable = handler.getDrawable(emoticon, size);
                // Without a drawable the characters stay as plain text.
                if (drawable != null) {
                    spannable.setSpan(new ImageSpan(drawable), index, index + emoticon.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
        }
        return spannable;
    }
}
