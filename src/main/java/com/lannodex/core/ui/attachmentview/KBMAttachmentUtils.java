package com.lannodex.core.ui.attachmentview;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import com.lannodex.commons.commons.core.utils.Utils;
import com.lannodex.core.api.conversation.Message;
import com.lannodex.core.ui.R;
import com.lannodex.core.widget.WidgetLocalRepository;

import unnamed.ThemeUtils;

public class KBMAttachmentUtils {

    /**
     * The colour that reads on the message's bubble: the text colour its bubble gets, black or
     * white on the widget's conversation colour, else the theme's.
     */
    public static int getContrastColor(Context context, Message message) {
        String bubbleColor = WidgetLocalRepository.getInstance(context).getConversationColor();
        if (message.isTypeOutbox() && !TextUtils.isEmpty(bubbleColor)) {
            return Utils.getTextColorForBackground(Color.parseColor(bubbleColor));
        }
        return message.isTypeOutbox() ? ThemeUtils.resolveThemeColor(context, R.attr.N, ContextCompat.getColor(context, R.color.e1))
                : ThemeUtils.resolveThemeColor(context, R.attr.J, ContextCompat.getColor(context, R.color.Z0));
    }
}
