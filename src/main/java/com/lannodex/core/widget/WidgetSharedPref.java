/*
 * Keeps widget settings in one private SharedPreferences file, so values such as colours, header
 * and introduction text, upload switches and cached hash and response strings survive between
 * launches. Callers get the single shared instance through getInstance, then call typed setters
 * and getters, each bound to one key constant; no call order is required. Setters commit with
 * apply, which updates the in-memory map at once and writes to disk in the background, so a getter
 * called right after a setter already sees the new value. A key never saved yields a fixed
 * default: null for strings, and true or false depending on the flag for booleans.
 */
package com.lannodex.core.widget;

import android.content.Context;
import android.content.SharedPreferences;

import com.lannodex.commons.LannoDexService;

/**
 * Package-private, so only classes in this widget package read or write these settings directly.
 */
class WidgetSharedPref {

    /**
     * Name of the preferences file; renaming it would leave values saved under the old name
     * unread.
     */
    private static final String WIDGET_SHARED_PREF = "widget-shared-pref";
    /**
     * Keys under which each value is stored; changing one orphans values already saved under the
     * old key, and reading a key with the wrong type (getBoolean on a String key or the reverse)
     * makes SharedPreferences throw ClassCastException.
     */
    private static final String ACTION_COLOR = "ACTION_COLOR";
    private static final String AGENT_ID = "AGENT_ID";
    private static final String BRAND_COLOR = "BRAND_COLOR";
    private static final String BRAND_STYLE_HASH = "BRAND_STYLE_HASH";
    private static final String BRAND_STYLE_ID = "BRAND_STYLE_ID";
    private static final String BRAND_STYLE_RESPONSE = "BRAND_STYLE_RESPONSE";
    private static final String BUSINESS_ICON_URL = "BUSINESS_ICON_URL";
    private static final String CONVERSATION_COLOR = "CONVERSATION_COLOR";
    private static final String EMOJI_PICKER = "EMOJI_PICKER";
    private static final String FILE_UPLOAD_ENABLED = "FILE_UPLOAD_ENABLED";
    private static final String HEADER_TEXT = "HEADER_TEXT";
    private static final String HEADER_LANGUAGE_VARIANTS = "HEADER_LANGUAGE_VARIANTS";
    private static final String IMAGE_UPLOAD_ENABLED = "IMAGE_UPLOAD_ENABLED";
    private static final String INTRO_PANE_FIXED = "INTRO_PANE_FIXED";
    private static final String INTRODUCTION_TEXT = "INTRODUCTION_TEXT";
    private static final String OUTBOUND_READ_RECEIPTS = "OUTBOUND_READ_RECEIPTS";
    private static final String SHARE_LOCATION_ENABLED = "SHARE_LOCATION_ENABLED";
    private static final String SUPPORTED_FILE_EXTENSIONS = "SUPPORTED_FILE_EXTENSIONS";
    private static final String TYPING_INDICATOR_ENABLED = "TYPING_INDICATOR_ENABLED";
    private static final String WIDGET_HASH = "WIDGET_HASH";
    private static final String WIDGET_HASH_RESPONSE = "WIDGET_HASH_RESPONSE";
    private static final String WIDGET_ID = "WIDGET_ID";

    /**
     * Handle to the preferences file, set once in the constructor; every accessor still checks it
     * for null and falls back to its default when it is null.
     */
    private final SharedPreferences sharedPref;
    /**
     * Volatile so that a thread that reads a non-null instance outside the lock in getInstance
     * also sees the fully built object.
     */
    private static volatile WidgetSharedPref instance = null;

    /**
     * Private so that getInstance is the only way to build one; MODE_PRIVATE limits the file to
     * this app.
     */
    private WidgetSharedPref(Context context) {
       sharedPref = context.getSharedPreferences(WIDGET_SHARED_PREF, Context.MODE_PRIVATE);
    }

    /**
     * Double-checked locking: the outer null check skips the lock once the instance exists, and
     * the inner one stops two threads that both saw null from building two objects. Only the
     * context of the first call is used; contexts passed later are ignored.
     */
    static WidgetSharedPref getInstance(Context context) {
        if (instance == null) {
            synchronized (WidgetSharedPref.class) {
                if (instance == null) {
                    instance = new WidgetSharedPref(LannoDexService.getContext(context));
                }
            }
        }
        return instance;
    }

