package com.lannodex.core.ui.conversation.richmessaging;

import android.content.Context;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.lannodex.commons.json.GsonUtils;
import com.lannodex.core.api.conversation.Message;
import com.lannodex.core.ui.R;
import com.lannodex.core.ui.conversation.richmessaging.callbacks.KBMRichMessageListener;
import com.lannodex.core.ui.conversation.richmessaging.models.KBMRichMessageModel;

import java.util.HashMap;
import java.util.Map;

/**
 * A rich message's template, shown in its row. Template 3 holds buttons and template 6 quick
 * replies, both answered by a reply; quick replies are offered only until the conversation moves on.
 * Template 9's images are KBMImageAdapter's. A chosen item opens its link or sends its reply through
 * the listener; a button already chosen, as the answering reply's metadata says, is off.
 */
public class KBMRichMessage {
    private static final int BUTTONS = 3;
    private static final int QUICK_REPLIES = 6;
    static final int IMAGES = 9;
    private final Context context;
    private final ConstraintLayout container;
    private final Message message;
    private final KBMRichMessageListener listener;
    private final Map<String, String> replyMetadata;

    public KBMRichMessage(Context context, ConstraintLayout container, Message message, KBMRichMessageListener listener, Map<String, String> replyMetadata) {
        this.context = context;
        this.container = container;
        this.message = message;
        this.listener = listener;
        this.replyMetadata = replyMetadata;
    }

    public void render() {
        LinearLayout items = container.findViewById(R.id.chat_rich_items);
        items.removeAllViews();
        int templateId = getTemplateId(message);
        if (templateId == IMAGES) return;
        KBMRichMessageModel.KBMPayloadModel[] payload = getModel(message).getPayloadModel();
        String chosen = replyMetadata != null ? replyMetadata.get("suggestedReplyToButtonIndex") : null;
        for (int i = 0; i < payload.length; i++) {
            Button button = new Button(context);
            button.setText(payload[i].getTitle());
            button.setAllCaps(false);
            button.setEnabled(!String.valueOf(i).equals(chosen));
            final int index = i;
            button.setOnClickListener(v -> choose(context, listener, message, payload[index], templateId == BUTTONS ? "suggestedReplyToButtonIndex" : null, index));
            items.addView(button);
        }
    }

    /**
     * Hands the chosen item to the listener, with what a reply to it carries: the message it
     * answers and, under indexKey, the item's place.
     */
    public static void choose(Context context, KBMRichMessageListener listener, Message message, KBMRichMessageModel.KBMPayloadModel item, String indexKey, int index) {
        if (listener == null) return;
        Map<String, Object> reply = new HashMap<>();
        reply.put("suggestedReplyToId", message.getKeyString());
        if (indexKey != null) reply.put(indexKey, String.valueOf(index));
        listener.handleMessageAction(context, item.getUrl() != null ? KBMRichMessageListener.LINK : KBMRichMessageListener.REPLY, message, item, reply);
    }

    private static KBMRichMessageModel getModel(Message message) {
        return GsonUtils.getObjectFromJson(GsonUtils.getJsonFromObject(message.getMetadata(), Map.class), KBMRichMessageModel.class);
    }

    private static int getTemplateId(Message message) {
        if (!message.isRichMessage()) return -1;
        return getModel(message).getTemplateId();
    }

    public static boolean hasSuggestedReply(Message message) {
        return getTemplateId(message) == QUICK_REPLIES;
    }

    public static boolean isSuggestedReplyTemplate(Message message) {
        int templateId = getTemplateId(message);
        return templateId == BUTTONS || templateId == QUICK_REPLIES;
    }
}
