/*
 * Binds each selected gallery object into a media_item cell, reusing GalleryGridViewAdapter's
 * ViewHolder, and adds one extra cell after the last item. The list is read live from the hosting
 * ShareMediaActivity's selectedGalleryObjects and never copied, so a change to it shows only once
 * the adapter is notified. Taps go to the ImagePreviewClickListener: a thumbnail tap reports
 * selectedPosition and the tapped index, the mark asks for removal, and the extra cell asks for
 * the gallery. Only setSelectedPosition changes selectedPosition; a tap never does.
 */
package com.lannodex.core.ui.conversation.adapter;

import android.net.Uri;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.lannodex.core.ui.R;
import com.lannodex.core.ui.conversation.activity.ShareMediaActivity;

import java.io.File;
import java.util.List;

/**
 * The preview's strip of the selection, the shown item highlighted, each with a remove mark, and a
 * last cell to add more.
 */
public class ImagePreviewAdapter extends RecyclerView.Adapter<GalleryGridViewAdapter.ViewHolder> {
    private final FragmentActivity activity;
    private final ImagePreviewClickListener listener;
    private int selectedPosition;

    public ImagePreviewAdapter(FragmentActivity activity, ImagePreviewClickListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    /**
     * The cast ties the adapter to ShareMediaActivity. Each call rereads the list, so sizes and
     * items always match the activity's current selection.
     */
    private List<GalleryObject> getItems() {
        return ((ShareMediaActivity) activity).selectedGalleryObjects;
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    @NonNull
    @Override
    public GalleryGridViewAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new GalleryGridViewAdapter.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.media_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull GalleryGridViewAdapter.ViewHolder holder, int position) {
        // The position one past the last item is the add cell. For example, with 3 items,
        // positions 0 to 2 are thumbnails and 3 is the "+" cell. Its image and mark listener are
        // cleared so a recycled cell keeps no old thumbnail or remove action.
        if (position == getItems().size()) {
            holder.image.setImageDrawable(null);
            holder.mark.setText("+");
            holder.mark.setOnClickListener(null);
            holder.itemView.setOnClickListener(v -> listener.showGalleryFragment());
            return;
        }
        File file = new File(getItems().get(position).getPath());
        Glide.with(activity).load(file).centerCrop().into(holder.image);
        // Only the cell at selectedPosition is fully opaque and the rest are at half alpha. Moving
        // the highlight needs setSelectedPosition and then a rebind.
        holder.image.setAlpha(position == selectedPosition ? 1f : 0.5f);
        holder.mark.setText("✕");
        // The position is read when the tap happens, not at bind time, so it stays correct after
        // earlier items are removed without a full rebind.
        holder.mark.setOnClickListener(v -> listener.onPreviewItemRemoved(holder.getAdapterPosition()));
        holder.itemView.setOnClickListener(v -> listener.onPreviewItemChanged(Uri.fromFile(file), selectedPosition, holder.getAdapterPosition()));
    }

    @Override
    public int getItemCount() {
        // One more than the selection for the add cell, so an empty selection still shows one
        // cell.
        return getItems().size() + 1;
    }
}
