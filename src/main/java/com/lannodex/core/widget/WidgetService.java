/*
 * Downloads the widget configuration as a chain of JSON files under one company path and stores
 * the results through WidgetLocalRepository. The widget file names a widget hash. The file for
 * that hash holds the general settings and a brand-style id. The brand-style id file then names a
 * brand-style hash, and the file for that hash holds colours and texts. fetchWidgetAndConfig runs
 * these steps in order on background tasks and reports to a callback, and stored hashes let repeat
 * runs skip downloads whose content has not changed. The remaining static helpers answer questions
 * from the stored data, such as the app label, supported file types, transcript printing and IP or
 * country filtering.
 */
package com.lannodex.core.widget;

import android.content.Context;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import com.lannodex.commons.data.KBMPrefSettings;
import com.lannodex.commons.json.GsonUtils;
import com.lannodex.commons.task.KBMAsyncTask;
import com.lannodex.commons.task.KBMTask;
import com.lannodex.core.LannoDex;
import com.lannodex.core.api.LannoDexConstants;
import com.lannodex.core.api.HttpRequestUtils;
import com.lannodex.core.api.account.user.LannoDexUserPreference;
import com.lannodex.core.feed.ApiResponse;
import com.lannodex.core.listeners.KBMGenericCallback;

import org.json.JSONObject;

public class WidgetService {

    /**
     * Uses the stored widget base URL, or else the third entry of LannoDexConstants.BASE_URLS. One
     * trailing slash is removed because buildWidgetUrl adds its own separator: "base/" becomes
     * "base", but "base//" only becomes "base/".
     */
    private static String getBaseUrl(Context context) {
        String baseUrl = LannoDexUserPreference.getInstance(context).getWidgetBaseUrl();
        if (TextUtils.isEmpty(baseUrl))
            baseUrl = LannoDexConstants.BASE_URLS[2];
        if (baseUrl.endsWith("/"))
            baseUrl = baseUrl.substring(0, baseUrl.length() - 1);
        return baseUrl;
    }

    /**
     * Tries in order: the business name from the brand style (only when a widget id exists), the
     * application label, then the literal "LannoDex".
     */
    public static String getAppLabel(Context context) {
        String appLabel = null;
        if (!TextUtils.isEmpty(WidgetLocalRepository.getInstance(context).getWidgetId())) {
            appLabel = WidgetLocalRepository.getInstance(context).getBusinessName();
        }
        if (TextUtils.isEmpty(appLabel))
            appLabel = context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
        if (appLabel == null || TextUtils.isEmpty(appLabel))
            appLabel = "LannoDex";
        return appLabel;
    }

    /**
     * Calls HttpRequestUtils.makeGetRequest directly; fetchWidgetAndConfig runs it inside a task's
     * doInBackground. Every outcome is reported through the status string and nothing is thrown.
     * Only a response that parses to a non-null KBMWidget sets "success" and a response.
     */
    public static ApiResponse fetchWidget(Context context) {
        ApiResponse widgetResponse = new ApiResponse<>();
        String widgetId = WidgetLocalRepository.getInstance(context).getWidgetId();
        if (TextUtils.isEmpty(widgetId)) {
            widgetResponse.setStatus("Widget-id is null/empty.");
            return widgetResponse;
        }
        String url = buildWidgetUrl(context, widgetId);
        if (TextUtils.isEmpty(url)) {
            widgetResponse.setStatus("Json-id or company-key is null/empty.");
            return widgetResponse;
        }
        String response = new HttpRequestUtils(context).makeGetRequest(url, "application/json", "application/json");
        if (TextUtils.isEmpty(response)) {
            widgetResponse.setStatus("Got empty api response.");
            return widgetResponse;
        }
        try {
            KBMWidget kbmWidget = GsonUtils.getObjectFromJson(response, KBMWidget.class);
            if (kbmWidget != null) {
                // Runs before returning, so when the caller sees success the stored hash already
                // equals kbmWidget's. For that reason fetchWidgetAndConfig reads
                // previousWidgetHash before starting this fetch.
                saveWidgetHash(context, kbmWidget);
                widgetResponse.setResponse(kbmWidget);
                widgetResponse.setStatus("success");
            } else {
                widgetResponse.setStatus("Got empty api response.");
            }
            return widgetResponse;
        } catch (Exception e) {
            widgetResponse.setStatus(e.getMessage());
            return widgetResponse;
        }
    }

