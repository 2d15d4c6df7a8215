/*
 * Sharing helpers built around UMeng's ShareAction, plus small image and stream utilities. share
 * assembles one action per call from a ShareContent and attaches ShareResultListener for the
 * outcome toast. compressBitmap turns a bitmap into square JPEG bytes, readBytes drains a stream
 * into an array, and loadImage hands a URL to the Universal Image Loader singleton.
 */
package com.belviza.infinitemovies.share;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.text.TextUtils;

import com.belviza.infinitemovies.bean.ShareContent;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

public class ShareUtils {

    /**
     * loadImage takes this as a parameter but does not read it.
     */
    public static enum SharePlatform {
        WEIBO, QZONE, WEIXIN, FRIEND;
    }


    /**
     * The square side is the smaller dimension. A 720x1280 bitmap gives 720x720, and 1280x720 also
     * gives 720x720.
     */
    public static byte[] compressBitmap(Bitmap bitmap, boolean shouldRecycle) {
        int width;
        int height;

        if (bitmap.getHeight() > bitmap.getWidth()) {
            width = bitmap.getWidth();
            height = bitmap.getWidth();
        } else {
            width = bitmap.getHeight();
            height = bitmap.getHeight();
        }

        // RGB_565 has no alpha channel, so any transparency is dropped before JPEG encoding.
        Bitmap mBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);
        Canvas mCan = new Canvas(mBitmap);

        while (true) {

            // Source and destination rectangles are the same, so the top-left square is copied
            // unscaled.
            mCan.drawBitmap(bitmap, new Rect(0, 0, width, height), new Rect(0,
                    0, width, height), null);

            // The source bitmap is recycled only when the caller asks for it. The square bitmap is
            // always recycled after compression, so only the returned bytes remain.
            if (shouldRecycle) {
                bitmap.recycle();
            }
            ByteArrayOutputStream mbos = new ByteArrayOutputStream();
            // Quality 100 keeps maximum JPEG quality, so the crop and the alpha loss are the only
            // reductions.
            mBitmap.compress(Bitmap.CompressFormat.JPEG, 100, mbos);

            mBitmap.recycle();

            byte[] short_jpeg = mbos.toByteArray();

            try {
                mbos.close();
            } catch (Exception e) {
                width = bitmap.getHeight();
                height = bitmap.getHeight();
                continue;
            }
            return short_jpeg;
        }
    }

    /**
     * Reads one byte at a time until -1 and returns the bytes, or null on any exception. The input
     * stream is left open for the caller.
     */
    public static byte[] readBytes(InputStream is) {
        byte[] resultBytes = null;
        ByteArrayOutputStream baos;
        try {
            baos = new ByteArrayOutputStream();
            int b;
            while ((b = is.read()) != -1) {
                baos.write(b);
            }
            resultBytes = baos.toByteArray();
            baos.close();
            return resultBytes;
        } catch (Exception e) {
            e.printStackTrace();
            resultBytes = null;
        }
        return resultBytes;
    }


    public static void loadImage(String url, SharePlatform platform,
                                 ImageLoadingListener listener) {
        ImageLoader.getInstance().loadImage(url, listener);
    }


    /**
     * Every action gets the platform, the result callback and an image from the content's image
     * URL. The title is added only when it is non-empty.
     */
    public static void share(Activity activity, ShareContent content,
                             SHARE_MEDIA media) {
        ShareAction action = new ShareAction(activity).setPlatform(media)
                .setCallback(new ShareResultListener(activity))
                .withMedia(new UMImage(activity, content.getImageUrl()));

        if (!TextUtils.isEmpty(content.getTitle())) {
            action.withTitle(content.getTitle());
        }
        // Weibo receives the link inside its text, joined by a space: content "Watch X" with link
        // L becomes "Watch X L". Other platforms get the link as the target URL.
        if (SHARE_MEDIA.SINA == media) {
            action.withText(content.getContent() + " " + content.getLink());
        } else {
            action.withText(content.getContent()).withTargetUrl(content.getLink());
        }
        action.share();
    }
}
