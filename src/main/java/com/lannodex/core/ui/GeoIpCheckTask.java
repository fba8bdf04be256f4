/*
 * Decides whether the device's IP address and country allow the widget, in up to three
 * asynchronous steps. The widget fetch supplies a hash id, a nested KBMAsyncTask fetches that
 * hash, and only when the hash's display condition and at least one of its IP whitelist or
 * blacklist are enabled does WidgetUtils.fetchGeoIp look the device up;
 * WidgetService.isAllowedByIpAndCountry then gives the answer. Missing or disabled conditions
 * answer true, an empty hash id answers false, and failures reach onError.
 * LannoDexManager.checkGeoIp sets context and callback before execution.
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
import com.lannodex.core.widget.WidgetUtils;
import com.google.gson.JsonObject;

class GeoIpCheckTask extends KBMAsyncTask<Void, ApiResponse<KBMWidget>> {

    Context context;
    KBMGenericCallback<Boolean, Exception> callback;

    @Override
    protected ApiResponse<KBMWidget> doInBackground() {

        return WidgetService.fetchWidget(context);

    }

    @Override
    protected void onPostExecute(ApiResponse<KBMWidget> result) {
        if (result.isSuccess() && result.getResponse() != null) {
            // The id is final so the nested task can capture it; an empty id answers false as a
            // success, with no further request.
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
                            KBMWidgetHash.DisplayCondition displayCondition = result.getResponse().getDisplayConditions();
                            // No display condition, or a disabled one, imposes no IP restriction,
                            // so the answer is true.
                            if (displayCondition == null || !displayCondition.enabled) {
                                if (callback != null) {
                                    callback.onSuccess(true);
                                }
                            } else {
                                // Both lists are final so the geo-ip callback can pass them on;
                                // either may be null.
                                final KBMWidgetHash.IPInfo blacklist = displayCondition.ipBlacklist;
                                final KBMWidgetHash.IPInfo whitelist = displayCondition.ipWhitelist;

                                // The lookup runs only if a list is enabled; with both disabled or
                                // null the answer is true without contacting the geo-ip service.
                                if ((whitelist != null && whitelist.enabled) || (blacklist != null && blacklist.enabled)) {
                                    WidgetUtils.fetchGeoIp(context, new KBMGenericCallback<JsonObject, Exception>() {
                                        @Override
                                        public void onSuccess(final JsonObject response) {
                                            // A null lookup result is reported as an error, not as
                                            // a denial.
                                            if (response == null) {
                                                if (callback != null) {
                                                    callback.onError(new Exception("Got null device geo-ip details."));
                                                }
                                            } else {
                                                // ip comes from the top-level "ip" key and isoCode
                                                // from geoIp.country.iso_code, and any missing level
                                                // leaves that value null. For example a response
                                                // with "ip" and a "geoIp" object lacking "country"
                                                // gives a non-null ip and a null isoCode.
                                                String ip = response.get("ip") != null ? response.get("ip").getAsString() : null;
                                                JsonObject geoIpObj = response.get("geoIp") != null ? response.get("geoIp").getAsJsonObject() : null;
                                                String isoCode = null;
                                                if (geoIpObj != null) {
                                                    JsonObject country = geoIpObj.get("country") != null ? geoIpObj.get("country").getAsJsonObject() : null;
                                                    isoCode = (country != null && country.get("iso_code") != null) ? country.get("iso_code").getAsString() : null;
                                                }

                                                if (callback != null) {
                                                    // Null ip or isoCode values are passed on as they
                                                    // are; how they count is decided inside
                                                    // isAllowedByIpAndCountry.
                                                    callback.onSuccess(
                                                            WidgetService.isAllowedByIpAndCountry(whitelist, blacklist, ip, isoCode)
                                                    );
                                                }
                                            }
                                        }

                                        @Override
                                        public void onError(Exception e) {
                                            if (callback != null) {
                                                callback.onError(e);
                                            }
                                        }
                                    });
                                } else {
                                    if (callback != null) {
                                        callback.onSuccess(true);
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
