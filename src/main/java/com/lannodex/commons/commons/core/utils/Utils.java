package com.lannodex.commons.commons.core.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;

import androidx.core.graphics.ColorUtils;

public class Utils {

    public static String getMetaDataValue(Context context, String metaDataName) {
        try {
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
        return ColorUtils.calculateLuminance(backgroundColor) > 0.5 ? Color.BLACK : Color.WHITE;
    }

    /**
     * False for a destroyed or finishing activity, where Glide refuses to load.
     */
    public static boolean isValidContextForGlide(Context context) {
        if (context instanceof Activity) {
            return !((Activity) context).isDestroyed() && !((Activity) context).isFinishing();
        }
        return context != null;
    }
}
