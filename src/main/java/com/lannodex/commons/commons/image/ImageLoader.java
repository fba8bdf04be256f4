/*
 * The view's tag records which key the view is waiting for. A background result is therefore shown
 * only if no later request has retagged the view, which keeps a reused view from showing an older
 * image. Subclasses supply processBitmap, which runs on KBMTask's pool. Caching and display happen
 * in onPostExecute, on the main thread.
 */
package com.lannodex.commons.commons.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import androidx.fragment.app.FragmentManager;

import com.lannodex.commons.task.KBMAsyncTask;
import com.lannodex.commons.task.KBMTask;

/**
 * Loads an image for a view off the main thread: the loading image shows first, processBitmap
 * makes the bitmap from the data, and the result is cached under the data's text.
 */
public abstract class ImageLoader {
    private final Context context;
    private final int imageSize;
    private ImageCache imageCache;
    private int loadingImage;
    private boolean fadeIn = true;

    public ImageLoader(Context context, int imageSize) {
        this.context = context;
        this.imageSize = imageSize;
    }

    public ImageLoader(Context context, FragmentManager fragmentManager) {
        this(context, ImageUtils.getLargestScreenDimension(context));
        // The ten percent applies only if this is the first ImageCache request in the process.
        // Later requests get the existing cache, whatever fraction they pass.
        addImageCache(fragmentManager, 0.1F);
    }

    protected abstract Bitmap processBitmap(Object data);

    public void setLoadingImage(int resId) {
        loadingImage = resId;
    }

    public void setImageFadeIn(boolean fadeIn) {
        this.fadeIn = fadeIn;
    }

    public void addImageCache(FragmentManager fragmentManager, float memoryFraction) {
        imageCache = ImageCache.getInstance(fragmentManager, memoryFraction);
    }

    public void loadImage(final Object data, final ImageView imageView) {
        if (data == null || imageView == null) return;
        // The key is the data's text, so two data objects with equal toString output share one
        // cache entry.
        final String key = String.valueOf(data);
        Bitmap cached = imageCache != null ? imageCache.getBitmap(key) : null;
        if (cached != null) {
            imageView.setImageBitmap(cached);
            return;
        }
        if (loadingImage != 0) imageView.setImageResource(loadingImage);
        imageView.setTag(key);
        KBMTask.execute(new KBMAsyncTask<Void, Bitmap>() {
            @Override
            protected Bitmap doInBackground() {
                return processBitmap(data);
            }

            @Override
            protected void onPostExecute(Bitmap bitmap) {
                if (bitmap == null) return;
                // The bitmap is cached even when the view has moved on, so the next request for
                // this key is a hit.
                if (imageCache != null) imageCache.addBitmap(key, bitmap);
                if (!key.equals(imageView.getTag())) return;
                // A null bitmap returns earlier, which leaves the loading image in place.
                imageView.setImageBitmap(bitmap);
                if (fadeIn) {
                    // The fade runs only for background loads; a cache hit appears at once.
                    imageView.setAlpha(0f);
                    imageView.animate().alpha(1f);
                }
            }
        });
    }
}
