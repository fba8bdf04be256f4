package com.lannodex.core.ui.conversation.richmessaging;

/**
 * A host's styling of the buttons rich messages show.
 */
public interface KBMRichButtonStyleDelegate {
}