    /**
     * String setters store the value as given; passing null to putString is the same as removing
     * the key, so the matching getter returns its default again.
     */
    void setActionColor(String val){
        if(sharedPref != null) {
            sharedPref.edit().putString(ACTION_COLOR, val).apply();
        }
    }

    void setBrandColor(String val){
        if(sharedPref != null) {
            sharedPref.edit().putString(BRAND_COLOR, val).apply();
        }
    }

    void setBrandStyleHash(String val){
        if(sharedPref != null) {
            sharedPref.edit().putString(BRAND_STYLE_HASH, val).apply();
        }
    }

    void setBrandStyleId(String val){
        if(sharedPref != null) {
            sharedPref.edit().putString(BRAND_STYLE_ID, val).apply();
        }
    }

    /**
     * The brand style hash and its response are saved by separate setters, each with its own
     * apply, so they are not written as one atomic edit; the widget hash and its response work the
     * same way.
     */
    void setBrandStyleResponse(String val){
        if(sharedPref != null) {
            sharedPref.edit().putString(BRAND_STYLE_RESPONSE, val).apply();
        }
    }

    void setBusinessIconUrl(String val){
        if(sharedPref != null) {
            sharedPref.edit().putString(BUSINESS_ICON_URL, val).apply();
        }
    }

    void setConversationColor(String val){
        if(sharedPref != null) {
            sharedPref.edit().putString(CONVERSATION_COLOR, val).apply();
        }
    }

    /**
     * Boolean setters always store the flag, and unlike the string setters they cannot clear a
     * key, so once a value is written the getter's default no longer applies.
     */
    void setEmojiPicker(boolean val){
        if(sharedPref != null) {
            sharedPref.edit().putBoolean(EMOJI_PICKER, val).apply();
        }
    }

    void setFileUploadEnabled(boolean val){
        if(sharedPref != null) {
            sharedPref.edit().putBoolean(FILE_UPLOAD_ENABLED, val).apply();
        }
    }

    void setHeaderText(String val){
        if(sharedPref != null) {
            sharedPref.edit().putString(HEADER_TEXT, val).apply();
        }
    }

    void setHeaderLanguageVariants(String val){
        if(sharedPref != null) {
            sharedPref.edit().putString(HEADER_LANGUAGE_VARIANTS, val).apply();
        }
    }

    void setImageUploadEnabled(boolean val){
        if(sharedPref != null) {
            sharedPref.edit().putBoolean(IMAGE_UPLOAD_ENABLED, val).apply();
        }
    }

    void setIntroPaneFixed(boolean val){
        if(sharedPref != null) {
            sharedPref.edit().putBoolean(INTRO_PANE_FIXED, val).apply();
        }
    }

    void setIntroductionText(String val){
        if(sharedPref != null) {
            sharedPref.edit().putString(INTRODUCTION_TEXT, val).apply();
        }
    }

    void setOutboundReadReceipts(boolean val){
        if(sharedPref != null) {
            sharedPref.edit().putBoolean(OUTBOUND_READ_RECEIPTS, val).apply();
        }
    }

    void setShareLocationEnabled(boolean val){
        if(sharedPref != null) {
            sharedPref.edit().putBoolean(SHARE_LOCATION_ENABLED, val).apply();
        }
    }

    void setSupportedFileExtensions(String val){
        if(sharedPref != null) {
            sharedPref.edit().putString(SUPPORTED_FILE_EXTENSIONS, val).apply();
        }
    }

    void setTypingIndicatorEnabled(boolean val){
        if(sharedPref != null) {
            sharedPref.edit().putBoolean(TYPING_INDICATOR_ENABLED, val).apply();
        }
    }

    void setWidgetHash(String val){
        if(sharedPref != null) {
            sharedPref.edit().putString(WIDGET_HASH, val).apply();
        }
    }

    void setWidgetHashResponse(String val){
        if(sharedPref != null) {
            sharedPref.edit().putString(WIDGET_HASH_RESPONSE, val).apply();
        }
    }

    void setWidgetId(String val){
        if(sharedPref != null) {
            sharedPref.edit().putString(WIDGET_ID, val).apply();
        }
    }

    /**
     * String getters return null both when the key was never saved and when the handle is null, so
     * callers cannot tell those cases apart and must handle null.
     */
    String getActionColor(){
        if(sharedPref != null){
            return sharedPref.getString(ACTION_COLOR, null);
        }
        return null;
    }

