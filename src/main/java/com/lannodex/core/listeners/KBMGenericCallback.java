/*
 * Callback reporting a typed success result T or error E.
 */
package com.lannodex.core.listeners;

public interface KBMGenericCallback<T, E> {
    void onSuccess(T response);

    void onError(E error);
}
