package com.lannodex.core.ui.conversation.richmessaging;

/**
 * The button styling a host has set, if any.
 */
public class RichButtonStyleDelegateHelper {
    private static KBMRichButtonStyleDelegate delegate;

    public static KBMRichButtonStyleDelegate getDelegate() {
        return delegate;
    }
}
