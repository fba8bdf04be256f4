/*
 * Fetches the user's total unread count from the server in the background and hands it, or the
 * failure, to an optional callback.
 */
package com.lannodex.core.api.conversation;

import android.content.Context;

import com.lannodex.commons.task.KBMAsyncTask;
import com.lannodex.core.api.LannoDexClientService;
import com.lannodex.core.listeners.KBMGenericCallback;
import com.google.gson.JsonObject;

import java.lang.ref.WeakReference;

public class KBMTotalUnreadCountTask extends KBMAsyncTask<Void, Integer> {
    /**
     * Held weakly so the pending request does not keep a screen alive.
     */
    private final WeakReference<Context> context;
    private final KBMGenericCallback<Integer, Exception> callback;
    private Exception mException;

    public KBMTotalUnreadCountTask(Context context, KBMGenericCallback<Integer, Exception> callback) {
        this.context = new WeakReference<>(context);
        this.callback = callback;
    }

    @Override
    protected Integer doInBackground() {
        try {
            // The reply must be an object whose totalUnreadCount field reads as an int.
            return LannoDexClientService.getInstance(context.get()).postAsUser("unreadcount", new JsonObject())
                    .getAsJsonObject().get("totalUnreadCount").getAsInt();
        } catch (Exception e) {
            mException = e;
            // null marks failure; onPostExecute then passes the kept exception instead of a count.
            return null;
        }
    }

    @Override
    protected void onPostExecute(Integer count) {
        // With no callback the result is dropped.
        if (callback == null) return;
        if (count != null) {
            callback.onSuccess(count);
        } else {
            callback.onError(mException);
        }
    }
}
