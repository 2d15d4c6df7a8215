package com.belviza.infinitemovies.utils;

public class HttpUtils {

    /**
     * The outcome of a log upload: the server's answer, a refused request (HTTP status) or an
     * error on the way.
     */
    public interface HttpCallback {
        void onSuccess(int id, String result);

        void onFailure(int id);

        void onError(int id);
    }
}
