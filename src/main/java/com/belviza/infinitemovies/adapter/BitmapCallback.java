/*
 * Applies a loaded bitmap to an ImageView only if the view still wants it.
 */
package com.belviza.infinitemovies.adapter;

import android.graphics.Bitmap;
import android.util.Log;
import android.widget.ImageView;

import com.belviza.infinitemovies.utils.BitmapCache;

class BitmapCallback implements BitmapCache.OnBitmapLoadListener {
    final ImageSelectAdapter owner;

    BitmapCallback(ImageSelectAdapter imageSelectAdapter) {
        owner = imageSelectAdapter;
    }

    @Override
    public void onBitmapLoaded(ImageView iv, Bitmap bmp, Object... params) {
        if (iv == null || bmp == null) {
            Log.e(owner.tag, "callback, bmp null");
            return;
        }
        // params[0] must be the String key the load started with. It is compared with the view's
        // tag, so a recycled view that now shows another item keeps its image.
        String key = (String) params[0];
        if (key != null && key.equals((String) iv.getTag()))
            iv.setImageBitmap(bmp);
        else
            Log.e(owner.tag, "callback, bmp not match");
    }
}