    /**
     * Two-step fetch. The brand-style id file gives a brandStyleHash, and the file named by that
     * hash holds the style. The id comes from the brandStyleId stored by fetchWidgetHashConfig, so
     * this call needs that step to have succeeded first.
     */
    public static ApiResponse fetchBrandStyle(Context context) {
        ApiResponse widgetResponse = new ApiResponse<>();
        WidgetLocalRepository repository = WidgetLocalRepository.getInstance(context);
        String brandStyleId = repository.getBrandStyleId();
        if (TextUtils.isEmpty(brandStyleId)) {
            widgetResponse.setStatus("brand-style-id is null/empty.");
            return widgetResponse;
        }
        String url = buildWidgetUrl(context, brandStyleId);
        if (TextUtils.isEmpty(url)) {
            widgetResponse.setStatus("Json-id or company-key are null/empty.");
            return widgetResponse;
        }
        // Read before any request, so the comparison uses the hash from the last style download
        // that reached the end of its stores.
        String previousBrandStyleHash = WidgetLocalRepository.getInstance(context).getBrandStyleHash();
        String response = new HttpRequestUtils(context).makeGetRequest(url, "application/json", "application/json");
        if (TextUtils.isEmpty(response)) {
            widgetResponse.setStatus("Got empty api response.");
            return widgetResponse;
        }
        try {
            JSONObject brandStyleResponse = new JSONObject(response);
            // A response with no brandStyleHash, or an empty one, skips both branches and ends
            // with status "error".
            if (brandStyleResponse.has("brandStyleHash") && !TextUtils.isEmpty(brandStyleResponse.getString("brandStyleHash"))) {
                String newBrandStyleHash = brandStyleResponse.getString("brandStyleHash");
                // Example: with stored "h1", new "h1" and a stored style JSON, it returns success
                // with no second request. With stored "h1" and new "h2", it downloads h2.json.
                // With stored "h1" but no style JSON, it downloads again.
                if (!TextUtils.isEmpty(previousBrandStyleHash) && previousBrandStyleHash.equals(newBrandStyleHash) && !TextUtils.isEmpty(repository.getBrandStyleJson())) {
                    widgetResponse.setStatus("success");
                    return widgetResponse;
                } else {
                    // The new hash is stored only once its style file has been read, so a failed
                    // request leaves the old hash and the next call fetches the style again.
                    String brandStyleUrl = buildWidgetUrl(context, newBrandStyleHash);
                    if (TextUtils.isEmpty(brandStyleUrl)) {
                        widgetResponse.setStatus("Json-id or company-key are null/empty.");
                        return widgetResponse;
                    }
                    String brandStyleHashResponse = new HttpRequestUtils(context).makeGetRequest(brandStyleUrl, "application/json", "application/json");
                    // A null or unparseable second response makes this constructor throw, so
                    // nothing is stored and the exception message becomes the status.
                    JSONObject newBrandStyleResponse = new JSONObject(brandStyleHashResponse);
                    // The raw style is stored before the individual fields. Any getString or
                    // getBoolean here throws on a missing key, so a partial style can leave the
                    // JSON and the earlier fields saved while the hash stays old.
                    repository.setBrandStyleJson(brandStyleHashResponse);
                    repository.setConversationColor(newBrandStyleResponse.getString("conversationColor"));
                    repository.setActionColor(newBrandStyleResponse.getString("actionColor"));
                    repository.setBrandColor(newBrandStyleResponse.getString("brandColor"));
                    repository.setHeaderText(newBrandStyleResponse.getString("headerText"));
                    repository.setIntroductionText(newBrandStyleResponse.getString("introductionText"));
                    repository.setBusinessIconUrl(newBrandStyleResponse.getString("businessIconUrl"));
                    repository.setFixedIntroPane(newBrandStyleResponse.getBoolean("fixedIntroPane"));
                    // Must be a JSON array; anything else throws and ends in the catch.
                    repository.setHeaderTextLanguageVariants(newBrandStyleResponse.getJSONArray("headerTextLanguageVariants").toString());
                    repository.setBrandStyleHash(newBrandStyleHash);
                    widgetResponse.setStatus("success");
                    return widgetResponse;
                }
            }
            widgetResponse.setStatus("error");
            return widgetResponse;
        } catch (Exception e) {
            widgetResponse.setStatus(e.getMessage());
        }
        return widgetResponse;
    }

