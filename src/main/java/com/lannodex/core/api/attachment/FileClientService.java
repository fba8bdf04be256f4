package com.lannodex.core.api.attachment;

import android.content.Context;
import android.graphics.Bitmap;

import com.lannodex.core.api.conversation.Message;

import java.io.File;

public class FileClientService {

    public FileClientService(Context context) {
    }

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

    public Bitmap loadMessageImage(Context context, String url) {
        throw new UnsupportedOperationException("Not implemented yet: message image.");
    }

    public Bitmap loadThumbnailImage(Context context, Message message, int width, int height) {
        throw new UnsupportedOperationException("Not implemented yet: thumbnail.");
    }

    public Bitmap getVideoThumbnail(String path) {
        throw new UnsupportedOperationException("Not implemented yet: video frame.");
    }
}
