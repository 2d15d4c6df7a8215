package com.belviza.infinitemovies.utils;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.ImageView;

import java.lang.ref.SoftReference;
import java.util.HashMap;
import java.util.Map;

/**
 * Loads the album screen's photos off the main thread and keeps them while memory allows.
 */
public class BitmapCache {

    public interface OnBitmapLoadListener {
        /**
         * params[0] is the source path the bitmap was asked for.
         */
        void onBitmapLoaded(ImageView iv, Bitmap bmp, Object... params);
    }

    private final Map<String, SoftReference<Bitmap>> cache = new HashMap<String, SoftReference<Bitmap>>();
    private final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Hands the bitmap of sourcePath to the listener on the main thread: from memory when it is
     * still there, else decoded from the thumbnail (or the source when there is none).
     */
    public void displayBitmap(final ImageView iv, final String thumbPath, final String sourcePath,
                              final OnBitmapLoadListener listener) {
        Bitmap cached = get(sourcePath);
        if (cached != null) {
            listener.onBitmapLoaded(iv, cached, sourcePath);
            return;
        }
        new Thread() {
            @Override
            public void run() {
                final Bitmap bitmap = BitmapUtils.decodeBitmap(TextUtils.isEmpty(thumbPath)
                        ? sourcePath : thumbPath);
                if (bitmap != null) {
                    put(sourcePath, bitmap);
                }
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onBitmapLoaded(iv, bitmap, sourcePath);
                    }
                });
            }
        }.start();
    }

    private synchronized Bitmap get(String path) {
        SoftReference<Bitmap> ref = cache.get(path);
        return ref != null ? ref.get() : null;
    }

    private synchronized void put(String path, Bitmap bitmap) {
        cache.put(path, new SoftReference<Bitmap>(bitmap));
    }
}
