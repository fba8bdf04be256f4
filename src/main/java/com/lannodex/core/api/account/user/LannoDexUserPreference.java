/*
 * Keeps the signed-in user's state on the device in one private SharedPreferences file: the server
 * addresses, user id and token, the logged-in and registered flags, the push token and the times
 * of the next checks. Every instance reads and writes the same file, so a value set through one is
 * seen through any other. Writes go through apply(), which changes the in-memory values at once
 * and saves to disk in the background. Absent keys read as null, false or 0.
 */
package com.lannodex.core.api.account.user;

import android.content.Context;
import android.content.SharedPreferences;

public class LannoDexUserPreference {
    private static final String USER_PREFERENCE = "lannodex-user-preference";
    private static final String URL = "URL";
    private static final String AUTH_HANDLER_URL = "AUTH_HANDLER_URL";
    private static final String WIDGET_BASE_URL = "WIDGET_BASE_URL";
    private static final String USER_ID = "USER_ID";
    private static final String TOKEN = "TOKEN";
    private static final String LOGGED_IN = "LOGGED_IN";
    private static final String REGISTERED = "REGISTERED";
    private static final String PUSH_TOKEN = "PUSH_TOKEN";
    private static final String CHECK_AFTER_TIMESTAMP = "CHECK_AFTER_TIMESTAMP";
    private static final String NEXT_OPEN_CONVERSATION_CHECK_TIMESTAMP = "NEXT_OPEN_CONVERSATION_CHECK_TIMESTAMP";
    private static final String HAS_OPEN_CASES = "HAS_OPEN_CASES";

    /**
     * Opened through the application context; the context itself is not kept.
     */
    private final SharedPreferences sharedPreferences;

    private LannoDexUserPreference(Context context) {
        sharedPreferences = context.getApplicationContext().getSharedPreferences(USER_PREFERENCE, Context.MODE_PRIVATE);
    }

    /**
     * A new wrapper on each call; Android hands back the same SharedPreferences object for one
     * file name in a process, so all wrappers share its values.
     */
    public static LannoDexUserPreference getInstance(Context context) {
        return new LannoDexUserPreference(context);
    }

    public String getUrl() {
        return sharedPreferences.getString(URL, null);
    }

    public void setUrl(String url) {
        sharedPreferences.edit().putString(URL, url).apply();
    }

    public void setAuthHandlerUrl(String authHandlerUrl) {
        sharedPreferences.edit().putString(AUTH_HANDLER_URL, authHandlerUrl).apply();
    }

    public String getAuthHandlerUrl() {
        return sharedPreferences.getString(AUTH_HANDLER_URL, null);
    }

    public String getWidgetBaseUrl() {
        return sharedPreferences.getString(WIDGET_BASE_URL, null);
    }

    public void setWidgetBaseUrl(String widgetBaseUrl) {
        sharedPreferences.edit().putString(WIDGET_BASE_URL, widgetBaseUrl).apply();
    }

    public String getUserId() {
        return sharedPreferences.getString(USER_ID, null);
    }

    public String getToken() {
        return sharedPreferences.getString(TOKEN, null);
    }

    /**
     * True only after setUser was given a non-null user id; false when never set.
     */
    public boolean isLoggedIn() {
        return sharedPreferences.getBoolean(LOGGED_IN, false);
    }

    public boolean isRegistered() {
        return sharedPreferences.getBoolean(REGISTERED, false);
    }

    /**
     * All four values go in one edit, so they are saved together; the logged-in flag is derived,
     * not passed: setUser("u1", "t", true) stores logged in, and setUser(null, null, false) stores
     * logged out and unregistered.
     */
    public void setUser(String userId, String token, boolean registered) {
        sharedPreferences.edit().putString(USER_ID, userId).putString(TOKEN, token)
                .putBoolean(LOGGED_IN, userId != null).putBoolean(REGISTERED, registered).apply();
    }

    public String getPushToken() {
        return sharedPreferences.getString(PUSH_TOKEN, null);
    }

    public void setPushToken(String pushToken) {
        sharedPreferences.edit().putString(PUSH_TOKEN, pushToken).apply();
    }

    /**
     * 0 when never set, and a logout with clearChecks sets it back to 0, as it does the next
     * open-conversation check.
     */
    public long getCheckAfterTimestamp() {
        return sharedPreferences.getLong(CHECK_AFTER_TIMESTAMP, 0);
    }

    public void setCheckAfterTimestamp(long checkAfterTimestamp) {
        sharedPreferences.edit().putLong(CHECK_AFTER_TIMESTAMP, checkAfterTimestamp).apply();
    }

    public long getNextOpenConversationCheckTimestamp() {
        return sharedPreferences.getLong(NEXT_OPEN_CONVERSATION_CHECK_TIMESTAMP, 0);
    }

    public void setNextOpenConversationCheckTimestamp(long timestamp) {
        sharedPreferences.edit().putLong(NEXT_OPEN_CONVERSATION_CHECK_TIMESTAMP, timestamp).apply();
    }

    public boolean getHasOpenCases() {
        return sharedPreferences.getBoolean(HAS_OPEN_CASES, false);
    }

    public void setHasOpenCases(boolean hasOpenCases) {
        sharedPreferences.edit().putBoolean(HAS_OPEN_CASES, hasOpenCases).apply();
    }
}
