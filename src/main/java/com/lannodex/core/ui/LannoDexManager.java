/*
 * Static entry points for the client app: setup, login and logout, unread counts, region and push
 * token, widget checks, and opening the conversation screen. Most calls delegate at once to
 * LannoDex, LannoDexClient, LannoDexUserPreference, WidgetLocalRepository or WidgetService. Each
 * widget check creates a package-private task, assigns its context and callback fields and hands
 * it to KBMTask.execute, and fetchWidgetHash is the step DisplayConditionCheckTask and
 * WidgetHashLoadTask finish with. The widget id stored by setWidgetId decides
 * openConversationAsync: with one, the widget configuration is refreshed before
 * ConversationActivity opens; without one, it opens directly.
 */
package com.lannodex.core.ui;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.lannodex.commons.task.KBMAsyncTask;
import com.lannodex.commons.task.KBMTask;
import com.lannodex.core.LannoDex;
import com.lannodex.core.LannoDexClient;
import com.lannodex.core.api.account.register.RegisterUserClientService;
import com.lannodex.core.api.account.user.CheckOpenConversationsAsyncTask;
import com.lannodex.core.api.account.user.LannoDexUserPreference;
import com.lannodex.core.api.account.user.WelcomeMessageRequestAsyncTask;
import com.lannodex.core.api.conversation.KBMTotalUnreadCountTask;
import com.lannodex.core.feed.ApiResponse;
import com.lannodex.core.listeners.KBMCallback;
import com.lannodex.core.listeners.KBMGenericCallback;
import com.lannodex.core.listeners.KBMLoginHandler;
import com.lannodex.core.listeners.KBMLogoutHandler;
import com.lannodex.core.ui.conversation.activity.ConversationActivity;
import com.lannodex.core.widget.KBMWidget;
import com.lannodex.core.widget.KBMWidgetHash;
import com.lannodex.core.widget.WidgetLocalRepository;
import com.lannodex.core.widget.WidgetService;

public class LannoDexManager {

    /**
     * This method fetches total unread count for a Lannodex user. The number will correspond
     * to all unread messages in all his conversations.
     *
     * @param context        Application context.
     * @param genericCallback  LannoDexCallback with total unread count.
     */
    public static void fetchTotalUnreadCount(Context context, KBMGenericCallback genericCallback) {
        // The task is built with both the context and the callback, and the count reaches that
        // callback through the task.
        KBMTask.execute(new KBMTotalUnreadCountTask(context, genericCallback));
    }

    public static void sendWelcomeMessage(Context context) {
        // getInstance may return null, and then nothing is executed; the callback drops both
        // outcomes, so callers get no signal about the welcome message.
        WelcomeMessageRequestAsyncTask welcomeMessageRequestAsyncTask = WelcomeMessageRequestAsyncTask.getInstance(context, new KBMCallback() {
            @Override
            public void onSuccess(Object o) {
                // DO NothinG
            }

            @Override
            public void onError(Object o) {
                // Errors are ignored
            }
        });
        if (welcomeMessageRequestAsyncTask != null) {
            KBMTask.execute(welcomeMessageRequestAsyncTask);
        }
    }

    /**
     * Chooses among three cases by which ids are non-empty. With an external user id, LannoDex is
     * initialised for that user and success is reported at once without a widget fetch; with only
     * a widget id, LannoDex is initialised without a user and the outcome waits on
     * fetchWidgetAndConfig; with neither, the callback gets an error. applicationId is not checked
     * here, so extUserId "" and widgetId "w1" take the second branch whatever applicationId holds.
     */
    public static void init(Context context, String applicationId, String extUserId, String widgetId, final KBMCallback kbmCallback) {
                if(!TextUtils.isEmpty(extUserId)){
                    if(!TextUtils.isEmpty(widgetId)){
                        // The widget id is stored before LannoDex.init, in both branches
                        // that have one.
                        setWidgetId(context,widgetId);
                    }
                    LannoDex.init(context, applicationId, extUserId);
                    if (kbmCallback != null) {
                        kbmCallback.onSuccess(true);
                    }
                } else if(!TextUtils.isEmpty(widgetId)){
                    setWidgetId(context,widgetId);
                    LannoDex.init(context, applicationId, null);
                    // Flags true, false are passed here, the reverse of refreshWidget's false,
                    // true; what they select is decided inside WidgetService.
                    WidgetService.fetchWidgetAndConfig(context, new KBMGenericCallback<Boolean, Exception>(){

                        @Override
                        public void onSuccess(Boolean status) {
                            if(kbmCallback != null) {
                                // A false status and a failed fetch produce the same exception
                                // text, so callers cannot tell them apart by message.
                                if(status){
                                    kbmCallback.onSuccess(true);
                                }else {
                                    kbmCallback.onError(new Exception("appId is null"));
                                }

                            }
                        }

                        @Override
                        public void onError(Exception error) {
                            if(kbmCallback != null){
                                kbmCallback.onError(new Exception("appId is null"));
                            }
                        }
                    },true,false);
                }
                else if (kbmCallback != null){
                    // Reached only when both ids are empty; with a null callback this call then
                    // has no effect at all.
                    kbmCallback.onError(new Exception("Missing application id or widget id."));
                }
            }


