/*
 * Pre-registers a user with the given token, JWT, user id and extra JSON through
 * RegisterUserClientService. It then passes the raw server response or the failure to a callback.
 * doInBackground fills apiResponse or mException and returns whether it succeeded. onPostExecute
 * uses that result to pick onSuccess with the response text or onError with the exception.
 */
package com.lannodex.core.api.account.user;

import android.content.Context;
import android.text.TextUtils;

import com.lannodex.commons.task.KBMAsyncTask;
import com.lannodex.core.api.account.register.RegisterUserClientService;
import com.lannodex.core.listeners.KBMCallback;
import com.google.gson.JsonObject;

import java.lang.ref.WeakReference;

import org.json.JSONObject;

public class PreRegistrationAsyncTask extends KBMAsyncTask<Void, Boolean> {
    private final String token;
    private final String jwt;
    private final String userId;
    private final JsonObject extraJson;
    private final KBMCallback callback;
    private final UserClientService userClientService;
    private final WeakReference<Context> context;
    private String apiResponse;
    private Exception mException;

    public PreRegistrationAsyncTask(KBMCallback callback, Context context, String token, String jwt, String userId, JsonObject extraJson) {
        this.callback = callback;
        this.context = new WeakReference<Context>(context);
        this.userClientService = new UserClientService(context);
        this.token = token;
        this.jwt = jwt;
        this.userId = userId;
        this.extraJson = extraJson;
    }

    @Override
    protected Boolean doInBackground() {
        try {
            // Unlike the anonymous login task, no logout happens first, and the caller's
            // credentials are passed with the last flag false.
            this.apiResponse = RegisterUserClientService.preRegisterUser(context.get(), token, jwt, userId, extraJson, false);
            if (!TextUtils.isEmpty(apiResponse)) {
                JSONObject jsonObject = new JSONObject(apiResponse);
                // Only a non-empty "error" value fails the task; an empty response, or one without
                // that key, succeeds and apiResponse is passed on unchanged.
                if (jsonObject.has("error") && !TextUtils.isEmpty(jsonObject.getString("error"))) {
                    mException = new Exception(jsonObject.getString("error"));
                    return false;
                }
            }
        } catch (Exception e) {
            // Any exception, including unparseable JSON, is printed and kept so that onError can
            // report it.
            e.printStackTrace();
            mException = e;
            return false;
        }
        return true;
    }

    @Override
    protected void onPostExecute(Boolean result) {
        if (callback != null) {
            if (result) {
                callback.onSuccess(apiResponse);
            } else {
                callback.onError(mException);
            }
        }
    }
}
