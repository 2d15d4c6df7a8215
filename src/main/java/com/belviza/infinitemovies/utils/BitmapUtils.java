package com.belviza.infinitemovies.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Decoding, turning and saving of photos, and the photos of the report screen: cachedItems are
 * the ones the report holds, pendingItems the ones picked on the album screen.
 */
public class BitmapUtils {

    private static final int MAX_DECODE_SIZE = 1000;

    public static List<ImageItem> cachedItems = new ArrayList<ImageItem>();

    public static ArrayList<ImageItem> pendingItems = new ArrayList<ImageItem>();

    /**
     * How many photo uploads of the report have answered.
     */
    public static int loadState = 0;

    public static int retryCount = 0;

    /**
     * Makes target hold the items of source, in their order.
     */
    public static void copyList(List<ImageItem> target, List<ImageItem> source) {
        target.clear();
        target.addAll(source);
    }

    /**
     * Decodes the file scaled down by powers of two until neither side is over 1000 pixels.
     */
    public static Bitmap decodeLimitedFile(String path) throws IOException {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        FileInputStream in = new FileInputStream(new File(path));
        BitmapFactory.decodeStream(in, null, options);
        in.close();
        int scale = 1;
        while (options.outWidth / scale > MAX_DECODE_SIZE || options.outHeight / scale > MAX_DECODE_SIZE) {
            scale *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = scale;
        in = new FileInputStream(new File(path));
        Bitmap bitmap = BitmapFactory.decodeStream(in, null, options);
        in.close();
        return bitmap;
    }

    /**
     * Like decodeLimitedFile, but null when the file can't be read or decoded.
     */
    public static Bitmap decodeBitmap(String path) {
        try {
            return decodeLimitedFile(path);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * The degrees the photo's EXIF orientation says it must be turned by: 0, 90, 180 or 270.
     */
    public static int readPictureDegree(String path) {
        int degree = 0;
        try {
            ExifInterface exif = new ExifInterface(path);
            int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    degree = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    degree = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    degree = 270;
                    break;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return degree;
    }

    public static Bitmap rotateBitmap(int degree, Bitmap bitmap) {
        Matrix matrix = new Matrix();
        matrix.postRotate(degree);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /**
     * The bitmap after a round through JPEG at the given quality (0-100).
     */
    public static Bitmap compressBitmap(Bitmap bitmap, int quality) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        return BitmapFactory.decodeStream(new ByteArrayInputStream(out.toByteArray()));
    }

    public static void saveBitmap(Bitmap bitmap, String path, Bitmap.CompressFormat format) {
        try {
            FileOutputStream out = new FileOutputStream(new File(path));
            try {
                bitmap.compress(format, 100, out);
                out.flush();
            } finally {
                out.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
