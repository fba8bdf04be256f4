package com.lannodex.core.api.attachment;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;

import com.lannodex.core.api.conversation.Message;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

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

    /**
     * The image at that address, or null when it can't be had.
     */
    public Bitmap loadMessageImage(Context context, String url) {
        return loadImage(url, 0, 0);
    }

    /**
     * The thumbnail the server keeps of the message's file, decoded near that size; null when
     * there is none or it can't be had.
     */
    public Bitmap loadThumbnailImage(Context context, Message message, int width, int height) {
        if (message.getFileMeta() == null || message.getFileMeta().getThumbnailUrl() == null) return null;
        return loadImage(message.getFileMeta().getThumbnailUrl(), width, height);
    }

    private Bitmap loadImage(String url, int width, int height) {
        try (InputStream in = new URL(url).openStream()) {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) != -1; ) bytes.write(buffer, 0, n);
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeByteArray(bytes.toByteArray(), 0, bytes.size(), options);
            options.inSampleSize = 1;
            while (width > 0 && height > 0 && options.outWidth / (options.inSampleSize * 2) >= width && options.outHeight / (options.inSampleSize * 2) >= height) {
                options.inSampleSize *= 2;
            }
            options.inJustDecodeBounds = false;
            return BitmapFactory.decodeByteArray(bytes.toByteArray(), 0, bytes.size(), options);
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * The first frame of a video file, or null when it can't be read.
     */
    public Bitmap getVideoThumbnail(String path) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            return retriever.getFrameAtTime();
        } catch (RuntimeException e) {
            return null;
        } finally {
            try {
                retriever.release();
            } catch (IOException e) {
                // nothing held
            }
        }
    }
}
