package com.lannodex.core.ui.conversation.richmessaging;

import android.widget.TextView;

/**
 * A host's styling of the buttons rich messages show.
 */
public interface KBMRichButtonStyleDelegate {
    void styleButton(TextView button, int templateId);
}
