/*
 * Wraps a CacheWriter.write call and its four arguments, captured at construction, in a Runnable
 * so the write can run later on whatever thread executes it.
 */
package com.belviza.infinitemovies.utils;

import java.io.File;
import java.util.Map;

final class CacheWriteTask implements Runnable {
    final File file;
    final String path;
    final String name;
    final Map params;

    CacheWriteTask(File file, String path, String name, Map params) {
        this.file = file;
        this.path = path;
        this.name = name;
        this.params = params;
    }

    @Override
    public void run() {
        CacheWriter.write(file, path, name, params);
    }
}
