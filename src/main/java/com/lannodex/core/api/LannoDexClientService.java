/*
 * Builds app-specific server URLs and posts JSON as the stored user. The base address is the
 * stored URL, or the first constant when none is stored. getAppUrl appends the path and then both
 * keys read through LannoDex.
 */
package com.lannodex.core.api;

import android.content.Context;
import android.text.TextUtils;

import com.lannodex.core.LannoDex;
import com.lannodex.core.exception.LannoDexException;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lannodex.core.api.account.user.LannoDexUserPreference;

public class LannoDexClientService {
    private final Context context;

    private LannoDexClientService(Context context) {
        this.context = context.getApplicationContext();
    }

    public static LannoDexClientService getInstance(Context context) {
        return new LannoDexClientService(context);
    }

    public String getBaseUrl() {
        String url = LannoDexUserPreference.getInstance(context).getUrl();
        return TextUtils.isEmpty(url) ? LannoDexConstants.BASE_URLS[0] : url;
    }

    public String getAppUrl(String path) {
        LannoDex lannoDex = LannoDex.getInstance(context);
        // For example, path "push" gives base/push/company/<company key>/app/<application key>.
        return getBaseUrl() + "/" + path + "/company/" + lannoDex.getCompanyKey() + "/app/" + lannoDex.getApplicationKey();
    }

    /**
     * Posts the request as the stored user to the company's app; an answer with an "error" throws it.
     */
    public JsonElement postAsUser(String path, JsonObject request) throws Exception {
        LannoDexUserPreference userPreference = LannoDexUserPreference.getInstance(context);
        // The caller's request object is changed in place: userId and token are added to it,
        // replacing any existing fields with those names.
        request.addProperty("userId", userPreference.getUserId());
        request.addProperty("token", userPreference.getToken());
        JsonElement reply = JsonParser.parseString(new HttpRequestUtils(context).postJsonToServer(getAppUrl(path), request.toString()));
        // Only an object reply is checked for "error"; an array or any other element is returned
        // as it is.
        if (reply.isJsonObject() && reply.getAsJsonObject().has("error")) {
            throw new LannoDexException(reply.getAsJsonObject().get("error").getAsString());
        }
        return reply;
    }
}
