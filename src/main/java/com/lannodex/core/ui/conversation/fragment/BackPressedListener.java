package com.lannodex.core.ui.conversation.fragment;

/**
 * A screen of ShareMediaActivity that handles the back press itself.
 */
public interface BackPressedListener {
    void onBackPressed();
}
