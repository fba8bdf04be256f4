package com.lannodex.commons.commons.core.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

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
}
