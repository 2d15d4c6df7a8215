/*
 * Requests detail data with SingleInfoParser through requestSingleDetail, sending the channel,
 * type and tag ids set by setter before the task runs. A parsed SingleInfo goes to the listener
 * through deliverSuccess together with the response state. Each failure hook, netNull, netErr and
 * dataNull, first runs the base handling and then calls onRequestFailed, so the listener is told
 * last.
 */
package com.belviza.infinitemovies.request;

import android.content.Context;

import com.belviza.infinitemovies.bean.SingleInfo;
import com.belviza.infinitemovies.http.MoviesHttpApi;
import com.belviza.infinitemovies.parser.SingleInfoParser;
import com.letv.http.model.ApiResponse;
import com.letv.http.model.ApiResult;

public class ChannelRequest extends BaseRequest {

    private RequestListener<SingleInfo> callback;
    /**
     * The three ids start as null and are passed as they are when no setter was called.
     */
    private String channelId;
    private String typeId;
    private String tagId;

    public ChannelRequest(Context context) {
        super(context);
    }

    @Override
    public ApiResult<SingleInfo> doInBackground() {
        SingleInfoParser apiParserBase = new SingleInfoParser();
        return MoviesHttpApi.requestSingleDetail(apiParserBase, channelId, typeId, tagId);
    }

    @Override
    public void onPostExecute(int state, ApiResponse response) {
        // The cast relies on SingleInfoParser producing a SingleInfo; any other response type
        // throws ClassCastException here.
        deliverSuccess(state, (SingleInfo) response);
    }

    public void deliverSuccess(int state, SingleInfo data) {
        if (callback != null) {
            callback.onRequestSuccess(state, data);
        }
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

    public RequestListener<SingleInfo> getCallback() {
        return callback;
    }

    /**
     * Must be set before the request runs to receive any outcome, since each delivery checks it
     * only at that moment.
     */
    public void setCallback(RequestListener<SingleInfo> callback) {
        this.callback = callback;
    }

    public String getChannelId() {
        return channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public String getTypeId() {
        return typeId;
    }

    public void setTypeId(String typeId) {
        this.typeId = typeId;
    }

    public String getTagId() {
        return tagId;
    }

    public void setTagId(String tagId) {
        this.tagId = tagId;
    }
}
