/*
 * Stores and reads the widget configuration that WidgetService downloads, as a singleton over
 * WidgetSharedPref. Every call looks up WidgetSharedPref.getInstance with the context held here,
 * and this class keeps no copy of any value. Most setters are package-private and are written by
 * WidgetService after each fetch; getters are public for the UI. A few getters parse stored raw
 * JSON (the brand style or the widget-hash response) on every call, and they return null or an
 * empty list instead of throwing.
 */
package com.lannodex.core.widget;

import android.content.Context;
import android.text.TextUtils;

import com.lannodex.commons.LannoDexService;
import com.lannodex.commons.commons.core.utils.Utils;
import com.lannodex.commons.json.GsonUtils;
import com.lannodex.core.contentfilter.RedactionConfigurationItem;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;

public class WidgetLocalRepository {
    /**
     * Resolved through LannoDexService.getContext in the constructor and passed to every
     * WidgetSharedPref lookup.
     */
    private final Context applicationContext;
    /**
     * Created lazily on the first getInstance call; the context passed on any later call is
     * ignored.
     */
    private static WidgetLocalRepository instance;

    private WidgetLocalRepository(Context context) {
        applicationContext = LannoDexService.getContext(context);
    }

    /**
     * Use this method to get singleton instance of WidgetLocalRepository
     */
    public static synchronized WidgetLocalRepository getInstance(Context context) {
        // The method holds the class lock, so two threads that race on first use still end up with
        // one shared instance.
        if (instance == null) instance = new WidgetLocalRepository(LannoDexService.getContext(context));
        return instance;
    }

    /**
     * Each setter forwards one value to WidgetSharedPref. WidgetService calls these after parsing
     * fetched JSON, and the package-private ones cannot be reached from outside this package.
     */
    void setActionColor(String actionColor) {
        WidgetSharedPref.getInstance(applicationContext).setActionColor(actionColor);
    }

    void setBrandColor(String brandColor) {
        WidgetSharedPref.getInstance(applicationContext).setBrandColor(brandColor);
    }

    void setBrandStyleHash(String brandStyleHash) {
        WidgetSharedPref.getInstance(applicationContext).setBrandStyleHash(brandStyleHash);
    }

    void setBrandStyleId(String brandStyleId) {
        WidgetSharedPref.getInstance(applicationContext).setBrandStyleId(brandStyleId);
    }

    void setBrandStyleJson(String brandStyle) {
        WidgetSharedPref.getInstance(applicationContext).setBrandStyleResponse(brandStyle);
    }

    void setBusinessIconUrl(String businessIconUrl) {
        WidgetSharedPref.getInstance(applicationContext).setBusinessIconUrl(businessIconUrl);
    }

    void setConversationColor(String conversationColor) {
        WidgetSharedPref.getInstance(applicationContext).setConversationColor(conversationColor);
    }

    void setEmojiPickerEnabled(boolean emojiPickerEnabled) {
        WidgetSharedPref.getInstance(applicationContext).setEmojiPicker(emojiPickerEnabled);
    }

    void setFileUploadEnabled(boolean fileUploadEnabled) {
        WidgetSharedPref.getInstance(applicationContext).setFileUploadEnabled(fileUploadEnabled);
    }

    void setHeaderText(String headerText) {
        WidgetSharedPref.getInstance(applicationContext).setHeaderText(headerText);
    }

    /**
     * Holds a JSON array as text, since WidgetService.fetchBrandStyle passes
     * headerTextLanguageVariants through JSONArray.toString.
     */
    void setHeaderTextLanguageVariants(String headerTextLanguageVariants) {
        WidgetSharedPref.getInstance(applicationContext).setHeaderLanguageVariants(headerTextLanguageVariants);
    }

    void setImageUploadEnabled(boolean imageUploadEnabled) {
        WidgetSharedPref.getInstance(applicationContext).setImageUploadEnabled(imageUploadEnabled);
    }

    void setFixedIntroPane(boolean fixedIntroPane) {
        WidgetSharedPref.getInstance(applicationContext).setIntroPaneFixed(fixedIntroPane);
    }

    void setIntroductionText(String introductionText) {
        WidgetSharedPref.getInstance(applicationContext).setIntroductionText(introductionText);
    }

