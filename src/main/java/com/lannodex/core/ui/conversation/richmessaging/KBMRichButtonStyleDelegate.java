package com.lannodex.core.ui.conversation.richmessaging;

public interface KBMRichButtonStyleDelegate {
}
