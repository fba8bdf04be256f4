package com.lannodex.core.ui.conversation.richmessaging;

public class RichButtonStyleDelegateHelper {

    public static KBMRichButtonStyleDelegate getDelegate() {
        return null;
    }
}
