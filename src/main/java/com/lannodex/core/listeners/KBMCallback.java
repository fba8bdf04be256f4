/*
 * Callback reporting success or error with untyped Object results.
 */
package com.lannodex.core.listeners;

public interface KBMCallback {
    void onSuccess(Object response);

    void onError(Object error);
}