    public void setOutboundReadReceiptsEnabled(boolean outboundReadReceiptsEnabled) {
        WidgetSharedPref.getInstance(applicationContext).setOutboundReadReceipts(outboundReadReceiptsEnabled);
    }

    void setShareLocationEnabled(boolean shareLocationEnabled) {
        WidgetSharedPref.getInstance(applicationContext).setShareLocationEnabled(shareLocationEnabled);
    }

    void setSupportedFileExtensions(String supportedFileExtensions) {
        WidgetSharedPref.getInstance(applicationContext).setSupportedFileExtensions(supportedFileExtensions);
    }

    void setTypingIndicatorEnabled(boolean typingIndicatorEnabled) {
        WidgetSharedPref.getInstance(applicationContext).setTypingIndicatorEnabled(typingIndicatorEnabled);
    }

    /**
     * The hash named by the widget file. WidgetService compares it with each newly fetched hash to
     * decide whether stored configuration is stale.
     */
    void setWidgetHash(String widgetHash) {
        WidgetSharedPref.getInstance(applicationContext).setWidgetHash(widgetHash);
    }

    /**
     * Raw widget-hash response. WidgetService.saveWidgetHash writes null here whenever the hash
     * changes, so the empty-response checks in fetchWidgetHash and fetchWidgetAndConfig force a
     * new download instead of reusing configuration that belonged to the old hash.
     */
    void setWidgetHashJson(String widgetHashJson) {
        WidgetSharedPref.getInstance(applicationContext).setWidgetHashResponse(widgetHashJson);
    }

    public void setWidgetId(String widgetId) {
        WidgetSharedPref.getInstance(applicationContext).setWidgetId(widgetId);
    }

    public void setAgentId(String agentId) {
        WidgetSharedPref.getInstance(applicationContext).setAgentId(agentId);
    }

    public String getAgentId() {
        return WidgetSharedPref.getInstance(applicationContext).getAgentId();
    }

    public String getActionColor() {
        return WidgetSharedPref.getInstance(applicationContext).getActionColor();
    }

    public String getBrandColor() {
        return WidgetSharedPref.getInstance(applicationContext).getBrandColor();
    }

    public String getBrandStyleHash() {
        return WidgetSharedPref.getInstance(applicationContext).getBrandStyleHash();
    }

    public String getBrandStyleId() {
        return WidgetSharedPref.getInstance(applicationContext).getBrandStyleId();
    }

    public String getBrandStyleJson() {
        return WidgetSharedPref.getInstance(applicationContext).getBrandStyleResponse();
    }

    public String getConversationColor() {
        return WidgetSharedPref.getInstance(applicationContext).getConversationColor();
    }

    /**
     * Parses the stored brand-style JSON on each call and returns its businessName. Example:
     * {"businessName":"Shop"} gives "Shop". The result is null when no style is stored or the key
     * is absent. The empty catch also turns malformed JSON, a JSON null value or a non-string
     * value into null, because getAsString throws on those.
     */
    public String getBusinessName() {
        String businessName = null;
        String brandStyle = WidgetSharedPref.getInstance(applicationContext).getBrandStyleResponse();
        if (brandStyle != null) {
            try {
                JsonObject brandStyleObject = JsonParser.parseString(brandStyle).getAsJsonObject();
                if (brandStyleObject.get("businessName") != null)
                    businessName = brandStyleObject.get("businessName").getAsString();
            } catch (Exception e) {

            }
        }
        return businessName;
    }

    public String getHeaderText() {
        return WidgetSharedPref.getInstance(applicationContext).getHeaderText();
    }

    public boolean isEmojiPickerEnabled() {
        return WidgetSharedPref.getInstance(applicationContext).isEmojiPicker();
    }

    public String getIntroductionText() {
        return WidgetSharedPref.getInstance(applicationContext).getIntroductionText();
    }

    public boolean isFixedIntroPane() {
        return WidgetSharedPref.getInstance(applicationContext).isIntroPaneFixed();
    }

    public boolean isImageUploadEnabled() {
        return WidgetSharedPref.getInstance(applicationContext).isImageUploadEnabled();
    }

    public String getHeaderTextLanguageVariants() {
        return WidgetSharedPref.getInstance(applicationContext).getHeaderLanguageVariants();
    }

