/*
 * Abstract RecyclerView.ViewHolder base that just passes its item view to the superclass
 * constructor.
 */
package com.lannodex.core.ui.uikit.messagelist;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public abstract class GenericViewHolder extends RecyclerView.ViewHolder {
    public GenericViewHolder(View itemView) {
        super(itemView);
    }
}