    String getBrandColor(){
        if(sharedPref != null){
            return sharedPref.getString(BRAND_COLOR, null);
        }
        return null;
    }

    String getBrandStyleHash(){
        if(sharedPref != null){
            return sharedPref.getString(BRAND_STYLE_HASH, null);
        }
        return null;
    }

    String getBrandStyleId(){
        if(sharedPref != null){
            return sharedPref.getString(BRAND_STYLE_ID, null);
        }
        return null;
    }

    String getBrandStyleResponse(){
        if(sharedPref != null){
            return sharedPref.getString(BRAND_STYLE_RESPONSE, null);
        }
        return null;
    }

    String getBusinessIconUrl(){
        if(sharedPref != null){
            return sharedPref.getString(BUSINESS_ICON_URL, null);
        }
        return null;
    }

    String getConversationColor(){
        if(sharedPref != null){
            return sharedPref.getString(CONVERSATION_COLOR, null);
        }
        return null;
    }

    /**
     * Defaults to true, so file upload counts as enabled before any value is saved; image upload,
     * share location, outbound read receipts and the typing indicator share this true default.
     */
    boolean isFileUploadEnabled(){
        if(sharedPref != null){
            return sharedPref.getBoolean(FILE_UPLOAD_ENABLED, true);
        }
        return true;
    }

    String getHeaderText(){
        if(sharedPref != null){
            return sharedPref.getString(HEADER_TEXT, null);
        }
        return null;
    }

    String getHeaderLanguageVariants(){
        if(sharedPref != null){
            return sharedPref.getString(HEADER_LANGUAGE_VARIANTS, null);
        }
        return null;
    }

    boolean isImageUploadEnabled(){
        if(sharedPref != null){
            return sharedPref.getBoolean(IMAGE_UPLOAD_ENABLED, true);
        }
        return true;
    }

    String getIntroductionText(){
        if(sharedPref != null){
            return sharedPref.getString(INTRODUCTION_TEXT, null);
        }
        return null;
    }

    boolean isShareLocationEnabled(){
        if(sharedPref != null){
            return sharedPref.getBoolean(SHARE_LOCATION_ENABLED, true);
        }
        return true;
    }

    String getSupportedFileExtensions(){
        if(sharedPref != null){
            return sharedPref.getString(SUPPORTED_FILE_EXTENSIONS, null);
        }
        return null;
    }

    String getWidgetHash(){
        if(sharedPref != null){
            return sharedPref.getString(WIDGET_HASH, null);
        }
        return null;
    }

    String getWidgetHashResponse(){
        if(sharedPref != null){
            return sharedPref.getString(WIDGET_HASH_RESPONSE, null);
        }
        return null;
    }

    void setAgentId(String val){
        if(sharedPref != null) {
            sharedPref.edit().putString(AGENT_ID, val).apply();
        }
    }

    String getAgentId(){
        if(sharedPref != null){
            return sharedPref.getString(AGENT_ID, null);
        }
        return null;
    }

    String getWidgetId(){
        if(sharedPref != null){
            return sharedPref.getString(WIDGET_ID, null);
        }
        return null;
    }

    /**
     * Defaults to false, so the emoji picker counts as off until setEmojiPicker(true) is called.
     */
    boolean isEmojiPicker(){
        if(sharedPref != null){
            return sharedPref.getBoolean(EMOJI_PICKER, false);
        }
        return false;
    }

    /**
     * False when unset, so the intro pane is treated as not fixed until a value is saved.
     */
    boolean isIntroPaneFixed(){
        if(sharedPref != null){
            return sharedPref.getBoolean(INTRO_PANE_FIXED, false);
        }
        return false;
    }

    /**
     * True when unset; only a stored false makes this return false.
     */
    boolean isOutboundReadReceipts(){
        if(sharedPref != null){
            return sharedPref.getBoolean(OUTBOUND_READ_RECEIPTS, true);
        }
        return true;
    }

    /**
     * The null-handle branch returns the same true as a missing key, so both missing cases agree.
     */
    boolean isTypingIndicatorEnabled(){
        if(sharedPref != null){
            return sharedPref.getBoolean(TYPING_INDICATOR_ENABLED, true);
        }
        return true;
    }
}
