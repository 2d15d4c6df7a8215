/*
 * Passes the keyword given at construction to MoviesHttpApi.requestCustomUrl, parsed by a
 * CloudErrorParser, and reports the CloudErrorInfo result. The keyword is fixed once the request
 * is built; only the listener can be changed later. Unlike the requests that run the base handling
 * first, each failure hook here calls onRequestFailed before the base netNull, netErr or dataNull.
 */
package com.belviza.infinitemovies.request;

import android.content.Context;

import com.belviza.infinitemovies.bean.CloudErrorInfo;
import com.belviza.infinitemovies.http.MoviesHttpApi;
import com.belviza.infinitemovies.parser.CloudErrorParser;
import com.letv.http.model.ApiResponse;
import com.letv.http.model.ApiResult;

public class KeywordRequest extends BaseRequest {
    /**
     * These fields are package-private, so code in this package can read or replace them directly.
     */
    RequestListener<CloudErrorInfo> listener;
    String keyword;

    @Override
    public void onPostExecute(int statusCode, ApiResponse dataEntity) {
        notifySuccess(statusCode, (CloudErrorInfo) dataEntity);
    }

    public void setListener(RequestListener<CloudErrorInfo> listener) {
        this.listener = listener;
    }
    public KeywordRequest(Context context, String keyword) {
        super(context);
        this.keyword = keyword;
    }

    @Override
    public ApiResult<CloudErrorInfo> doInBackground() {
        CloudErrorParser parser = new CloudErrorParser();
        // A new parser is created on each run.
        return MoviesHttpApi.requestCustomUrl(parser, keyword);
    }

    public void notifySuccess(int statusCode, CloudErrorInfo cloudErrorInfo) {
        if (null != listener) {
            listener.onRequestSuccess(statusCode, cloudErrorInfo);
        }
    }

    @Override
    public void netNull() {
       
        if (null != listener) {
            // With no listener set, only the base handling runs.
            listener.onRequestFailed();
        }
        super.netNull();
    }

    @Override
    public void netErr(int statusCode, String message) {
        if (null != listener) {
            listener.onRequestFailed();
        }
        super.netErr(statusCode, message);
       
    }

    @Override
    public void dataNull(int statusCode, String message) {
       
        if (null != listener) {
            listener.onRequestFailed();
        }
        super.dataNull(statusCode, message);
    }
}
