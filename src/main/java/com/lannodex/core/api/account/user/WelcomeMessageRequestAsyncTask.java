/*
 * Sends a welcome-event request for the stored user at most once per server-chosen interval,
 * sharing one static task through getInstance. doInBackground skips the network while the current
 * time is at or before the stored check-after timestamp. Otherwise it posts userId, token and
 * merged metadata to a URL built from the base URL, company key and application key, and stores
 * the checkAfterTimestamp the server returns. onPostExecute maps the three outcomes to the
 * callback: success, error with an exception, or success(false) when the reply lacks the field.
 */
package com.lannodex.core.api.account.user;

import android.content.Context;
import android.text.TextUtils;

import com.lannodex.commons.task.KBMAsyncTask;
import com.lannodex.commons.task.executor.ExecutorAsyncTask;
import com.lannodex.core.LannoDex;
import com.lannodex.core.LannoDexClient;
import com.lannodex.core.api.LannoDexClientService;
import com.lannodex.core.api.HttpRequestUtils;
import com.lannodex.core.listeners.KBMCallback;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.lang.ref.WeakReference;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

public class WelcomeMessageRequestAsyncTask extends KBMAsyncTask<Void, Boolean> {

    private static WelcomeMessageRequestAsyncTask instance = null;
    private final WeakReference<Context> context;
    private HttpRequestUtils httpRequestUtils;
    private KBMCallback callback;
    private Exception mException;

    public WelcomeMessageRequestAsyncTask(Context context, KBMCallback callback) {
        this.callback = callback;
        this.context = new WeakReference<>(context);
        httpRequestUtils = new HttpRequestUtils(context);
    }

    // Reuses a pending task and replaces a finished one
    public static synchronized WelcomeMessageRequestAsyncTask getInstance(Context context, KBMCallback callback) {
        // Returns null while an uncancelled run is in progress, so callers must handle null. A
        // cancelled running task is replaced by a fresh pending one. A pending instance is
        // returned with its original context and callback, ignoring the new arguments.
        if ((instance != null) && (instance.getStatus() == ExecutorAsyncTask.Status.RUNNING)) {
            if (!instance.isCancelled()) return null;
            instance = new WelcomeMessageRequestAsyncTask(context, callback);
        }
        if ((instance != null) && (instance.getStatus() == ExecutorAsyncTask.Status.PENDING))
            return instance;
        if ((instance != null) && (instance.getStatus() == ExecutorAsyncTask.Status.FINISHED))
            instance = new WelcomeMessageRequestAsyncTask(context, callback);
        if (instance == null)
            instance = new WelcomeMessageRequestAsyncTask(context, callback);
        return instance;
    }

    @Override
    protected Boolean doInBackground() {
        try {
            LannoDexUserPreference lannoDexUserPreference = LannoDexUserPreference.getInstance(context.get());
            long currentTimeSeconds = TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis());

            // Seconds are compared with the stored value; with a stored 1000, a current time of
            // 999 or 1000 returns true without a request, and 1001 proceeds.
            if (currentTimeSeconds <= lannoDexUserPreference.getCheckAfterTimestamp()) {
                return true;
            }

            String urlToCheckAPI = LannoDexClientService.getInstance(context.get()).getBaseUrl()
                    + "/event/welcome/company/" + LannoDex.getInstance(context.get()).getCompanyKey()
                    + "/app/" + LannoDex.getInstance(context.get()).getApplicationKey();

            JsonObject requestBody = new JsonObject();
            requestBody.addProperty("userId", lannoDexUserPreference.getUserId());
            requestBody.addProperty("token", lannoDexUserPreference.getToken());

            Map<String, String> map = new HashMap<>();
            // Stays null unless the app metadata decodes; a parse failure is only logged and falls
            // back to an empty map, so the request is still sent.
            Map<String, String> metaData = null;

            String encodedAppMetaData = LannoDexClient.getInstance(context.get()).getAppMetaData();
            if (!TextUtils.isEmpty(encodedAppMetaData)) {
                Gson gson = new Gson();
                Type mapType = new TypeToken<Map<String, String>>() {
                }.getType();
                try {
                    metaData = gson.fromJson(encodedAppMetaData, mapType);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (metaData == null)
                metaData = new HashMap<>();
            // The merged result is copied into map, which is serialized under "metadata".
            map.putAll(LannoDexClient.getInstance(context.get()).getMetadata(metaData));
            Gson gson = new Gson();
            requestBody.add("metadata", gson.toJsonTree(map));

            String jsonData = requestBody.toString();
            String response = httpRequestUtils.postData(urlToCheckAPI, jsonData);

            // Parsed before the isEmpty test, so an empty reply throws here and is reported
            // through onError rather than as false.
            JSONObject responseJson = new JSONObject(response);
            if (!TextUtils.isEmpty(response) && responseJson.has("checkAfterTimestamp")) {
                long checkAfterTimestamp = responseJson.getLong("checkAfterTimestamp");
                lannoDexUserPreference.setCheckAfterTimestamp(checkAfterTimestamp);
                return true;
            }

        } catch (Exception e) {
            e.printStackTrace();
            mException = e;
            return false;
        }
        // Reached when the reply parses but has no checkAfterTimestamp; mException stays null, so
        // the callback gets onSuccess(false).
        return false;
    }

    @Override
    protected void onPostExecute(Boolean success) {
        if (callback != null) {
            if (success) {
                callback.onSuccess(true);
            } else {
                // A false result with a stored exception means the request failed; without one it
                // means the reply lacked the timestamp.
                if (mException != null) {
                    callback.onError(mException);
                } else
                    callback.onSuccess(false);
            }
        }

    }
}
