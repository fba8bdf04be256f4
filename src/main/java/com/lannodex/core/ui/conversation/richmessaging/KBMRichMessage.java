package com.lannodex.core.ui.conversation.richmessaging;

import android.content.Context;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.lannodex.commons.json.GsonUtils;
import com.lannodex.core.api.conversation.Message;
import com.lannodex.core.ui.conversation.richmessaging.callbacks.KBMRichMessageListener;
import com.lannodex.core.ui.conversation.richmessaging.models.KBMRichMessageModel;

import java.util.Map;

/**
 * A rich message's template, shown in its row. Template 3 holds buttons and template 6 quick
 * replies, both answered by a reply; quick replies are offered only until the conversation moves on.
 */
public class KBMRichMessage {
    private static final int BUTTONS = 3;
    private static final int QUICK_REPLIES = 6;

    public KBMRichMessage(Context context, ConstraintLayout container, Message message, KBMRichMessageListener listener, Map<String, String> replyMetadata) {
    }

    public void render() {
        throw new UnsupportedOperationException("Not implemented yet: rich message templates.");
    }

    private static int getTemplateId(Message message) {
        if (!message.isRichMessage()) return -1;
        KBMRichMessageModel model = GsonUtils.getObjectFromJson(GsonUtils.getJsonFromObject(message.getMetadata(), Map.class), KBMRichMessageModel.class);
        return model.getTemplateId();
    }

    public static boolean hasSuggestedReply(Message message) {
        return getTemplateId(message) == QUICK_REPLIES;
    }

    public static boolean isSuggestedReplyTemplate(Message message) {
        int templateId = getTemplateId(message);
        return templateId == BUTTONS || templateId == QUICK_REPLIES;
    }
}
