package com.belviza.infinitemovies.request;

import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Test;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public class ThreadPoolTest {

    private ThreadPool pool;

    @After
    public void tearDown() {
        pool.stop();
    }

    private static ThreadPool pool(int queueCapacity) {
        ThreadPoolConfig config = new ThreadPoolConfig();
        config.setCorePoolSize(1);
        config.setMaxPoolSize(5);
        config.setQueueCapacity(queueCapacity);
        return new ThreadPool(config);
    }

    private static Task task(final CountDownLatch seen, final boolean cancelled) {
        return new Task() {
            @Override
            public boolean run() {
                seen.countDown();
                return true;
            }

            @Override
            public void cancel() {
            }

            @Override
            public boolean isCancelled() {
                if (cancelled) {
                    seen.countDown();
                }
                return cancelled;
            }
        };
    }

    @Test
    public void cancelledTaskIsSkippedAndTheWorkerRunsTheNextOne() throws Exception {
        pool = pool(100);
        CountDownLatch skipped = new CountDownLatch(1);
        pool.addTask(task(skipped, true));
        assertTrue(skipped.await(2, TimeUnit.SECONDS));

        CountDownLatch ran = new CountDownLatch(1);
        pool.addTask(task(ran, false));
        assertTrue(ran.await(2, TimeUnit.SECONDS));
    }

    @Test
    public void taskAddedAfterTheWorkerWentIdleRunsWithoutATimedRecheck() throws Exception {
        pool = pool(0);
        CountDownLatch first = new CountDownLatch(1);
        pool.addTask(task(first, false));
        assertTrue(first.await(2, TimeUnit.SECONDS));
        Thread.sleep(200);

        CountDownLatch second = new CountDownLatch(1);
        pool.addTask(task(second, false));
        assertTrue(second.await(2, TimeUnit.SECONDS));
    }
}
