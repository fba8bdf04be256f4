package com.lannodex.commons.commons.image;

import android.app.Activity;
import android.content.Context;
import android.media.MediaScannerConnection;
import android.util.DisplayMetrics;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import java.io.File;

public class ImageUtils {

    /**
     * Hands a captured photo to the media scanner.
     */
    public static void processImageFile(File file, Context context) {
        MediaScannerConnection.scanFile(context, new String[]{file.getAbsolutePath()}, new String[]{"image/jpeg"}, null);
    }

    /**
     * Hands a recorded video to the media scanner.
     */
    public static void processVideoFile(File file, Context context) {
        MediaScannerConnection.scanFile(context, new String[]{file.getAbsolutePath()}, new String[]{"video/mp4"}, null);
    }

    public static int getLargestScreenDimension(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return Math.max(metrics.widthPixels, metrics.heightPixels);
    }

    /**
     * Half the largest screen dimension: the size of an image in a message row.
     */
    public static int getScreenImageSize(Activity activity) {
        return getLargestScreenDimension(activity) / 2;
    }

    public static FragmentManager getSupportFragmentManager(Activity activity) {
        return ((FragmentActivity) activity).getSupportFragmentManager();
    }
}
