/*
 * Decides at random whether the widget passes its throttle. Like GeoIpCheckTask it fetches the
 * widget, then in a nested KBMAsyncTask fetches the widget hash it names, and only then reads the
 * throttle of the hash's display condition. Unlike the geo-ip check, a missing hash id, missing
 * throttle settings, or a disabled condition or throttle all answer false, while fetch failures
 * answer through onError. LannoDexManager.checkThrottle sets context and callback before
 * execution.
 */
package com.lannodex.core.ui;

import android.content.Context;
import android.text.TextUtils;

import com.lannodex.commons.task.KBMAsyncTask;
import com.lannodex.commons.task.KBMTask;
import com.lannodex.core.feed.ApiResponse;
import com.lannodex.core.listeners.KBMGenericCallback;
import com.lannodex.core.widget.KBMWidget;
import com.lannodex.core.widget.KBMWidgetHash;
import com.lannodex.core.widget.WidgetService;

class ThrottleCheckTask extends KBMAsyncTask<Void, ApiResponse<KBMWidget>> {

    Context context;
    KBMGenericCallback<Boolean, Exception> callback;

    @Override
    protected ApiResponse<KBMWidget> doInBackground() {
        return WidgetService.fetchWidget(context);
    }

    @Override
    protected void onPostExecute(ApiResponse<KBMWidget> result) {
        if (result.isSuccess() && result.getResponse() != null) {
            // Final so the nested task can capture it; an empty id answers false without a second
            // request.
            final String widgetHashId = result.getResponse().getWidgetHash();
            if (TextUtils.isEmpty(widgetHashId)) {
                if (callback != null) {
                    callback.onSuccess(false);
                }
            } else {
                // Inside this task the result parameter shadows the outer widget result.
                KBMTask.execute(new KBMAsyncTask<Void, ApiResponse<KBMWidgetHash>>() {
                    @Override
                    protected ApiResponse<KBMWidgetHash> doInBackground() {
                        return WidgetService.fetchWidgetHash(context, widgetHashId);
                    }

                    @Override
                    protected void onPostExecute(ApiResponse<KBMWidgetHash> result) {
                        if (result.isSuccess() && result.getResponse() != null) {
                            // Either level missing answers false as a success, not as an error.
                            if (result.getResponse().getDisplayConditions() == null || result.getResponse().getDisplayConditions().throttle == null) {
                                if (callback != null) {
                                    callback.onSuccess(false);
                                }
                            } else {
                                KBMWidgetHash.DisplayCondition displayCondition = result.getResponse().getDisplayConditions();
                                KBMWidgetHash.Throttle throttle = displayCondition.throttle;

                                // Both the display condition and the throttle must be enabled; if
                                // either is off the answer is false.
                                if (displayCondition.enabled && throttle.enabled) {
                                    // A fresh draw is made on each check, so repeated calls for
                                    // the same widget can answer differently.
                                    int throttlePercentage = throttle.percentage;
                                    // Math.random() is in [0, 1), so r is an integer from 1 to 100.
                                    int r = (int) ((Math.random() * 100) + 1);
                                    if (callback != null) {
                                        // For example, percentage 30 gives true for r from 31 to
                                        // 100, which is 70 of the 100 values. Percentage 0 always
                                        // gives true, and 100 or more never does.
                                        callback.onSuccess(throttlePercentage < r);
                                    }
                                } else {
                                    if (callback != null) {
                                        callback.onSuccess(false);
                                    }
                                }
                            }
                        } else {
                            // A failed or empty hash response uses its error message, or "Empty
                            // response." when that is empty.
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
                });
            }
        } else {
            // Same message fallback, here for the widget fetch.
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
