/*
 * Loads catalog data through MoviesHttpApi.requestPushGeneral, parsed by a HotAppParser, and
 * reports it to an optional RequestListener. doInBackground yields the ApiResult, and ResultTask
 * then calls onPostExecute on success or one of the failure hooks otherwise. Each failure hook
 * runs the base handling first and then calls onRequestFailed, so the listener must be set before
 * the result arrives to hear about it.
 */
package com.belviza.infinitemovies.request;

import android.content.Context;

import com.belviza.infinitemovies.bean.CatalogData;
import com.belviza.infinitemovies.http.MoviesHttpApi;
import com.belviza.infinitemovies.parser.HotAppParser;
import com.letv.http.model.ApiResponse;
import com.letv.http.model.ApiResult;

public class CatalogRequest extends BaseRequest {

    private RequestListener<CatalogData> listener;

    @Override
    public void onPostExecute(int statusCode, ApiResponse dataEntity) {
        // The entity is cast to CatalogData, the type carried by the ApiResult that doInBackground
        // returns.
        notifySuccess(statusCode, (CatalogData) dataEntity);
    }

    public CatalogRequest(Context context) {
        super(context);
    }

    @Override
    public ApiResult<CatalogData> doInBackground() {
        return MoviesHttpApi.requestPushGeneral(new HotAppParser());
    }

    public void notifySuccess(int statusCode, CatalogData catalogData) {
        // With no listener set, the result is dropped silently.
        if (null != listener) {
            listener.onRequestSuccess(statusCode, catalogData);
        }
    }

    @Override
    public void netNull() {
        super.netNull();
        if (null != listener) {
            listener.onRequestFailed();
        }
    }

    @Override
    public void netErr(int statusCode, String message) {
        super.netErr(statusCode, message);
        if (null != listener) {
            listener.onRequestFailed();
        }
    }

    @Override
    public void dataNull(int statusCode, String message) {
        super.dataNull(statusCode, message);
        if (null != listener) {
            listener.onRequestFailed();
        }
    }

    public RequestListener<CatalogData> getListener() {
        return listener;
    }

    public void setListener(RequestListener<CatalogData> listener) {
        this.listener = listener;
    }

}
