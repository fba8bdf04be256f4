/*
 * Fetches the widget and hands its top-level display conditions array to callback as returned,
 * without a null check, without evaluating satisfaction and without the rule display conditions. A
 * failed response or a null widget becomes onError with the response's error message, or "Empty
 * response." when that is empty.
 */
package com.lannodex.core.ui;

import android.content.Context;
import android.text.TextUtils;

import com.lannodex.commons.task.KBMAsyncTask;
import com.lannodex.core.feed.ApiResponse;
import com.lannodex.core.listeners.KBMGenericCallback;
import com.lannodex.core.widget.KBMWidget;
import com.lannodex.core.widget.WidgetService;

class DisplayConditionsLoadTask extends KBMAsyncTask<Void, ApiResponse<KBMWidget>> {

    /**
     * Set by LannoDexManager.loadDisplayConditions before execution; with a null callback every
     * outcome is dropped.
     */
    Context context;
    KBMGenericCallback<KBMWidget.DisplayCondition[], Exception> callback;

    @Override
    protected ApiResponse<KBMWidget> doInBackground() {
        return WidgetService.fetchWidget(context);
    }

    @Override
    protected void onPostExecute(ApiResponse<KBMWidget> result) {
        if (result.isSuccess() && result.getResponse() != null) {
            if (callback != null) {
                callback.onSuccess(result.getResponse().getDisplayConditions());
            }
        } else {
            if (callback != null) {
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
