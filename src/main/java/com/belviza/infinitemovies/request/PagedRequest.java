/*
 * Requests one page of episodes through requestWebsitePaging and passes the parsed EpisodeList to
 * an optional listener. The parser is built on each run from items, title and region, while title,
 * type, page and pageSize go to the request itself, so region shapes only parsing. onPreExecute
 * signals onPreRequest before the base check, and each failure hook tells the listener before the
 * base handling runs.
 */
package com.belviza.infinitemovies.request;

import android.content.Context;

import com.belviza.infinitemovies.bean.Episode;
import com.belviza.infinitemovies.bean.EpisodeList;
import com.belviza.infinitemovies.http.MoviesHttpApi;
import com.belviza.infinitemovies.parser.EpisodeListParser;
import com.letv.http.model.ApiResponse;
import com.letv.http.model.ApiResult;

import java.util.ArrayList;

public class PagedRequest extends BaseRequest {

    private RequestListener<EpisodeList> callback;
    /**
     * Strings default to empty rather than null, so an unset title, type or region is sent as an
     * empty string.
     */
    private String title = "";
    private String type = "";
    private String region = "";
    /**
     * Pages count from 1 by default; with page 2 and pageSize 100, requestWebsitePaging receives 2
     * and 100 as its last two arguments.
     */
    private int page = 1;
    private int pageSize = 100;
    private int startIndex = 0;
    /**
     * Null until setItems is called; this reference is passed to each new EpisodeListParser.
     */
    private ArrayList<Episode> items;

    public PagedRequest(Context context) {
        super(context);
    }

    @Override
    public ApiResult<EpisodeList> doInBackground() {
        return MoviesHttpApi.requestWebsitePaging(new EpisodeListParser(items, title, region), title, type, page, pageSize);
    }

    @Override
    public void onPostExecute(int state, ApiResponse response) {
        deliverSuccess(state, (EpisodeList) response);
    }

    public void deliverSuccess(int state, EpisodeList data) {
        if (callback != null) {
            callback.onRequestSuccess(state, data);
        }
    }

    @Override
    public void netNull() {
        if (callback != null) {
            callback.onRequestFailed();
        }
        super.netNull();
    }

    @Override
    public void netErr(int errorCode, String errorReason) {
        if (callback != null) {
            callback.onRequestFailed();
        }
        super.netErr(errorCode, errorReason);
    }

    @Override
    public void dataNull(int errorCode, String errorReason) {
        if (callback != null) {
            callback.onRequestFailed();
        }
        super.dataNull(errorCode, errorReason);
    }

    @Override
    public boolean onPreExecute() {
        // The listener's onPreRequest fires before, and regardless of, what the base onPreExecute
        // returns.
        if (callback != null) {
            callback.onPreRequest();
        }
        return super.onPreExecute();
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public RequestListener<EpisodeList> getCallback() {
        return callback;
    }

    public void setCallback(RequestListener<EpisodeList> callback) {
        this.callback = callback;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public ArrayList<Episode> getItems() {
        return items;
    }

    public void setItems(ArrayList<Episode> items) {
        this.items = items;
    }

    public int getStartIndex() {
        return startIndex;
    }

    public void setStartIndex(int startIndex) {
        this.startIndex = startIndex;
    }

    public String getRegion() {
        return region;
    }

    /**
     * The parameter name differs, but the value is stored as region, which reaches only the
     * parser.
     */
    public void setRegion(String anyTag) {
        this.region = anyTag;
    }
}
