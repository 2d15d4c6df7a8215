/*
 * Fetches data for one album through MoviesHttpApi.requestUpdateStream with a RepairParser and
 * reports the outcome to an optional RequestListener of RepairInfo. The album id is fixed at
 * construction, while region and page are set afterwards and read only when doInBackground runs.
 * onPostExecute casts the response to RepairInfo and passes it with the state to the listener, and
 * netErr, netNull and dataNull each report onRequestFailed.
 */
package com.belviza.infinitemovies.request;

import android.content.Context;

import com.belviza.infinitemovies.bean.RepairInfo;
import com.belviza.infinitemovies.http.MoviesHttpApi;
import com.belviza.infinitemovies.parser.RepairParser;
import com.letv.http.model.ApiResponse;
import com.letv.http.model.ApiResult;

public class AlbumDataRequest extends BaseRequest {

    private String albumId;
    private String region;
    /**
     * Defaults to 0 when setPage is never called, and that 0 is sent as is.
     */
    private int page;
    /**
     * Optional; while null, neither a result nor a failure reaches any listener.
     */
    private RequestListener<RepairInfo> callback;

    public AlbumDataRequest(Context context, String albumId) {
        super(context);
        this.albumId = albumId;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public void setCallback(RequestListener<RepairInfo> callback) {
        this.callback = callback;
    }

    @Override
    public ApiResult<RepairInfo> doInBackground() {
        return MoviesHttpApi.requestUpdateStream(new RepairParser(), albumId, region, page);
    }

    @Override
    public void onPostExecute(int state, ApiResponse response) {
        deliverSuccess(state, (RepairInfo) response);
    }

    public void deliverSuccess(int state, RepairInfo data) {
        if (callback != null) {
            callback.onRequestSuccess(state, data);
        }
    }

    @Override
    public boolean onPreExecute() {
        return super.onPreExecute();
    }

    @Override
    public void netErr(int errorCode, String errorReason) {
        // The listener hears of the error before the base handling runs, unlike netNull and
        // dataNull, which call the base first.
        if (callback != null) {
            callback.onRequestFailed();
        }
        super.netErr(errorCode, errorReason);
    }

    @Override
    public void netNull() {
        super.netNull();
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
