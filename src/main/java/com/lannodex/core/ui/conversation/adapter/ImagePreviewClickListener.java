/*
 * Receives the preview strip's taps: a thumbnail chosen, the add cell, or a remove mark.
 */
package com.lannodex.core.ui.conversation.adapter;

import android.net.Uri;

public interface ImagePreviewClickListener {
    void onPreviewItemChanged(Uri uri, int previousIndex, int currentIndex);

    void showGalleryFragment();

    void onPreviewItemRemoved(int position);
}
