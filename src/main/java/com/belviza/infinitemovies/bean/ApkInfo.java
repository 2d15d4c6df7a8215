package com.belviza.infinitemovies.bean;

import com.letv.http.model.ApiResponse;

public class ApkInfo implements ApiResponse {

    private static final long serialVersionUID = 1L;
    private String status;
    private String url;
    private String md5;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getMd5() {
        return md5;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }
}
