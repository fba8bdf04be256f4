/*
 * Logs a user in by registering with the server on a background task and then reporting to a
 * KBMLoginHandler on the main thread. In loginUser the user's id and jwt come from the caller. In
 * login they come from a POST to the stored auth handler address. preRegisterUser then sends them
 * and stores the user id and token that the server returns.
 */
package com.lannodex.core;

import android.content.Context;

import com.lannodex.commons.commons.core.utils.Utils;
import com.lannodex.commons.task.KBMAsyncTask;
import com.lannodex.commons.task.KBMTask;
import com.lannodex.core.api.HttpRequestUtils;
import com.lannodex.core.api.account.register.RegisterUserClientService;
import com.lannodex.core.api.account.user.LannoDexUserPreference;
import com.lannodex.core.exception.LannoDexException;
import com.lannodex.core.listeners.KBMLoginHandler;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.HashMap;
import java.util.Map;

public class LannoDexClient {
    private static final String APP_META_DATA = "com.lannodex.app.metadata";
    private final Context context;

    private LannoDexClient(Context context) {
        this.context = context.getApplicationContext();
    }

    public static LannoDexClient getInstance(Context context) {
        return new LannoDexClient(context);
    }

    public String getAppMetaData() {
        return Utils.getMetaDataValue(context, APP_META_DATA);
    }

    public Map<String, String> getMetadata(Map<String, String> metadata) {
        // Returns a new HashMap, so later changes to the caller's map do not reach it.
        return new HashMap<>(metadata);
    }

    /**
     * Asks the auth handler for the app's signed-in user (its "userId" and "jwt"), then registers
     * that user.
     */
    public void login(Context context, KBMLoginHandler loginHandler) {
        // No display name or email is passed on this path.
        register(context, loginHandler, true, null, null, null, null);
    }

    /**
     * Registers the user with the server; without shouldRegister the user is only kept as logged in,
     * to be registered later.
     */
    public void loginUser(String jwt, String userId, String userName, String email, boolean shouldRegister, Context context, KBMLoginHandler loginHandler) {
        if (shouldRegister) {
            register(context, loginHandler, false, jwt, userId, userName, email);
            return;
        }
        // The user is stored without a token and marked unregistered, and the handler gets a null
        // response.
        LannoDexUserPreference.getInstance(context).setUser(userId, null, false);
        if (loginHandler != null) {
            loginHandler.onSuccess(null, context);
        }
    }

    private void register(final Context context, final KBMLoginHandler loginHandler, final boolean fromAuthHandler, final String jwt, final String userId, final String userName, final String email) {
        KBMTask.execute(new KBMAsyncTask<Void, String>() {
            // Set in doInBackground and read in onPostExecute to choose between success and
            // failure.
            private Exception exception;

            @Override
            protected String doInBackground() {
                try {
                    String jwtToSend = jwt, userIdToSend = userId;
                    if (fromAuthHandler) {
                        // The auth reply must hold string fields "jwt" and "userId". If either is
                        // missing, the code throws, and the catch below reports a failure.
                        JsonObject auth = JsonParser.parseString(new HttpRequestUtils(context).postJsonToServer(
                                LannoDexUserPreference.getInstance(context).getAuthHandlerUrl(), "{}")).getAsJsonObject();
                        jwtToSend = auth.get("jwt").getAsString();
                        userIdToSend = auth.get("userId").getAsString();
                    }
                    JsonObject extra = new JsonObject();
                    extra.addProperty("displayName", userName);
                    extra.addProperty("email", email);
                    // A null token and a false anonymous flag register a named user;
                    // preRegisterUser stores the id and token when the reply contains both.
                    String response = RegisterUserClientService.preRegisterUser(context, null, jwtToSend, userIdToSend, extra, false);
                    JsonObject reply = JsonParser.parseString(response).getAsJsonObject();
                    // A server "error" marks the call as failed, but the response is still
                    // returned, so onFailure receives the server's answer.
                    if (reply.has("error")) {
                        exception = new LannoDexException(reply.get("error").getAsString());
                    }
                    return response;
                } catch (Exception e) {
                    exception = e;
                    // A thrown exception leaves no response, so onFailure gets null together with
                    // the exception.
                    return null;
                }
            }

            @Override
            protected void onPostExecute(String response) {
                // With a null handler the registration still runs; only the report is skipped.
                if (loginHandler == null) return;
                if (exception == null) {
                    loginHandler.onSuccess(response, context);
                } else {
                    loginHandler.onFailure(response, exception);
                }
            }
        });
    }
}
