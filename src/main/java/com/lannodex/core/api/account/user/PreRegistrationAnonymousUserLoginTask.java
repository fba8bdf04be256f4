/*
 * Logs out the current user, pre-registers an anonymous one through RegisterUserClientService, and
 * reports the raw server response or the failure to a callback. doInBackground stores apiResponse
 * or mException, and onPostExecute reads whichever one matches the Boolean result.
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

public class PreRegistrationAnonymousUserLoginTask extends KBMAsyncTask<Void, Boolean> {
    private final WeakReference<Context> context;
    private final KBMCallback callback;
    private final UserClientService userClientService;
    private final JsonObject extraJson;
    private String apiResponse;
    private Exception mException;

    public PreRegistrationAnonymousUserLoginTask(Context context, JsonObject extraJson, KBMCallback callback) {
        this.callback = callback;
        this.context = new WeakReference<Context>(context);
        this.userClientService = new UserClientService(context);
        this.extraJson = extraJson;
    }

    @Override
    protected Boolean doInBackground() {
        try {
            // Logout runs before pre-registration; if it throws, pre-registration is skipped and
            // the task fails.
            userClientService.logout(false, false, false);

            // The token, JWT and user id are passed as null with the last flag true, whereas
            // PreRegistrationAsyncTask passes caller values with false.
            this.apiResponse = RegisterUserClientService.preRegisterUser(context.get(), null, null, null, extraJson, true);
            // A null or empty response is not parsed and counts as success, so onSuccess can
            // receive it as it is.
            if (!TextUtils.isEmpty(apiResponse)) {
                // Text that is not JSON makes this constructor throw, which the catch turns into a
                // failure.
                JSONObject jsonObject = new JSONObject(apiResponse);
                if (jsonObject.has("error") && !TextUtils.isEmpty(jsonObject.getString("error"))) {
                    mException = new Exception(jsonObject.getString("error"));
                    return false;
                }
            }
        } catch (Exception e) {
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
