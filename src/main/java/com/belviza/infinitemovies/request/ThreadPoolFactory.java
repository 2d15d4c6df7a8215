/*
 * Creates ThreadPool instances and falls back to one shared default configuration when passed
 * null.
 */
package com.belviza.infinitemovies.request;

/**
 * 线程池工厂
 * 
 */

public class ThreadPoolFactory {
    /** 默认属性 **/
    private static final ThreadPoolConfig defaultOptions;

    static {
        defaultOptions = new ThreadPoolConfig();
        defaultOptions.setMaxPoolSize(5);
        // The defaults give ten worker threads, a 100 ms wait and no re-queueing of tasks whose
        // run returns false.
        defaultOptions.setCorePoolSize(10);
        defaultOptions.setQueueCapacity(100);
        defaultOptions.setAllowCoreTimeout(false);
    }

    public static ThreadPool createPool(ThreadPoolConfig options) {
        ThreadPool pool = buildPool(options);
        return pool;
    }

    private static ThreadPool buildPool(ThreadPoolConfig options) {
        options = null == options ? defaultOptions : options;
        ThreadPool pool = new ThreadPool(options);
        return pool;
    }

}