    /**
     * Reads the redactionConfiguration key of the stored widget-hash response. org.json getString
     * coerces a non-string value, so an array value comes back as its JSON text, which Gson then
     * reads as RedactionConfigurationItem[]. A missing key makes getString throw, and the catch
     * returns null; null is also returned when nothing is stored.
     */
    public RedactionConfigurationItem[] getRedactionConfiguration() {
        RedactionConfigurationItem[] redactionConfiguration = null;
        try {
            String widgetHashJson = WidgetSharedPref.getInstance(applicationContext).getWidgetHashResponse();
            if (!TextUtils.isEmpty(widgetHashJson) && widgetHashJson != null) {
                JSONObject jsonObject = new JSONObject(widgetHashJson);
                String redactionConfigurationJson = jsonObject.getString("redactionConfiguration");
                redactionConfiguration = GsonUtils.getObjectFromJson(redactionConfigurationJson, RedactionConfigurationItem[].class);
            }
        } catch (Exception e) {
        }
        return redactionConfiguration;
    }

    public boolean isOutboundReadReceiptsEnabled() {
        return WidgetSharedPref.getInstance(applicationContext).isOutboundReadReceipts();
    }

    /**
     * Deserializes the whole stored widget-hash response on every call. The result is null when
     * nothing is stored, for example right after saveWidgetHash cleared it, or when Gson fails to
     * parse it.
     */
    public KBMWidgetHash getWidgetHashObject() {
        KBMWidgetHash kbmWidgetHash = null;
        try {
            String widgetHashJson = WidgetSharedPref.getInstance(applicationContext).getWidgetHashResponse();
            if (!TextUtils.isEmpty(widgetHashJson) && widgetHashJson != null)
                kbmWidgetHash = GsonUtils.getObjectFromJson(widgetHashJson, KBMWidgetHash.class);
        } catch (Exception ignored) {
        }
        return kbmWidgetHash;
    }

    public String getSupportedFileExtensions() {
        return WidgetSharedPref.getInstance(applicationContext).getSupportedFileExtensions();
    }

    /**
     * Splits the stored value on commas with no trimming or case change. Example: "pdf,png" gives
     * [pdf, png], while "pdf, png" gives "pdf" and " png". The Arrays.asList result is fixed-size,
     * so callers cannot add or remove entries. An empty or null stored value, or any exception,
     * gives a new empty ArrayList instead.
     */
    public List getSupportedFileExtensionList() {
        try {
            if (!TextUtils.isEmpty(getSupportedFileExtensions())) {
                return Arrays.asList((getSupportedFileExtensions().split(",")));
            }
        } catch (Exception e) {
            e.printStackTrace();
            return new ArrayList();
        }
        return new ArrayList();
    }

    public String getWidgetHash() {
        return WidgetSharedPref.getInstance(applicationContext).getWidgetHash();
    }

    public String getWidgetHashJson() {
        return WidgetSharedPref.getInstance(applicationContext).getWidgetHashResponse();
    }

    /**
     * A stored widget id takes precedence. Otherwise the id comes from application meta-data under
     * "com.lannodex.widget.id", so an empty store does not mean no widget.
     */
    public String getWidgetId() {
        String widgetId = WidgetSharedPref.getInstance(applicationContext).getWidgetId();
        if (!TextUtils.isEmpty(widgetId))
            return widgetId;
        return Utils.getMetaDataValue(LannoDexService.getContext(applicationContext), "com.lannodex.widget.id");
    }

    public boolean isFileUploadEnabled() {
        return WidgetSharedPref.getInstance(applicationContext).isFileUploadEnabled();
    }

    public boolean isShareLocationEnabled() {
        return WidgetSharedPref.getInstance(applicationContext).isShareLocationEnabled();
    }

    public boolean isTypingIndicatorEnabled() {
        return WidgetSharedPref.getInstance(applicationContext).isTypingIndicatorEnabled();
    }

    /**
     * True once fetchBrandStyle has stored a non-empty style response.
     */
    public boolean isBrandStyleLoaded() {
        return !TextUtils.isEmpty(WidgetSharedPref.getInstance(applicationContext).getBrandStyleResponse());
    }

}
