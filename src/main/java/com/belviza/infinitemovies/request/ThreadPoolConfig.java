/*
 * Plain holder for pool settings, which CancelableTask fills and hands to
 * ThreadPoolFactory.createPool.
 */
package com.belviza.infinitemovies.request;

public class ThreadPoolConfig {

    /**
     * Every field defaults to 0 or false until set; CancelableTask sets core 5, max 6, queue 1000
     * and no core timeout.
     */
    private int corePoolSize;
    private int maxPoolSize;
    private int queueCapacity;
    private boolean allowCoreTimeout;

    public int getCorePoolSize() {
        return corePoolSize;
    }

    public void setCorePoolSize(int corePoolSize) {
        this.corePoolSize = corePoolSize;
    }

    public int getMaxPoolSize() {
        return maxPoolSize;
    }

    public void setMaxPoolSize(int maxPoolSize) {
        this.maxPoolSize = maxPoolSize;
    }

    public int getQueueCapacity() {
        return queueCapacity;
    }

    public void setQueueCapacity(int queueCapacity) {
        this.queueCapacity = queueCapacity;
    }

    public boolean isAllowCoreTimeout() {
        return allowCoreTimeout;
    }

    public void setAllowCoreTimeout(boolean allowCoreTimeout) {
        this.allowCoreTimeout = allowCoreTimeout;
    }

}
