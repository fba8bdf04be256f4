package com.lannodex.core.ui.uikit.utils;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.lannodex.core.ui.DimensionsUtils;

/**
 * Creates a spacing between items in a given recycler view
 */
public class RecyclerViewSpacingDecorator extends RecyclerView.ItemDecoration {

    /**
     * Stored in whole pixels: each dp value is converted once here and the fraction is dropped by
     * the int cast.
     */
    private final int pxMargin, pxTopMargin, pxBottomMargin;

    /**
     * @param dpMargin the spacing to be applied between items for this view
     * @param dpTopMargin the spacing to be applied on top of the first item
     * @param dpBottomMargin the spacing to be applied below the last item
     */
    public RecyclerViewSpacingDecorator(int dpMargin, int dpTopMargin, int dpBottomMargin) {
        this.pxMargin = (int) DimensionsUtils.dpToPx(dpMargin);
        this.pxTopMargin = (int) DimensionsUtils.dpToPx(dpTopMargin);
        this.pxBottomMargin = (int) DimensionsUtils.dpToPx(dpBottomMargin);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {

        final int itemPosition = parent.getChildAdapterPosition(view);
        // Only the first item gets a top offset. Other items keep whatever top value outRect
        // already holds.
        if (itemPosition == 0) {
            outRect.top = pxTopMargin;
        }

        // With no adapter, every item gets the between-item spacing. In a one-item list, that item
        // gets both the top and bottom margins.
        if (parent.getAdapter() != null && itemPosition == parent.getAdapter().getItemCount() - 1) {
            outRect.bottom = pxBottomMargin;
        } else {
            outRect.bottom = pxMargin;
        }
    }
}
