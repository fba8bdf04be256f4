package com.lannodex.commons.commons.image;

import android.graphics.Bitmap;
import android.util.LruCache;

import androidx.fragment.app.FragmentManager;

/**
 * An in-memory bitmap cache keyed by string, sized as a fraction of the app's memory. One cache
 * serves the process, so it outlives the screens that ask for it.
 */
public class ImageCache {
    private static ImageCache instance;
    private final LruCache<String, Bitmap> memoryCache;

    private ImageCache(float memoryFraction) {
        int size = Math.round(memoryFraction * Runtime.getRuntime().maxMemory() / 1024);
        memoryCache = new LruCache<String, Bitmap>(size) {
            @Override
            protected int sizeOf(String key, Bitmap bitmap) {
                return Math.max(1, bitmap.getByteCount() / 1024);
            }
        };
    }

    public static synchronized ImageCache getInstance(FragmentManager fragmentManager, float memoryFraction) {
        if (instance == null) instance = new ImageCache(memoryFraction);
        return instance;
    }

    public Bitmap getBitmap(String key) {
        return key != null ? memoryCache.get(key) : null;
    }

    public void addBitmap(String key, Bitmap bitmap) {
        if (key != null && bitmap != null) memoryCache.put(key, bitmap);
    }
}
