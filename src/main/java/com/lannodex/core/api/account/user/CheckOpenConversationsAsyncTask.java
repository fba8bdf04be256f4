/*
 * Reports to a callback whether the current user has open cases. It asks the server only after the
 * stored next-check time has passed, and otherwise reuses the flag saved by an earlier check.
 * doInBackground makes that decision, fills hasOpenCases or mException, and returns success.
 * onPostExecute then reads those same fields to call onSuccess with the flag or onError with the
 * exception, so it relies on doInBackground having run first.
 */
package com.lannodex.core.api.account.user;

import android.content.Context;
import android.text.TextUtils;

import com.lannodex.commons.LannoDexService;
import com.lannodex.commons.task.KBMAsyncTask;
import com.lannodex.core.LannoDex;
import com.lannodex.core.api.LannoDexClientService;
import com.lannodex.core.api.HttpRequestUtils;
import com.lannodex.core.listeners.KBMCallback;
import com.google.gson.JsonObject;

import java.lang.ref.WeakReference;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

public class CheckOpenConversationsAsyncTask extends KBMAsyncTask<Void, Boolean> {
    /**
     * Held weakly, so get() yields null once the Context has been collected.
     */
    private WeakReference<Context> context;
    private Exception mException;
    private KBMCallback callback;
    private HttpRequestUtils httpRequestUtils;
    private String apiResponse;
    private boolean hasOpenCases;

    public CheckOpenConversationsAsyncTask(Context context, KBMCallback callback) {
        this.context = new WeakReference<>(context);
        this.callback = callback;
        httpRequestUtils = new HttpRequestUtils(context);
    }

    @Override
    protected Boolean doInBackground() {
        LannoDexUserPreference lannoDexUserPreference = LannoDexUserPreference.getInstance(context.get());
        long nextOpenConversationCheckTimestamp = lannoDexUserPreference.getNextOpenConversationCheckTimestamp();
        // Epoch seconds, the unit the stored next-check timestamp is compared in.
        long currentEpochTimestamp = TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis());

        // The comparison is strict: with a stored value of 1000, a run at second 1001 calls the
        // server, while a run at second 1000 uses the cached flag.
        if (currentEpochTimestamp > nextOpenConversationCheckTimestamp) {
            try {
                // The company and app ids go in the path, while the user id and token go in the
                // JSON body below.
                String url = LannoDexClientService.getInstance(context.get()).getBaseUrl() + "/opencases/company/" + LannoDex.getInstance(context.get()).getCompanyId() + "/app/" + LannoDex.getInstance(context.get()).getAppId();
                JsonObject jsonObject = new JsonObject();
                jsonObject.addProperty("userId", lannoDexUserPreference.getUserId());
                jsonObject.addProperty("token", lannoDexUserPreference.getToken());

                apiResponse = httpRequestUtils.postJsonToServer(url, jsonObject.toString());
                if (!TextUtils.isEmpty(apiResponse)) {
                    JSONObject responseJson = new JSONObject(apiResponse);
                    // An "error" key with a non-empty value fails the task with that text as the
                    // message; an empty "error" value falls through to the normal parsing.
                    if (responseJson.has("error") && !TextUtils.isEmpty(responseJson.getString("error"))) {
                        mException = new Exception(responseJson.getString("error"));
                        return false;
                    } else {
                        // If hasOpenCases or checkAfterTimestamp is missing, getBoolean or getLong
                        // throws, and the catch below turns that into a failure before anything is
                        // stored.
                        hasOpenCases = responseJson.getBoolean("hasOpenCases");
                        long checkAfterTimestamp = responseJson.getLong("checkAfterTimestamp");

                        LannoDexUserPreference userPreference = LannoDexUserPreference.getInstance(LannoDexService.getContext(context.get()));
                        userPreference.setHasOpenCases(hasOpenCases);
                        // The server's value is stored unchanged, so later runs compare epoch
                        // seconds against it and skip the request until it has passed.
                        userPreference.setNextOpenConversationCheckTimestamp(checkAfterTimestamp);
                        return true;
                    }
                }
                mException = new Exception("Empty response.");
            } catch (Exception e) {
                mException = e;
            }
            // This is reached when the response is empty or an exception was caught.
            return false;
        } else {
            // Inside the wait window, the flag saved by the last successful check is returned with
            // no network call.
            hasOpenCases = lannoDexUserPreference.getHasOpenCases();
            return true;
        }
    }

    @Override
    protected void onPostExecute(Boolean result) {
        // A true result always comes with hasOpenCases set; on failure, mException holds the
        // server error, "Empty response." or the caught exception.
        if (result && callback != null) {
            callback.onSuccess(hasOpenCases);
        } else if (callback != null) {
            callback.onError(mException);
        }
    }
}
