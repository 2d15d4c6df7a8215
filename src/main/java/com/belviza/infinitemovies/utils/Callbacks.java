package com.belviza.infinitemovies.utils;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.util.HashMap;
import java.util.Map;

/**
 * Uploads a user's photo (the avatar) and tells the registered callback, on the main thread,
 * how it went.
 */
public class Callbacks {

    private static Callbacks instance;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private UploadCallback uploadCallback;

    /**
     * Every step has an empty default, so a screen takes only the ones it wants.
     */
    public interface UploadCallback {
        default void onStart(int resultType) {
        }

        default void onUploadProgress(int progress) {
        }

        default void onUploadResult(int status, String result) {
        }

        default void onComplete(int resultType) {
        }

        default void onUploadFailed(int status) {
        }

        default void onError(int resultType, String msg) {
        }
    }

    public static synchronized Callbacks getInstance() {
        if (instance == null) {
            instance = new Callbacks();
        }
        return instance;
    }

    public void setUploadCallback(UploadCallback callback) {
        uploadCallback = callback;
    }

    /**
     * Sends the file with the user's token and the extra params on a thread of its own.
     */
    public void upload(final String filePath, String token, final String url, Map<String, String> extraParams) {
        final UploadCallback callback = uploadCallback;
        final Map<String, String> params = new HashMap<String, String>(extraParams);
        params.put("token", token);
        new Thread() {
            @Override
            public void run() {
                post(callback, new Step(Step.START, 0, null));
                try {
                    HttpURLConnection conn = CacheWriter.postFile(new File(filePath), "", url, params, null);
                    try {
                        int status = conn.getResponseCode();
                        if (status == HttpURLConnection.HTTP_OK) {
                            post(callback, new Step(Step.RESULT, status, CacheWriter.readBody(conn.getInputStream())));
                        } else {
                            post(callback, new Step(Step.FAILED, status, "HTTP " + status));
                        }
                    } finally {
                        conn.disconnect();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    post(callback, new Step(Step.FAILED, -1, e.getMessage()));
                }
            }
        }.start();
    }

    private void post(final UploadCallback callback, final Step step) {
        if (callback == null) {
            return;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (step.kind == Step.START) {
                    callback.onStart(step.status);
                    callback.onUploadProgress(0);
                } else if (step.kind == Step.RESULT) {
                    callback.onUploadProgress(100);
                    callback.onUploadResult(step.status, step.text);
                    callback.onComplete(step.status);
                } else {
                    callback.onUploadFailed(step.status);
                    callback.onError(step.status, step.text);
                }
            }
        });
    }

    private static class Step {
        static final int START = 0;
        static final int RESULT = 1;
        static final int FAILED = 2;

        final int kind;
        final int status;
        final String text;

        Step(int kind, int status, String text) {
            this.kind = kind;
            this.status = status;
            this.text = text;
        }
    }
}
