/*
 * Keeps a cancel flag for tasks and owns one static pool shared by every subclass, with 5 core
 * threads, up to 6 threads, a queue of 1000 and core threads that never time out. cancel sets the
 * flag first and then removes the task from that pool.
 */
package com.belviza.infinitemovies.request;

public abstract class CancelableTask implements Task {

    protected boolean isCancel = false;

    @Override
    public void cancel() {
        isCancel = true;

        if (mThreadPool != null) {
            mThreadPool.removeTask(this);
        }
    }

    @Override
    public boolean isCancelled() {
        return isCancel;
    }

    protected static final ThreadPool mThreadPool;
    static {
        final ThreadPoolConfig config = new ThreadPoolConfig();
        config.setMaxPoolSize(6);
        config.setCorePoolSize(5);
        config.setQueueCapacity(1000);
        config.setAllowCoreTimeout(false);
        mThreadPool = ThreadPoolFactory.createPool(config);
    }
}
