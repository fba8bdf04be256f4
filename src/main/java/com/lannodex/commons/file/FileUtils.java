/*
 * File helpers built on a name's extension and a file's length.
 */
package com.lannodex.commons.file;

import java.io.File;
import java.net.URLConnection;
import java.util.Locale;

public class FileUtils {

    /**
     * The MIME type from the name's extension, or null when it is unknown.
     */
    public static String getMimeType(String name) {
        // Lowercasing lets "PHOTO.JPG" match the same type as "photo.jpg".
        return name != null ? URLConnection.guessContentTypeFromName(name.toLowerCase(Locale.ROOT)) : null;
    }

    public static String getFileSize(File file) {
        long bytes = file.length();
        if (bytes < 1024) return bytes + " B";
        // Sizes step by 1024 with one decimal, so 1536 bytes gives 1.5 KB.
        if (bytes < 1024 * 1024) return String.format(Locale.US, "%.1f KB", bytes / 1024f);
        return String.format(Locale.US, "%.1f MB", bytes / (1024f * 1024f));
    }

    public static String getFileSuffix(String name) {
        int dot = name != null ? name.lastIndexOf('.') : -1;
        // The suffix keeps the dot and starts at the last one, so "a.tar.gz" gives ".gz"; a name
        // with no dot, or null, gives an empty string.
        return dot != -1 ? name.substring(dot) : "";
    }

    public static boolean isVideoFile(String name) {
        String mimeType = getMimeType(name);
        return mimeType != null && mimeType.startsWith("video");
    }
}
