/*
 * Callback through which a host opens the gallery directly in multi-select mode.
 */
package com.lannodex.core.ui.conversation.fragment;

public interface MediaSelectedListener {
    void onMultiSelectRequested();
}