    /**
     * Chains fetchWidget, then fetchWidgetHashConfig when a refresh is needed, then
     * fetchBrandStyle. Each step is its own KBMTask, started from the previous step's
     * onPostExecute, so the steps never overlap. On each path the callback is called at most once,
     * with onSuccess(Boolean.TRUE) or onError. With a null callback the widget and hash config are
     * still fetched, but the brand-style step is never started.
     */
    public static void fetchWidgetAndConfig(final Context context,
                                            final KBMGenericCallback callback,
                                            final boolean shouldGetAppIdFromConfig,
                                            final boolean fetchBrandStyle) {
        final WidgetLocalRepository widgetLocalRepository = WidgetLocalRepository.getInstance(context);
        // Captured before fetchWidget runs, because saveWidgetHash inside it overwrites the stored
        // hash.
        final String previousWidgetHash = widgetLocalRepository.getWidgetHash();
        KBMTask.execute(new KBMAsyncTask<Void, ApiResponse<KBMWidget>>() {
            @Override
            protected ApiResponse<KBMWidget> doInBackground() {
                return WidgetService.fetchWidget(context);
            }

            @Override
            protected void onPostExecute(ApiResponse<KBMWidget> result) {

                if (result.isSuccess() && result.getResponse() != null) {
                    final String widgetHash = result.getResponse().getWidgetHash();
                    String previousWidgetHashResponse = widgetLocalRepository.getWidgetHashJson();
                    String appId = KBMPrefSettings.getInstance(context).getAppId();
                    // Any single condition forces a refresh: the caller asks for the app id or the
                    // brand style, no app id is stored, there is no previous or new hash, the hash
                    // changed, or no hash config is stored. The config is read after
                    // saveWidgetHash, which clears it when the hash changes. Example: stored and
                    // new hash both "a", app id and config present, both flags false, so nothing
                    // is refreshed.
                    if (shouldGetAppIdFromConfig || TextUtils.isEmpty(appId) || TextUtils.isEmpty(previousWidgetHash) || TextUtils.isEmpty(widgetHash) || !widgetHash.equals(previousWidgetHash) || TextUtils.isEmpty(previousWidgetHashResponse) || fetchBrandStyle) {
                        KBMTask.execute(new KBMAsyncTask<Void, ApiResponse<String>>() {
                            @Override
                            protected ApiResponse<String> doInBackground() {
                                // An empty hash with a callback returns null, so onPostExecute
                                // reports failure without a request. With no callback the call
                                // still runs and fails its own empty-id check.
                                if (!TextUtils.isEmpty(widgetHash) || callback == null) {
                                    return fetchWidgetHashConfig(context, widgetHash, shouldGetAppIdFromConfig);
                                }
                                return null;
                            }

                            @Override
                            protected void onPostExecute(ApiResponse<String> stringApiResponse) {
                                if (stringApiResponse != null) {
                                    if (!stringApiResponse.isSuccess()) {
                                        if (callback != null)
                                            callback.onError(new Exception("Fetching general configuration failed"));
                                    } else if (callback != null) {
                                        // Started only after the hash config succeeded, because
                                        // fetchWidgetHashConfig stores the brandStyleId that
                                        // fetchBrandStyle reads.
                                        KBMTask.execute(new KBMAsyncTask<Void, ApiResponse<String>>() {
                                            @Override
                                            protected ApiResponse<String> doInBackground() {
                                                return WidgetService.fetchBrandStyle(context);
                                            }

                                            @Override
                                            protected void onPostExecute(ApiResponse<String> stringApiResponse) {
                                                if (stringApiResponse != null && stringApiResponse.isSuccess()) {
                                                    if (callback != null)
                                                        callback.onSuccess(Boolean.TRUE);
                                                } else {
                                                    if (callback != null)
                                                        callback.onError(new Exception("Could not get brand style"));
                                                }
                                            }
                                        });
                                    }

                                } else {
                                    if (callback != null)
                                        callback.onError(new Exception("Fetching general configuration failed"));
                                }
                            }
                        });
                    } else {
                        // Nothing changed, so the stored configuration stays as it is, and the
                        // callback gets an error rather than success.
                        if (callback != null)
                            callback.onError(new Exception("Fetching previously saved values."));
                    }
                } else {
                    if (callback != null)
                        callback.onError(new Exception("Fetching widget failed"));
                }
            }
        });
    }

