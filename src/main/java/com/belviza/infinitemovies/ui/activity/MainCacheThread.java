/*
 * Background thread that reads the entry cached under ActionUtils.CACHE_KEY, with the activity as
 * context, and writes it back. This keeps the cache I/O off the thread that starts it.
 */
package com.belviza.infinitemovies.ui.activity;

import com.belviza.infinitemovies.utils.ActionUtils;

class MainCacheThread extends Thread {
    final MainActivity activity;

    MainCacheThread(MainActivity mainActivity) {
        this.activity=mainActivity;
    }

    @Override
    public void run() {
        // The thread was built without a target Runnable, so super.run() does nothing before the
        // cache work.
        super.run();
        // Reads the cached entry and writes it back under the same key.
        ActionUtils
                .writeCache(
                        ActionUtils
                                .readCache(
                                        activity,
                                        ActionUtils.CACHE_KEY),
                        ActionUtils.CACHE_KEY);
    }
}
