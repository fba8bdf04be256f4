/*
 * The emoticon table is static and shared by every handler. getEmoticons walks it in insertion
 * order, and getDrawable resolves the mapped name to a drawable resource at run time.
 */
package com.lannodex.commons.emoticon;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Knows the text emoticons and the drawable each one shows as (the app's drawable of that name).
 */
public class EmojiconHandler {
    private static final Map<String, String> EMOTICONS = new LinkedHashMap<>();

    static {
        EMOTICONS.put(":)", "chat_emoticon_smile");
        EMOTICONS.put(":(", "chat_emoticon_sad");
        EMOTICONS.put("<3", "chat_emoticon_heart");
    }

    private final Context context;

    public EmojiconHandler(Context context) {
        this.context = context;
    }

    public Iterable<String> getEmoticons() {
        return EMOTICONS.keySet();
    }

    public Drawable getDrawable(String emoticon, int size) {
        // A name with no matching drawable resource gives resId 0, and the method then returns
        // null.
        int resId = context.getResources().getIdentifier(EMOTICONS.get(emoticon), "drawable", context.getPackageName());
        Drawable drawable = resId != 0 ? ContextCompat.getDrawable(context, resId) : null;
        // ImageSpan draws the drawable within its bounds, so the bounds are set to a square of
        // size pixels.
        if (drawable != null) drawable.setBounds(0, 0, size, size);
        return drawable;
    }
}