    /**
     * Downloads the file named by the widget hash and stores brandStyleId, the raw response and
     * each general-configuration flag. When getAppId is true, a usable appId is copied into
     * KBMPrefSettings; a missing, empty or null appId yields status "error" after the other values
     * have already been stored.
     */
    public static ApiResponse fetchWidgetHashConfig(Context context, String widgetHashId,
                                                    boolean getAppId) {
        ApiResponse widgetGeneralConfigResponse = new ApiResponse<>();
        if (TextUtils.isEmpty(widgetHashId)) {
            widgetGeneralConfigResponse.setStatus("Widget-hash-id is null/empty.");
            return widgetGeneralConfigResponse;
        }
        String url = buildWidgetUrl(context, widgetHashId);
        if (TextUtils.isEmpty(url)) {
            widgetGeneralConfigResponse.setStatus("Json-id or company-key are null/empty.");
            return widgetGeneralConfigResponse;
        }
        String response = new HttpRequestUtils(context).makeGetRequest(url, "application/json", "application/json");
        if (TextUtils.isEmpty(response)) {
            widgetGeneralConfigResponse.setStatus("Got empty api response.");
            return widgetGeneralConfigResponse;
        }
        try {
            WidgetLocalRepository repository = WidgetLocalRepository.getInstance(context);
            JSONObject jsonObject = new JSONObject(response);
            // The first store. getString throws if brandStyleId is missing, so in that case
            // nothing at all is saved.
            repository.setBrandStyleId(jsonObject.getString("brandStyleId"));
            JSONObject generalConfiguration = jsonObject.getJSONObject("generalConfiguration");
            // org.json getJSONObject throws when the key is absent or not an object, which ends in
            // the catch with brandStyleId already stored.
            if (generalConfiguration != null) {
                repository.setWidgetHashJson(response);
                repository.setImageUploadEnabled(generalConfiguration.getBoolean("imageUploadEnabled"));
                repository.setFileUploadEnabled(generalConfiguration.getBoolean("fileUploadEnabled"));
                repository.setShareLocationEnabled(generalConfiguration.getBoolean("shareLocationEnabled"));
                repository.setSupportedFileExtensions(generalConfiguration.getString("supportedFileExtensions"));
                repository.setTypingIndicatorEnabled(generalConfiguration.getBoolean("typingIndicatorEnabled"));
                repository.setEmojiPickerEnabled(generalConfiguration.getBoolean("emojiPickerEnabled"));
                repository.setOutboundReadReceiptsEnabled(generalConfiguration.getBoolean("outboundReadReceiptsEnabled"));
                // org.json getString turns a JSON null into the text "null", which is not empty,
                // so isNull is what rejects it. Example: {"appId": null} stores nothing and
                // returns "error".
                if (getAppId && jsonObject.has("appId") && !TextUtils.isEmpty(jsonObject.getString("appId")) && !jsonObject.isNull("appId")) {
                    KBMPrefSettings.getInstance(context).setAppId(jsonObject.getString("appId"));
                } else if (getAppId && (!jsonObject.has("appId") || TextUtils.isEmpty(jsonObject.getString("appId")) || jsonObject.isNull("appId"))) {
                    widgetGeneralConfigResponse.setStatus("error");
                    return widgetGeneralConfigResponse;
                }
                widgetGeneralConfigResponse.setStatus("success");
                widgetGeneralConfigResponse.setResponse(response);
            } else {
                widgetGeneralConfigResponse.setStatus("Got empty api response.");
            }
            return widgetGeneralConfigResponse;
        } catch (Exception e) {
            widgetGeneralConfigResponse.setStatus(e.getMessage());
            return widgetGeneralConfigResponse;
        }
    }