    /**
     * will be called to refresh widget and configs
     */
    public static void refreshWidget(Context context, KBMGenericCallback<Boolean, Exception> callback) {
        // The callback goes straight to WidgetService, so it hears exactly what
        // fetchWidgetAndConfig reports; openConversationAsync builds on this.
        WidgetService.fetchWidgetAndConfig(context, callback, false, true);
    }


    /**
     * Should be called to check if the user profile should register with LannoDex or not.
     *
     * @param applicationContext Application context.
     * @return Whether the user profile should be registered or not. Defaults to true.
     */
    public static boolean shouldRegisterUser(Context applicationContext) {
        // A user who is not logged in is always reported as needing registration, without asking
        // RegisterUserClientService.
        if (!LannoDexUserPreference.getInstance(applicationContext).isLoggedIn()) return true;
        return new RegisterUserClientService(applicationContext).shouldRegisterUser();
    }


    /**
     * Resolves whether a widget hash is enabled. An empty id answers false at once without
     * starting a task; otherwise the hash is fetched in a KBMAsyncTask and its isEnabled flag is
     * reported, while a failed or empty response becomes an error carrying the response message or
     * "Empty response.".
     */
    static void fetchWidgetHash(final Context context, final String widgetHashId, final KBMGenericCallback<Boolean, Exception> callback) {
        if (TextUtils.isEmpty(widgetHashId)) {
            if (callback != null) {
                callback.onSuccess(false);
            }
        } else {
            KBMTask.execute(new KBMAsyncTask<Void, ApiResponse<KBMWidgetHash>>() {
                @Override
                protected ApiResponse<KBMWidgetHash> doInBackground() {
                    return WidgetService.fetchWidgetHash(context, widgetHashId);
                }

                @Override
                protected void onPostExecute(ApiResponse<KBMWidgetHash> result) {
                    if (result.isSuccess() && result.getResponse() != null) {
                        if (callback != null) {
                            callback.onSuccess(result.getResponse().isEnabled());
                        }
                    } else {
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
    }

    /**
     * Resolves to whether the widget may show: its hash is enabled and all its display conditions,
     * those of its rules too, are satisfied.
     */
    public static void checkDisplayConditions(Context context, KBMGenericCallback<Boolean, Exception> callback) {
        DisplayConditionCheckTask task = new DisplayConditionCheckTask();
        // The fields must be assigned before execute, since the task reads context while fetching
        // and callback when it finishes.
        task.context = context;
        task.callback = callback;
        KBMTask.execute(task);
    }

    /**
     * Delivers the widget's top-level display conditions as returned, without evaluating them or
     * adding rule conditions.
     */
    public static void loadDisplayConditions(Context context, KBMGenericCallback<KBMWidget.DisplayCondition[], Exception> callback) {
        DisplayConditionsLoadTask task = new DisplayConditionsLoadTask();
        task.context = context;
        task.callback = callback;
        KBMTask.execute(task);
    }

    /**
     * True when the device's IP and country pass the hash's enabled IP lists, or when no list
     * applies.
     */
    public static void checkGeoIp(Context context, KBMGenericCallback<Boolean, Exception> callback) {
        GeoIpCheckTask task = new GeoIpCheckTask();
        task.context = context;
        task.callback = callback;
        KBMTask.execute(task);
    }

    /**
     * Answers at random according to the hash's throttle percentage; missing or disabled throttle
     * settings give false.
     */
    public static void checkThrottle(Context context, KBMGenericCallback<Boolean, Exception> callback) {
        ThrottleCheckTask task = new ThrottleCheckTask();
        task.context = context;
        task.callback = callback;
        KBMTask.execute(task);
    }

    /**
     * Same answer as fetchWidgetHash, with the hash id taken from a fresh widget fetch.
     */
    public static void loadWidgetHash(Context context, KBMGenericCallback<Boolean, Exception> callback) {
        WidgetHashLoadTask task = new WidgetHashLoadTask();
        task.context = context;
        task.callback = callback;
        KBMTask.execute(task);
    }

    /**
     * This method provides step by step configuration required to execute login action.
     *
     * @param context  Application context.
     * @param handler Login handler to receive user handling hooks.
     */
    public static void login(Context context, KBMLoginHandler handler) {
        LannoDexClient.getInstance(context).login(context, handler);
    }

    /**
     * Convenience method for logging in user directly with user id.
     *
     * @param context  Application context.
     * @param userId   User id of the incoming user.
     * @param userName Optional user name.
     * @param handler Login handler to receive user handling hooks.
     */
    public static void loginUser(Context context, String userId, String userName, KBMLoginHandler handler) {
        loginUserWithFlag(context, userId, userName, true, handler);
    }

    /**
     * Convenience method for logging in user directly with user id.
     *
     * @param context  Application context.
     * @param userId   User id of the incoming user.
     * @param userName Optional user name.
     * @param shouldRegister    Flag to confirm if the user should be registered at the moment.
     * @param handler Login handler to receive user handling hooks.
     */
    public static void loginUserWithFlag(Context context, String userId, String userName, boolean shouldRegister, KBMLoginHandler handler) {
        // Only the user id, name, registration flag, context and handler come from the caller; the
        // other two arguments are always null here.
        LannoDexClient.getInstance(context).loginUser(null, userId, userName, null, shouldRegister, context, handler);
    }

    /**
     * Convenience method for logging out user.
     *
     * @param context Application context.
     */
    public static void logout(final Context context, KBMLogoutHandler handler) {
        LannoDex.logout(context, handler);
    }

    public static void setPushToken(Context context, String token) {
        LannoDex.getInstance(context).updatePushToken(token);
    }
    public static void setRegion(Context context, String region) {
        LannoDexUserPreference userPreference = LannoDexUserPreference.getInstance(context);
        // The widget base URL is rewritten only when both the stored URL and region are non-empty;
        // for example stored URL U and region "eu" give U + "/widget/eu".
        if (!TextUtils.isEmpty(userPreference.getUrl()) && !TextUtils.isEmpty(region))
            userPreference.setWidgetBaseUrl(userPreference.getUrl() + "/widget/" + region);
    }

    public static void checkOpenConversations(Context context, KBMCallback callback) {
        KBMTask.execute(new CheckOpenConversationsAsyncTask(context, callback));
    }

    public static void setWidgetId(Context context, String widgetId) {
        // The stored id is what openConversationAsync later checks to decide whether to refresh
        // the widget first.
        WidgetLocalRepository.getInstance(context).setWidgetId(widgetId);
    }

    /**
     * opens conversation.
     */
    public static void openConversation(Context context) {
        openConversationAsync(context, null);
    }
    /**
     * With a stored widget id, the widget is refreshed and the conversation opens when the refresh
     * reports true or when both cached JSON strings exist; otherwise the callback gets an error
     * and nothing opens. Without a widget id the conversation opens at once, reporting true, and
     * no welcome message is sent.
     */
    public static void openConversationAsync(final Context context, final KBMGenericCallback<Boolean, Exception> kbmGenericCallback) {
        final WidgetLocalRepository widgetLocalRepository = WidgetLocalRepository.getInstance(context);
        if(!TextUtils.isEmpty(widgetLocalRepository.getWidgetId())){
            // Both cached strings are read before refreshWidget is called, so the fallback uses
            // the values stored at that moment.
            final String cachedConfig = widgetLocalRepository.getWidgetHashJson();
            final String cachedBrandStyle = widgetLocalRepository.getBrandStyleJson();
            refreshWidget(context, new KBMGenericCallback<Boolean, Exception>() {
                @Override
                public void onSuccess(Boolean status) {
                    // For example a refresh reporting false with cached hash and brand style
                    // present still opens, and the callback then receives false through onSuccess.
                    if((status != null && status) || (!TextUtils.isEmpty(cachedConfig) && !TextUtils.isEmpty(cachedBrandStyle))){
                        if (kbmGenericCallback != null) {
                            kbmGenericCallback.onSuccess(status);
                        }
                        // The welcome message is started before the activity, and only on the
                        // widget-id path.
                        sendWelcomeMessage(context);
                        startConversationActivity(context);
                    }
                    else {
                        if (kbmGenericCallback != null) {
                            // The exception text is the status itself, "false" or "null".
                            kbmGenericCallback.onError(new Exception(String.valueOf(status)));
                        }
                    }
                }

                @Override
                public void onError(Exception error) {
                    // A refresh error is hidden when both cached strings exist: the callback hears
                    // true and the conversation opens.
                    if (!TextUtils.isEmpty(cachedConfig) && !TextUtils.isEmpty(cachedBrandStyle)) {
                        if (kbmGenericCallback != null) {
                            kbmGenericCallback.onSuccess(true);
                        }
                        sendWelcomeMessage(context);
                        startConversationActivity(context);
                    }
                    else {
                        if (kbmGenericCallback != null) {
                            kbmGenericCallback.onError(error);
                        }
                    }
                }
            });
        }
        else {
            if (kbmGenericCallback != null) {
                kbmGenericCallback.onSuccess(true);
            }
            startConversationActivity(context);
        }
    }

    static void startConversationActivity(Context context){
        Intent homeIntent = ConversationActivity.createIntent(context);
        // setClass names ConversationActivity explicitly as the target, whatever component
        // createIntent set.
        homeIntent.setClass(context, com.lannodex.core.ui.conversation.activity.ConversationActivity.class);
        context.startActivity(homeIntent);
    }
}
