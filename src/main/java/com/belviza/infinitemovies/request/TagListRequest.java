/*
 * Sends keywords, category, filters, sort order and language through requestUploadLocalStream with
 * a StatusParser and passes the parsed StatusInfo to an optional listener. Every value except
 * filters is fixed at construction; filters come from setFilters and are read when doInBackground
 * runs. Each failure hook runs the base handling first and then calls onRequestFailed.
 */
package com.belviza.infinitemovies.request;

import android.content.Context;

import com.belviza.infinitemovies.bean.StatusInfo;
import com.belviza.infinitemovies.http.MoviesHttpApi;
import com.belviza.infinitemovies.parser.StatusParser;
import com.letv.http.model.ApiResponse;
import com.letv.http.model.ApiResult;

import java.util.List;

public class TagListRequest extends BaseRequest {

    private RequestListener<StatusInfo> callback;

    private List<String> keywords;
    private String category;
    /**
     * Null unless setFilters is called, and then sent as null.
     */
    private List<String> filters;
    private String sortOrder;
    private String lang;

    /**
     * The list references are stored, not copied, so changes the caller makes before the task runs
     * reach the request.
     */
    public TagListRequest(Context context, List<String> keywords, String category,  String sortOrder, String lang) {
        super(context);

        this.keywords = keywords;
        this.category = category;
        this.sortOrder = sortOrder;
        this.lang = lang;

    }

    public void setFilters(List<String> filters) {
        this.filters = filters;
    }

    public void setCallback(RequestListener<StatusInfo> callback) {
        this.callback = callback;
    }

    @Override
    public ApiResult<StatusInfo> doInBackground() {
        return MoviesHttpApi.requestUploadLocalStream(new StatusParser(), keywords, category, filters, sortOrder, lang);
    }

    @Override
    public void onPostExecute(int state, ApiResponse response) {
        // The cast expects StatusParser to have produced a StatusInfo; any other type throws
        // ClassCastException.
        deliverSuccess(state, (StatusInfo) response);
    }

    public void deliverSuccess(int state, StatusInfo data) {
        if (callback != null) {
            callback.onRequestSuccess(state, data);
        }
    }

    @Override
    public boolean onPreExecute() {
        return super.onPreExecute();
    }

    @Override
    public void netNull() {
        super.netNull();
        if (callback != null) {
            callback.onRequestFailed();
        }
    }

    @Override
    public void netErr(int errorCode, String errorReason) {
        super.netErr(errorCode, errorReason);
        if (callback != null) {
            callback.onRequestFailed();
        }
    }

    @Override
    public void dataNull(int errorCode, String errorReason) {
        super.dataNull(errorCode, errorReason);
        if (callback != null) {
            callback.onRequestFailed();
        }
    }

}