    /**
     * Returns the stored widget-hash object without a request when widgetHashId equals the stored
     * hash and the stored JSON parses. Otherwise it downloads the file and stores only its JSON,
     * never the hash itself. Example: stored "a" with id "a" comes from cache, while id "b" is
     * downloaded.
     */
    public static ApiResponse fetchWidgetHash(Context context, String widgetHashId) {
        ApiResponse widgetResponse = new ApiResponse<>();
        String previousWidgetHash = WidgetLocalRepository.getInstance(context).getWidgetHash();
        String previousWidgetHashObjectJson = WidgetLocalRepository.getInstance(context).getWidgetHashJson();
        if (previousWidgetHash != null && !TextUtils.isEmpty(previousWidgetHash) && previousWidgetHash.equals(widgetHashId) && !TextUtils.isEmpty(previousWidgetHashObjectJson)) {
            try {
                KBMWidgetHash previousWidgetHashObject = GsonUtils.getObjectFromJson(previousWidgetHashObjectJson, KBMWidgetHash.class);
                if (previousWidgetHashObject != null) {
                    widgetResponse.setResponse(previousWidgetHashObject);
                    widgetResponse.setStatus("success");
                    return widgetResponse;
                }
            } catch (Exception e) {
                // A stored JSON that fails to parse falls through to a fresh download.
                e.printStackTrace();
            }
        }
        if (TextUtils.isEmpty(widgetHashId)) {
            widgetResponse.setStatus("Widget-hash-id is null/empty.");
            return widgetResponse;
        }
        String url = buildWidgetUrl(context, widgetHashId);
        if (TextUtils.isEmpty(url)) {
            widgetResponse.setStatus("Json-id or company-key are null/empty.");
            return widgetResponse;
        }
        String response = new HttpRequestUtils(context).makeGetRequest(url, "application/json", "application/json");
        if (TextUtils.isEmpty(response)) {
            widgetResponse.setStatus("Got empty api response.");
            return widgetResponse;
        }
        try {
            KBMWidgetHash kbmWidgetHash = GsonUtils.getObjectFromJson(response, KBMWidgetHash.class);
            if (kbmWidgetHash != null) {
                WidgetLocalRepository.getInstance(context).setWidgetHashJson(response);
                widgetResponse.setResponse(kbmWidgetHash);
                widgetResponse.setStatus("success");
            } else {
                widgetResponse.setStatus("Got empty api response.");
            }
            return widgetResponse;
        } catch (Exception e) {
            widgetResponse.setStatus(e.getMessage());
            return widgetResponse;
        }
    }

    /**
     * Returns null when the company key or the id is empty, which callers report as a status.
     * Example: base "B", key "K" and id "abc" give "B/K/live/abc.json".
     */
    private static String buildWidgetUrl(Context context, String id) {
        if (TextUtils.isEmpty(LannoDex.getInstance(context).getCompanyKey()) || TextUtils.isEmpty(id))
            return null;
        String companyKey = LannoDex.getInstance(context).getCompanyKey();
        String finalId = id + ".json";
        String baseUrl = getBaseUrl(context);
        return String.format("%s" + "/" + "%s" + "/live/" + "%s", baseUrl, companyKey, finalId);
    }

