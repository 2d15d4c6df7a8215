package com.belviza.infinitemovies.utils;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * Objects kept across starts in the app's cache folder, one file per key.
 */
public class CacheManager {

    private static CacheManager instance;

    private final File cacheDir;

    private CacheManager(Context context) {
        cacheDir = new File(context.getCacheDir(), "objects");
        cacheDir.mkdirs();
    }

    public static synchronized CacheManager getInstance(Context context) {
        if (instance == null) {
            instance = new CacheManager(context.getApplicationContext());
        }
        return instance;
    }

    private File fileOf(String key) {
        return new File(cacheDir, Md5Utils.md5(key));
    }

    /**
     * The object stored under key, or null when there is none; a damaged entry throws.
     */
    public Object getCache(String key) throws IOException, ClassNotFoundException {
        File file = fileOf(key);
        if (!file.exists()) {
            return null;
        }
        ObjectInputStream in = new ObjectInputStream(new FileInputStream(file));
        try {
            return in.readObject();
        } finally {
            in.close();
        }
    }

    /**
     * Stores a Serializable object under key, replacing the one there.
     */
    public void putCache(String key, Object data) {
        try {
            FileOutputStream fileOut = new FileOutputStream(fileOf(key));
            try {
                ObjectOutputStream out = new ObjectOutputStream(fileOut);
                out.writeObject(data);
                out.flush();
            } finally {
                fileOut.close();
            }
        } catch (IOException e) {
            fileOf(key).delete();
            e.printStackTrace();
        }
    }

    public void removeCache(String key) {
        fileOf(key).delete();
    }
}
