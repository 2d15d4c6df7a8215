/*
 * Requests a page of episode data for a title while excluding the current play source's site, and
 * reports a VideoInfo. setData supplies the title and the current VideoInfo. doInBackground reads
 * that VideoInfo without a null check, so setData must be called before the request runs.
 * setPageIndex and setPageSize choose the page. onPreExecute tells the listener before the base
 * check, and each failure hook reports onRequestFailed before the base handling.
 */
package com.belviza.infinitemovies.request;

import android.content.Context;

import com.belviza.infinitemovies.bean.PlaySrcList;
import com.belviza.infinitemovies.bean.VideoInfo;
import com.belviza.infinitemovies.http.MoviesHttpApi;
import com.belviza.infinitemovies.parser.PlaySourceRequestApi;
import com.letv.http.model.ApiResponse;
import com.letv.http.model.ApiResult;

/**
 * Pages through a title's episodes on its current play source.
 */
public class PlaySourceRequest extends BaseRequest {
    private RequestListener<VideoInfo> listener;

    private String siteId = "";//当前被重新找片源的站点ID

    private String title = "";//要重新找片源的影片名
    private VideoInfo playInfo;//当前的剧集数据

    /**
     * Both default to 1, so an unconfigured request asks for the first page with one item.
     */
    private int pageIndex = 1;
    private int pageSize = 1;

    @Override
    public void onPostExecute(int statusCode, ApiResponse dataEntity) {
        notifySuccess(statusCode, (VideoInfo) dataEntity);
    }

    public PlaySourceRequest(Context context) {
        super(context);
    }

    public String getSiteId() {
        return siteId;
    }

    public void setSiteId(String id) {
        siteId = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String strTitle) {
        title = strTitle;
    }

    public int getPageIndex() {
        return pageIndex;
    }

    public void setPageIndex(int value) {
        pageIndex = value;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int value) {
        pageSize = value;
    }

    public RequestListener<VideoInfo> getListener() {
        return listener;
    }

    /**
     * This constructor leaves playInfo null, so setData is still needed before execution.
     */
    public PlaySourceRequest(Context context, String id, String strTitle) {
        super(context);
        this.title = strTitle;
        this.siteId = id;
    }
    @Override
    public ApiResult<VideoInfo> doInBackground() {
        PlaySrcList playSrcList = playInfo.getSrcList();
        // The site starts as the subsrc and is replaced by the first play source's site when the
        // list is non-empty.
        String excludeSite = playInfo.getSubsrc();
        if (playSrcList != null && playSrcList.getPlaySrcList() != null
                && !playSrcList.getPlaySrcList().isEmpty()) {
            // For example, play sources on sites A and then B give excludeSite A; a null or empty
            // list keeps the subsrc.
            excludeSite = playSrcList.getPlaySrcList().get(0).getSite();
        }

        // The same excluded site goes both to the parser and to the request, together with the
        // title and paging values from the current fields.
        return MoviesHttpApi.requestWebsitePaging(new PlaySourceRequestApi(excludeSite,
                playInfo), excludeSite, title, pageIndex, pageSize);
    }

    public void notifySuccess(int statusCode, VideoInfo result) {
        if (null != listener) {
            listener.onRequestSuccess(statusCode, result);
        }
    }

    @Override
    public boolean onPreExecute() {
        // onPreRequest fires even when the base onPreExecute then returns false.
        if (null != listener) {
            listener.onPreRequest();
        }
        return super.onPreExecute();
    }

    @Override
    public void netNull() {
        if (null != listener) {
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

    public void setListener(RequestListener<VideoInfo> listener) {
        this.listener = listener;
    }

    /**
     * Overwrites the siteId and title set by the constructor and supplies the episode data that
     * doInBackground depends on.
     */
    public void setData(String id, String strTitle, VideoInfo videoInfo) {
        this.siteId = id;
        this.title = strTitle;
        this.playInfo = videoInfo;
    }
}
