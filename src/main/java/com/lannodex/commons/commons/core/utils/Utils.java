/*
 * Static helpers over an Android Context: reading manifest meta-data, logging, choosing a text
 * color, checking a context before image loading, network state, duration formatting and an API
 * level check. Several methods only forward to another: getPackageName reads meta-data, log calls
 * printLog, and hasNougat calls isNougatOrAbove.
 */
package com.lannodex.commons.commons.core.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;

import androidx.core.graphics.ColorUtils;

import java.util.Locale;

public class Utils {

    public static String getMetaDataValue(Context context, String metaDataName) {
        try {
            // Meta-data comes from this app's own manifest entry. A missing bundle, a missing key
            // or an unknown package all give null, and any value type is returned through
            // toString, so an integer entry comes back as its digits.
            Bundle metaData = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
            Object value = metaData != null ? metaData.get(metaDataName) : null;
            return value != null ? value.toString() : null;
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    public static void printLog(Context context, String tag, String message) {
        Log.i(tag, message);
    }

    /**
     * Black on a light background, white on a dark one.
     */
    public static int getTextColorForBackground(int backgroundColor) {
        // Luminance runs from 0 to 1, and a luminance of exactly 0.5 gets white.
        return ColorUtils.calculateLuminance(backgroundColor) > 0.5 ? Color.BLACK : Color.WHITE;
    }

    /**
     * False for a destroyed or finishing activity, where Glide refuses to load.
     */
    public static boolean isValidContextForGlide(Context context) {
        if (context instanceof Activity) {
            return !((Activity) context).isDestroyed() && !((Activity) context).isFinishing();
        }
        // A context that is not an Activity is accepted whenever it is non-null.
        return context != null;
    }

    public static String getPackageName(Context context, String metaDataName) {
        return getMetaDataValue(context, metaDataName);
    }

    public static boolean isInternetAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing connectivity service and a missing active network both count as offline.
        NetworkInfo network = manager != null ? manager.getActiveNetworkInfo() : null;
        return network != null && network.isConnected();
    }

    /**
     * Milliseconds as m:ss, or h:mm:ss from one hour on.
     */
    public static String getFormattedDuration(long milliseconds) {
        // Integer division drops the leftover milliseconds, so 3725999 ms becomes 3725 s and gives
        // 1:02:05, while 59000 ms gives 0:59.
        long seconds = milliseconds / 1000;
        if (seconds >= 3600) {
            return String.format(Locale.US, "%d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60);
        }
        return String.format(Locale.US, "%d:%02d", seconds / 60, seconds % 60);
    }

    public static String getString(Context context, int resId) {
        return context.getString(resId);
    }

    public static void log(Context context, String tag, String message) {
        printLog(context, tag, message);
    }

    public static boolean isNougatOrAbove() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N;
    }

    public static boolean hasNougat() {
        return isNougatOrAbove();
    }
}
