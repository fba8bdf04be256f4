/*
 * Account calls to the server based on the stored user preferences: whether registration is still
 * needed, sending a new push token as the current user, and registering a user. preRegisterUser is
 * static and sends the stored push token along with the registration.
 */
package com.lannodex.core.api.account.register;

import android.content.Context;

import com.lannodex.core.api.HttpRequestUtils;
import com.lannodex.core.api.LannoDexClientService;
import com.lannodex.core.api.account.user.LannoDexUserPreference;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

public class RegisterUserClientService {
    private final Context context;
    private final LannoDexUserPreference userPreference;

    public RegisterUserClientService(Context context) {
        this.context = context;
        userPreference = LannoDexUserPreference.getInstance(context);
    }

    public boolean shouldRegisterUser() {
        return !userPreference.isRegistered();
    }

    public void updatePushNotificationId(String pushToken) throws Exception {
        // The token is stored before the post, so it is kept even if the request throws.
        userPreference.setPushToken(pushToken);
        JsonObject request = new JsonObject();
        request.addProperty("pushToken", pushToken);
        LannoDexClientService.getInstance(context).postAsUser("push", request);
    }

    /**
     * Registers the user (a new anonymous one when anonymous is set) with the server and keeps the
     * user id and token it answers. Returns the raw answer, whose "error" tells a refusal.
     */
    public static String preRegisterUser(Context context, String token, String jwt, String userId, JsonObject extraJson, boolean anonymous) throws Exception {
        LannoDexUserPreference userPreference = LannoDexUserPreference.getInstance(context);
        // Copying leaves the caller's extra object unchanged while the fields below are added; any
        // fields with the same names are overwritten in the copy.
        JsonObject request = extraJson != null ? extraJson.deepCopy() : new JsonObject();
        request.addProperty("userId", userId);
        request.addProperty("token", token);
        request.addProperty("jwt", jwt);
        request.addProperty("anonymous", anonymous);
        request.addProperty("pushToken", userPreference.getPushToken());
        String response = new HttpRequestUtils(context).postJsonToServer(
                LannoDexClientService.getInstance(context).getAppUrl("register"), request.toString());
        JsonObject reply = JsonParser.parseString(response).getAsJsonObject();
        // The user is stored as registered only when the reply has both fields. Otherwise the
        // stored user data is left as it was, and the caller must inspect the returned response.
        if (reply.has("userId") && reply.has("token")) {
            userPreference.setUser(reply.get("userId").getAsString(), reply.get("token").getAsString(), true);
        }
        return response;
    }
}
