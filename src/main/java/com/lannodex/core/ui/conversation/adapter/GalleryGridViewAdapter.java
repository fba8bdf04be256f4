/*
 * Binds each GalleryObject to a cell with a Glide thumbnail and a mark for selection or video. A
 * tap in multi-select toggles the object in this adapter's own selection list and redraws that
 * cell. Outside multi-select, a tap writes a one-item selection into ShareMediaActivity's shared
 * fields and replaces the container with the preview. The adapter's selection and the activity's
 * are separate lists; selectGalleryObjects copies entries into the adapter's.
 */
package com.lannodex.core.ui.conversation.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.lannodex.core.ui.R;
import com.lannodex.core.ui.conversation.activity.ShareMediaActivity;
import com.lannodex.core.ui.conversation.fragment.PreviewPhotoOrVideoFragment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The gallery's grid. In multi-select a tap adds or removes the item from the selection; otherwise
 * the tapped item alone is previewed.
 */
public class GalleryGridViewAdapter extends RecyclerView.Adapter<GalleryGridViewAdapter.ViewHolder> {
    private final ArrayList<GalleryObject> galleryObjects;
    private final FragmentActivity activity;
    private final ArrayList<GalleryObject> selectedGalleryObjects = new ArrayList<>();
    private boolean multiSelectMode;

    public GalleryGridViewAdapter(ArrayList<GalleryObject> galleryObjects, FragmentActivity activity) {
        this.galleryObjects = galleryObjects;
        this.activity = activity;
    }

    public ArrayList<GalleryObject> getSelectedGalleryObjects() {
        return selectedGalleryObjects;
    }

    public void setMultiSelectMode(boolean multiSelectMode) {
        this.multiSelectMode = multiSelectMode;
        // The mode is read when a cell is tapped, not when it is bound, so switching affects the
        // next tap.
        notifyDataSetChanged();
    }

    public void selectGalleryObjects(List<GalleryObject> objects) {
        // Objects are appended in the order given.
        selectedGalleryObjects.addAll(objects);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.media_item, parent, false);
        view.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
        // Row height is a third of the parent's width: a 1080 px wide grid gives 360 px rows.
        view.getLayoutParams().height = parent.getWidth() / 3;
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        GalleryObject object = galleryObjects.get(position);
        // GalleryObject does not override equals, so contains matches by object identity, not by
        // path.
        boolean selected = selectedGalleryObjects.contains(object);
        Glide.with(activity).load(new File(object.getPath())).centerCrop().into(holder.image);
        holder.image.setAlpha(selected ? 0.5f : 1f);
        // The selection mark wins over the video mark: a selected video shows the check, and an
        // unselected photo shows nothing.
        holder.mark.setText(selected ? "✓" : object.getType() == GalleryObjectType.VIDEO.getValue() ? "▶" : "");
        // The position is read when the tap happens, so it stays right after items move.
        holder.itemView.setOnClickListener(v -> onItemClick(object, holder.getAdapterPosition()));
    }

    private void onItemClick(GalleryObject object, int position) {
        if (multiSelectMode) {
            // remove returns false when the object is absent, which turns this into a toggle.
            if (!selectedGalleryObjects.remove(object)) {
                selectedGalleryObjects.add(object);
            }
            notifyItemChanged(position);
            return;
        }
        ShareMediaActivity shareMediaActivity = (ShareMediaActivity) activity;
        // A fresh list replaces the activity's selection, so the preview gets exactly the tapped
        // item.
        shareMediaActivity.selectedGalleryObjects = new ArrayList<>();
        shareMediaActivity.selectedGalleryObjects.add(object);
        shareMediaActivity.multiSelectModeEnabled = false;
        // Replacing the container while adding to the back stack lets back return to the grid.
        activity.getSupportFragmentManager().beginTransaction()
                .replace(R.id.R2, PreviewPhotoOrVideoFragment.newInstance(false), "PreviewPhotoOrVideoFragment")
                .addToBackStack("PreviewPhotoOrVideoFragment")
                .commit();
    }

    @Override
    public int getItemCount() {
        return galleryObjects.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView image;
        final TextView mark;

        ViewHolder(View view) {
            super(view);
            image = view.findViewById(R.id.media_item_image);
            mark = view.findViewById(R.id.media_item_mark);
        }
    }
}
