/*
 * Relays onSuccess and onError, argument unchanged, to the callback field, which must be non-null
 * when either is called.
 */
package com.lannodex.core.ui;

import com.lannodex.core.listeners.KBMCallback;

class ForwardingKBMCallback implements KBMCallback {
    KBMCallback callback;
    @Override
    public void onError(Object error) {
        callback.onError(error);
    }

    @Override
    public void onSuccess(Object s) {
        callback.onSuccess(s);
    }
}
