package com.belviza.infinitemovies.request;

import com.belviza.infinitemovies.bean.HtmlResult;
import com.belviza.infinitemovies.utils.ActionUtils;
import com.belviza.infinitemovies.utils.LogUtil;

/**
 * Logs the outcome of a RequestRunnable's page fetch.
 */
class RequestRunnableCallback implements RequestListener<HtmlResult> {

    final RequestRunnable runnable;

    RequestRunnableCallback(RequestRunnable runnable) {
        this.runnable = runnable;
    }

    @Override
    public void onPreRequest() {
        LogUtil.e(ActionUtils.TAG, "request type " + runnable.requestType + " started");
    }

    @Override
    public boolean onRequestFailed() {
        LogUtil.e(ActionUtils.TAG, "request type " + runnable.requestType + " failed");
        return false;
    }

    @Override
    public void onRequestSuccess(int statusCode, HtmlResult dataEntity) {
        String html = dataEntity == null ? null : dataEntity.getHtmlData();
        LogUtil.e(ActionUtils.TAG, "request type " + runnable.requestType + " got " + statusCode
                + ", " + (html == null ? 0 : html.length()) + " chars");
    }
}
