package com.belviza.infinitemovies.bean;

import com.letv.http.model.ApiResponse;

public class SpreadData implements ApiResponse {

    private static final long serialVersionUID = 1L;
    private int id;
    private String url;
    private int flag;
    private int status;
    private PopWinInfo popWinInfo;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getFlag() {
        return flag;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public PopWinInfo getPopWinInfo() {
        return popWinInfo;
    }

    public void setPopWinInfo(PopWinInfo popWinInfo) {
        this.popWinInfo = popWinInfo;
    }
}
