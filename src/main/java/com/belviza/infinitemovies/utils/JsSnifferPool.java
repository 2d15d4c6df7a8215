package com.belviza.infinitemovies.utils;

import android.text.TextUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Fetches the API pages a sniff needs, in parallel, for the JS sniff. A round is: reset, submit
 * the pages, shut down, wait until finished, then read the contents of the pages that answered.
 */
public class JsSnifferPool {
    private static final String TAG = "JsSnifferPool";
    private static final int POOL_SIZE = 4;

    private static JsSnifferPool sInstance;

    private ExecutorService mExecutor;
    private final List<String> mContents = Collections.synchronizedList(new ArrayList<String>());

    private JsSnifferPool() {
        mExecutor = Executors.newFixedThreadPool(POOL_SIZE);
    }

    public static synchronized JsSnifferPool getInstance() {
        if (sInstance == null) {
            sInstance = new JsSnifferPool();
        }
        return sInstance;
    }

    /**
     * Starts a new round: the old pool is dropped and the contents cleared.
     */
    public synchronized void reset() {
        mExecutor.shutdownNow();
        mExecutor = Executors.newFixedThreadPool(POOL_SIZE);
        mContents.clear();
    }

    /**
     * Fetches every API URL with the page as referer and the given user agent, each within the
     * timeout in ms; the calls run on the pool and are not waited for here.
     */
    public synchronized void submitTasks(List<String> apiList, final String referer,
            final String userAgent, final long timeout) throws InterruptedException, ExecutionException {
        if (apiList == null) {
            return;
        }
        final ExecutorService executor = mExecutor;
        for (final String api : apiList) {
            if (TextUtils.isEmpty(api)) {
                continue;
            }
            mExecutor.submit(new Runnable() {
                @Override
                public void run() {
                    String content = fetch(api, referer, userAgent, (int) timeout);
                    if (!TextUtils.isEmpty(content)) {
                        synchronized (JsSnifferPool.this) {
                            if (executor == mExecutor) {
                                mContents.add(content);
                            }
                        }
                    }
                }
            });
        }
    }

    /**
     * No more tasks are taken; those submitted run to their end.
     */
    public synchronized void shutdown() {
        mExecutor.shutdown();
    }

    public synchronized boolean isFinished() {
        return mExecutor.isTerminated();
    }

    public List<String> getContents() {
        synchronized (mContents) {
            return new ArrayList<String>(mContents);
        }
    }

    private static String fetch(String api, String referer, String userAgent, int timeout) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(api).openConnection();
            connection.setConnectTimeout(timeout);
            connection.setReadTimeout(timeout);
            if (!TextUtils.isEmpty(referer)) {
                connection.setRequestProperty("Referer", referer);
            }
            if (!TextUtils.isEmpty(userAgent)) {
                connection.setRequestProperty("User-Agent", userAgent);
            }
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }
            InputStream in = connection.getInputStream();
            try {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                }
                return new String(out.toByteArray(), StandardCharsets.UTF_8);
            } finally {
                in.close();
            }
        } catch (IOException e) {
            LogUtil.e(TAG, "api not fetched: " + api, e);
            return null;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
