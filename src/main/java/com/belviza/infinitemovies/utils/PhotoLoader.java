package com.belviza.infinitemovies.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * Reads the device's images from the media store, grouped into albums by their folder, each with
 * its thumbnail where the store has one.
 */
public class PhotoLoader {

    private static PhotoLoader instance;

    private ContentResolver resolver;
    private final HashMap<String, String> thumbnails = new HashMap<String, String>();
    private final LinkedHashMap<String, ImageAlbum> albums = new LinkedHashMap<String, ImageAlbum>();
    private boolean loaded;

    public static synchronized PhotoLoader getInstance() {
        if (instance == null) {
            instance = new PhotoLoader();
        }
        return instance;
    }

    public void init(Context context) {
        resolver = context.getContentResolver();
    }

    /**
     * Reads the store again when refresh is set or nothing was read yet; otherwise gives the
     * albums read before.
     */
    public List<ImageAlbum> getAlbums(boolean refresh) {
        if (refresh || !loaded) {
            loadThumbnails();
            loadImages();
            loaded = true;
        }
        return new ArrayList<ImageAlbum>(albums.values());
    }

    private void loadThumbnails() {
        thumbnails.clear();
        Cursor cursor = resolver.query(MediaStore.Images.Thumbnails.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Thumbnails.IMAGE_ID, MediaStore.Images.Thumbnails.DATA},
                null, null, null);
        if (cursor == null) {
            return;
        }
        while (cursor.moveToNext()) {
            thumbnails.put(cursor.getString(0), cursor.getString(1));
        }
        cursor.close();
    }

    private void loadImages() {
        albums.clear();
        Cursor cursor = resolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media._ID, MediaStore.Images.Media.BUCKET_ID,
                        MediaStore.Images.Media.BUCKET_DISPLAY_NAME, MediaStore.Images.Media.DATA},
                null, null, null);
        if (cursor == null) {
            return;
        }
        while (cursor.moveToNext()) {
            ImageItem item = new ImageItem();
            item.setImageId(cursor.getString(0));
            item.setImagePath(cursor.getString(3));
            item.setThumbnailPath(thumbnails.get(item.getImageId()));
            item.setBitFile(new File(item.getImagePath()));
            ImageAlbum album = albums.get(cursor.getString(1));
            if (album == null) {
                album = new ImageAlbum();
                album.title = cursor.getString(2);
                album.images = new ArrayList<ImageItem>();
                albums.put(cursor.getString(1), album);
            }
            album.images.add(item);
            album.count++;
        }
        cursor.close();
    }
}
