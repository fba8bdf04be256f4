package com.lannodex.core.ui.conversation.richmessaging.adapters;

import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.lannodex.core.api.conversation.Message;
import com.lannodex.core.ui.conversation.richmessaging.callbacks.KBMRichMessageListener;
import com.lannodex.core.ui.conversation.richmessaging.models.KBMRichMessageModel;

public class KBMImageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public KBMImageAdapter(Context context, KBMRichMessageModel model, KBMRichMessageListener listener, Message message) {
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        throw new UnsupportedOperationException("Not implemented yet: rich image list.");
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        throw new UnsupportedOperationException("Not implemented yet: rich image list.");
    }

    @Override
    public int getItemCount() {
        return 0;
    }
}
