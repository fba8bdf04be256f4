package com.lannodex.commons.commons.image;

import android.content.Context;
import android.media.MediaScannerConnection;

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
}
