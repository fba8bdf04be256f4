package com.lannodex.core.api.attachment;

import android.content.Context;

import java.io.File;

public class FileClientService {

    /**
     * A file of that name in the app's external files folder for its kind ("image", "video" or
     * "other"), its folder created; the FileProvider's paths cover it.
     */
    public static File getFilePath(String fileName, Context context, String contentType) {
        String folder = contentType.startsWith("image") ? "image" : contentType.startsWith("video") ? "video" : "other";
        File dir = new File(context.getExternalFilesDir(null), folder);
        dir.mkdirs();
        return new File(dir, fileName);
    }
}
