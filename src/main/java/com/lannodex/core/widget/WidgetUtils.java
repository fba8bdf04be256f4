/*
 * Static helpers for the widget: resolving the server base URL, fetching geo-IP data as JSON off
 * the main thread, and matching a host name against a domain pattern that may contain "*" labels.
 * fetchGeoIp runs the request in a background task and passes the result to onPostExecute, which
 * parses it and reports through the callback.
 */
package com.lannodex.core.widget;

import android.content.Context;
import android.text.TextUtils;

import com.lannodex.commons.task.KBMAsyncTask;
import com.lannodex.commons.task.KBMTask;
import com.lannodex.core.api.HttpRequestUtils;
import com.lannodex.core.api.LannoDexConstants;
import com.lannodex.core.api.account.user.LannoDexUserPreference;
import com.lannodex.core.feed.ApiResponse;
import com.lannodex.core.listeners.KBMGenericCallback;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonSyntaxException;

public class WidgetUtils {
    static String getBaseUrl(Context context) {
        return getServerUrl(context);
    }

    /**
     * The callback receives the response body parsed as a JsonObject, or an exception through
     * onError(...) when there is no usable body.
     */
    public static void fetchGeoIp(final Context context, final KBMGenericCallback kbmGenericCallback) {
        KBMTask.execute(new KBMAsyncTask<Void, ApiResponse<String>>() {
            @Override
            protected ApiResponse<String> doInBackground() {
                // getServerUrl falls back to the first built-in URL, so this branch is reached
                // only if that entry is empty; it returns a non-success response instead of making
                // a request.
                if (TextUtils.isEmpty(getBaseUrl(context))) {
                    ApiResponse<String> response = new ApiResponse<>();
                    response.setStatus("Geo IP base URL is empty.");
                    return response;
                }
                String url = getBaseUrl(context) + "/geo/ip";
                HttpRequestUtils httpRequestUtils = new HttpRequestUtils(context);
                String geoIpResponse = httpRequestUtils.makeGetRequest(url, "application/json", "application/json");
                ApiResponse<String> response = new ApiResponse<>();
                if (TextUtils.isEmpty(geoIpResponse)) {
                    response.setStatus("Geo IP response is empty.");
                } else {
                    response.setStatus("success");
                    response.setResponse(geoIpResponse);
                }
                return response;
            }

            @Override
            protected void onPostExecute(ApiResponse<String> response) {
                // Only a response marked success with a non-empty body is parsed; every other case
                // goes to onError with the response's error message, or a generic message when
                // that is empty.
                if (response.isSuccess() && !TextUtils.isEmpty(response.getResponse())) {
                    JsonObject geoIp;
                    try {
                        // A parse error is reported through onError and returns early, so
                        // onSuccess is never reached for an unparsable body.
                        geoIp = (JsonObject) JsonParser.parseString(response.getResponse());
                    } catch (JsonSyntaxException e) {
                        e.printStackTrace();
                        kbmGenericCallback.onError(e);
                        return;
                    }
                    if (geoIp != null) {
                        kbmGenericCallback.onSuccess(geoIp);
                    } else {
                        kbmGenericCallback.onError(new Exception("Geo IP response is empty."));
                    }
                } else {
                    if (kbmGenericCallback != null) {
                        kbmGenericCallback.onError(new Exception(!TextUtils.isEmpty(response.getErrorMessage()) ? response.getErrorMessage() : "Error in getting Geo-IP response."));
                    }
                }
            }
        });
    }

    /**
     * With no stored URL, or an empty one, this returns BASE_URLS[0]; otherwise the stored URL is
     * returned unchanged.
     */
    private static String getServerUrl(Context context) {
        String baseUrl = LannoDexUserPreference.getInstance(context).getUrl();
        return (TextUtils.isEmpty(baseUrl))
                ? LannoDexConstants.BASE_URLS[0]
                : baseUrl;
    }

    /**
     * Without "*" the pattern must equal the host exactly, case included. Example: "*.example.com"
     * matches "chat.example.com" but not "example.com" (2 labels against 3); either side with more
     * than four labels is rejected.
     */
    public static boolean matchesDomain(String domain, String host) {
        if (domain == null || host == null
                || TextUtils.isEmpty(domain) || TextUtils.isEmpty(host)) {
            return false;
        }
        if (!domain.contains("*")) {
            return domain.equals(host);
        }
        String[] domainParts = domain.split("\\.");
        if (domainParts.length > 4) {
            return false;
        }

        String[] hostParts = host.split("\\.");
        if (hostParts.length > 4) {
            return false;
        }

        return matchDomainParts(domainParts, hostParts);
    }

    /**
     * True only when label counts match, no label is empty and each pattern label is "*" or equal
     * to the host label; "*" covers one whole label, so "ch*t" is compared literally. Two empty
     * arrays give false because result starts false.
     */
    public static boolean matchDomainParts(String[] domainParts, String[] hostParts) {
        // A host with fewer or more labels than the pattern cannot match it
        if (hostParts.length != domainParts.length) {
            return false;
        }
        boolean result = false;
        for (int index = 0; index < domainParts.length; index++) {
            String domainPart = domainParts[index];
            String hostPart = hostParts[index];
            if (TextUtils.isEmpty(domainPart) || TextUtils.isEmpty(hostPart)) {
                return false;
            }
            result = hostParts[index].equals(domainPart) || "*".equals(domainPart);
            if (!result) {
                return false;
            }
        }
        return result;
    }
}
