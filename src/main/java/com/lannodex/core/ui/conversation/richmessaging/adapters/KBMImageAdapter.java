/*
 * Shows a rich message's payload items as cards, each a 200 by 100 dp centre-cropped image above
 * its caption, built in code. The items are parsed from the model once, in the constructor, and a
 * null or empty payload gives zero cards. A tap on a card goes through KBMRichMessage.choose with
 * the key suggestedReplyToCardIndex and the card's position. The listener therefore gets a LINK
 * action when the item has a URL and a REPLY otherwise, along with the id of the message answered.
 */
package com.lannodex.core.ui.conversation.richmessaging.adapters;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.lannodex.commons.commons.core.utils.Utils;
import com.lannodex.core.api.conversation.Message;
import com.lannodex.core.ui.DimensionsUtils;
import com.lannodex.core.ui.conversation.richmessaging.KBMRichMessage;
import com.lannodex.core.ui.conversation.richmessaging.callbacks.KBMRichMessageListener;
import com.lannodex.core.ui.conversation.richmessaging.models.KBMRichMessageModel;

/**
 * A rich message's images (template 9), each with its caption; a tap on one chooses it, as the
 * image's card.
 */
public class KBMImageAdapter extends RecyclerView.Adapter<KBMImageAdapter.ImageHolder> {
    private final Context context;
    private final KBMRichMessageModel.KBMPayloadModel[] items;
    private final KBMRichMessageListener listener;
    private final Message message;

    public KBMImageAdapter(Context context, KBMRichMessageModel model, KBMRichMessageListener listener, Message message) {
        this.context = context;
        this.items = model.getPayloadModel();
        this.listener = listener;
        this.message = message;
    }

    @Override
    public ImageHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The image is added first and the caption second. ImageHolder finds them by child index 0
        // and 1, so changing this order breaks that lookup.
        LinearLayout card = new LinearLayout(context);
        card.setOrientation(LinearLayout.VERTICAL);
        ImageView image = new ImageView(context);
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        card.addView(image, new LinearLayout.LayoutParams((int) DimensionsUtils.dpToPx(200), (int) DimensionsUtils.dpToPx(100)));
        card.addView(new TextView(context));
        return new ImageHolder(card);
    }

    @Override
    public void onBindViewHolder(ImageHolder holder, int position) {
        KBMRichMessageModel.KBMPayloadModel item = items[position];
        // The image loads only when Utils.isValidContextForGlide accepts the context; the caption
        // and tap are bound either way.
        if (Utils.isValidContextForGlide(context)) Glide.with(context).load(item.getImageUrl()).into(holder.image);
        holder.caption.setText(item.getTitle());
        // The position is captured at bind time. It stays right because the items array never
        // changes after construction.
        holder.itemView.setOnClickListener(v -> KBMRichMessage.choose(context, listener, message, item, "suggestedReplyToCardIndex", position));
    }

    @Override
    public int getItemCount() {
        return items.length;
    }

    static class ImageHolder extends RecyclerView.ViewHolder {
        final ImageView image;
        final TextView caption;

        /**
         * The children are read by index, matching the order onCreateViewHolder adds them in.
         */
        ImageHolder(LinearLayout card) {
            super(card);
            image = (ImageView) card.getChildAt(0);
            caption = (TextView) card.getChildAt(1);
        }
    }
}