    /**
     * True when both the URL and the MIME type are empty. Otherwise the extension comes from the
     * URL, or from the MIME type when the URL has none, and must appear exactly (case-sensitive,
     * untrimmed) in the stored list. Example: "doc.pdf" with the list "pdf,png" is true; if no
     * extension is found, the result is false.
     */
    public static boolean isFileTypeSupported(Context context, String fileUrl, String fileMIMEType) {
        if (TextUtils.isEmpty(fileUrl) && TextUtils.isEmpty(fileMIMEType))
            return true;
        String fileExtension = MimeTypeMap.getFileExtensionFromUrl(fileUrl);
        if (TextUtils.isEmpty(fileExtension))
            fileExtension = MimeTypeMap.getSingleton().getExtensionFromMimeType(fileMIMEType);
        boolean hasFileExtension = false;
        if (!TextUtils.isEmpty(fileExtension))
            hasFileExtension = WidgetLocalRepository.getInstance(context).getSupportedFileExtensionList().contains(fileExtension);
        return hasFileExtension;
    }

    /**
     * True only when the stored widget-hash config parses, its top-level enabled is true and
     * customerActions.printTranscript is true; with no stored config it is false.
     */
    public static boolean shouldPrintTranscript(Context context) {
        boolean enabled = false;
        KBMWidgetHash widgetHash = WidgetLocalRepository.getInstance(context).getWidgetHashObject();
        if (widgetHash != null && widgetHash.isEnabled() && widgetHash.customerActions != null && widgetHash.customerActions.printTranscript)
            enabled = true;
        return enabled;
    }

    /**
     * Same check as isWidgetIdAvailable. An id from application meta-data also counts, because
     * getWidgetId falls back to it.
     */
    public static boolean isWidgetConfigured(Context context) {
        return !TextUtils.isEmpty(WidgetLocalRepository.getInstance(context).getWidgetId());
    }

    public static boolean isWidgetIdAvailable(Context context) {
        return !TextUtils.isEmpty(WidgetLocalRepository.getInstance(context).getWidgetId());
    }

    /**
     * A non-empty hash equal to the new one means nothing is written. Otherwise the new hash is
     * stored, even when it is null, and the hash JSON is cleared so configuration from the old
     * hash is not reused.
     */
    private static void saveWidgetHash(Context context, KBMWidget kbmWidget) {
        String previousWidgetHash = WidgetLocalRepository.getInstance(context).getWidgetHash();
        if (!TextUtils.isEmpty(previousWidgetHash) && previousWidgetHash.equals(kbmWidget.getWidgetHash()))
            return;
        WidgetLocalRepository.getInstance(context).setWidgetHash(kbmWidget.getWidgetHash());
        WidgetLocalRepository.getInstance(context).setWidgetHashJson(null);
    }

    /**
     * The blacklist is checked first, so a user matching both lists is rejected. An enabled
     * whitelist then admits only matching IPs or countries, while a disabled or absent whitelist
     * admits anyone not blocked. Countries compare ignoring case. Example: an enabled blacklist
     * with countries [XX] and a disabled whitelist reject "xx" and admit "YY".
     */
    public static boolean isAllowedByIpAndCountry(KBMWidgetHash.IPInfo ipWhitelist, KBMWidgetHash.IPInfo ipBlacklist, String userIp, String userCountryCode) {
        if (ipWhitelist == null && ipBlacklist == null)
            return true; // Allow if no IP whitelist or blacklist is set
        if (ipBlacklist != null && ipBlacklist.enabled) { // Check IP blacklist
            for (String blockedIp : ipBlacklist.ipAddresses) {
                if (WidgetUtils.matchesDomain(blockedIp, userIp))
                    return false;
            }
            for (String blockedCountry : ipBlacklist.countries) {
                if (blockedCountry.equalsIgnoreCase(userCountryCode))
                    return false;
            }
        }
        if (ipWhitelist != null && ipWhitelist.enabled) { // Check IP whitelist
            for (String allowedIp : ipWhitelist.ipAddresses) {
                if (WidgetUtils.matchesDomain(allowedIp, userIp))
                    return true;
            }
            for (String allowedCountry : ipWhitelist.countries) {
                if (allowedCountry.equalsIgnoreCase(userCountryCode))
                    return true;
            }
            // An enabled whitelist with no match rejects the user even when the blacklist passed.
            return false;
        }
        return true;
    }
}
