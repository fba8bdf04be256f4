/*
 * Fetches the widget and passes its hash id and the caller's callback straight to
 * LannoDexManager.fetchWidgetHash, which answers false for an empty id and otherwise the hash's
 * enabled flag. Only a failed or empty widget response is answered here, through onError.
 */
package com.lannodex.core.ui;

import android.content.Context;
import android.text.TextUtils;

import com.lannodex.commons.task.KBMAsyncTask;
import com.lannodex.core.feed.ApiResponse;
import com.lannodex.core.listeners.KBMGenericCallback;
import com.lannodex.core.widget.KBMWidget;
import com.lannodex.core.widget.WidgetService;

/**
 * Resolves to whether the widget's hash is enabled, via LannoDexManager.fetchWidgetHash.
 * context and callback must be set before execution.
 */
class WidgetHashLoadTask extends KBMAsyncTask<Void, ApiResponse<KBMWidget>> {

    Context context;
    KBMGenericCallback<Boolean, Exception> callback;

    @Override
    protected ApiResponse<KBMWidget> doInBackground() {
        return WidgetService.fetchWidget(context);
    }

    @Override
    protected void onPostExecute(ApiResponse<KBMWidget> result) {
        if (result.isSuccess() && result.getResponse() != null) {
            // callback is handed on unchecked; fetchWidgetHash itself skips null callbacks.
            LannoDexManager.fetchWidgetHash(context, result.getResponse().getWidgetHash(), callback);
        } else {
            if (callback != null) {
                // The response's error message is used when non-empty, otherwise "Empty
                // response.".
                callback.onError(
                        new Exception(
                                !TextUtils.isEmpty(result.getErrorMessage()) ?
                                        result.getErrorMessage() : "Empty response."
                        )
                );
            }
        }
    }
}
