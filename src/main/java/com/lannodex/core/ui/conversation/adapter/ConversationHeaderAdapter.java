/*
 * Supplies zero or one header row for the ConcatAdapter in front of the messages. The constructor
 * writes the row count into the static headerCount, which reflects the most recently built header;
 * the activity reads it to offset scroll positions. Binding passes the text, an optional link
 * drawable and the url to TextContentUI.Settings to lay out the row.
 */
package com.lannodex.core.ui.conversation.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.lannodex.core.ui.R;
import com.lannodex.core.ui.uikit.message.TextContentUI;

/**
 * The rows above the messages: the conversation's header text, with a link icon when it has a
 * link. headerCount is the number of these rows, which message positions are counted after.
 */
public class ConversationHeaderAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public static int headerCount;
    private final String headerText;
    private final String url;

    public ConversationHeaderAdapter(String headerText, String url) {
        this.headerText = headerText;
        this.url = url;
        // The field is static, so each new header overwrites it: an empty header text sets it back
        // to 0.
        headerCount = getItemCount();
    }

    @Override
    public int getItemCount() {
        // Null or empty header text gives no row at all.
        return TextUtils.isEmpty(headerText) ? 0 : 1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.chat_header, parent, false);
        // An anonymous holder is enough, since binding reads only itemView.
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The root of the chat_header layout must be a TextView for this cast.
        TextView textView = (TextView) holder.itemView;
        new TextContentUI.Settings().setupDrawableText(textView, textView.getContext(), headerText,
                url != null ? ContextCompat.getDrawable(textView.getContext(), R.drawable.chat_link) : null, url);
    }
}
