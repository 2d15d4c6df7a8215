package com.belviza.infinitemovies.config;

import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * A second image loader beside the global one, with its own configuration (the small logos and
 * icons).
 */
public class ImageLoaderManager extends ImageLoader {

    private static volatile ImageLoaderManager instance;

    protected ImageLoaderManager() {
    }

    public static ImageLoaderManager getInstance() {
        if (instance == null) {
            synchronized (ImageLoaderManager.class) {
                if (instance == null) {
                    instance = new ImageLoaderManager();
                }
            }
        }
        return instance;
    }

    public static ImageLoader getImageLoader() {
        return getInstance();
    }
}
