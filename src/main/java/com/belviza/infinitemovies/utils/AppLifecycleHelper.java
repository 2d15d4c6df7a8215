package com.belviza.infinitemovies.utils;

import android.content.Context;

import com.belviza.infinitemovies.bean.AdDataBean;
import com.belviza.infinitemovies.http.MoviesHttpApi;
import com.belviza.infinitemovies.parser.AdParser;
import com.belviza.infinitemovies.request.BaseRequest;
import com.belviza.infinitemovies.request.RequestListener;
import com.letv.http.model.ApiResponse;
import com.letv.http.model.ApiResult;

/**
 * App-wide work the screens share: the ads of each page.
 */
public class AppLifecycleHelper {

    private final Context context;

    public AppLifecycleHelper(Context context) {
        this.context = context;
    }

    /**
     * Loads the ads of a page ("home", "channel_banner", ...) and hands them to the listener.
     */
    public void requestAd(String page, RequestListener listener) {
        new AdRequest(context, page, listener).start();
    }

    static class AdRequest extends BaseRequest {
        private final String page;
        private final RequestListener listener;

        AdRequest(Context context, String page, RequestListener listener) {
            super(context);
            this.page = page;
            this.listener = listener;
        }

        @Override
        public boolean onPreExecute() {
            listener.onPreRequest();
            return super.onPreExecute();
        }

        @Override
        public ApiResult<AdDataBean> doInBackground() {
            return MoviesHttpApi.requestAd(new AdParser(page), page);
        }

        @Override
        public void onPostExecute(int statusCode, ApiResponse dataEntity) {
            listener.onRequestSuccess(statusCode, dataEntity);
        }

        @Override
        public void netNull() {
            super.netNull();
            listener.onRequestFailed();
        }

        @Override
        public void netErr(int statusCode, String message) {
            super.netErr(statusCode, message);
            listener.onRequestFailed();
        }

        @Override
        public void dataNull(int statusCode, String message) {
            super.dataNull(statusCode, message);
            listener.onRequestFailed();
        }
    }
}
