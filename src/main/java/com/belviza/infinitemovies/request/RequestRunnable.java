/*
 * Fetches data with HtmlParser synchronously on whichever thread runs it, using the key, category
 * and tag fixed at construction. The result's data type decides between onRequestSuccess, which
 * receives the status code and the HtmlResult, and onRequestFailed. The thread name is logged at
 * the start and at the end.
 */
package com.belviza.infinitemovies.request;

import com.belviza.infinitemovies.bean.HtmlResult;
import com.belviza.infinitemovies.http.MoviesHttpApi;
import com.belviza.infinitemovies.parser.HtmlParser;
import com.belviza.infinitemovies.utils.ActionUtils;
import com.belviza.infinitemovies.utils.LogUtil;
import com.letv.http.model.ApiResult;

public class RequestRunnable implements Runnable {

    private String key;
    private String category;
    private String tag;
    int requestType;

    /**
     * Built per instance with a reference back to this runnable, before the constructor body runs;
     * it is package-visible, so the null checks guard against a reassignment.
     */
    RequestListener<HtmlResult> callback = new RequestRunnableCallback(this);

    public RequestRunnable(int userType, String key, String category, String tag) {
        this.requestType = userType;
        this.key = key;
        this.category = category;
        this.tag = tag;
    }

    @Override
    public void run() {
        LogUtil.e(ActionUtils.TAG, "!!!!!!!!!!!!" + Thread.currentThread().getName() + " Start");
        ApiResult result = MoviesHttpApi.requestWithExtras(new HtmlParser(), key, category, tag);
        // 259 marks a successful response
        if (result.getDataType() == 259) {
            if (callback != null) {
                callback.onRequestSuccess(result.getStatusCode(), (HtmlResult) result.getDataEntity());
            }
        } else {
            if (callback != null) {
                callback.onRequestFailed();
            }
        }
        LogUtil.e(ActionUtils.TAG, "!!!!!!!!!!!!" + Thread.currentThread().getName() + " End");
    }


}
