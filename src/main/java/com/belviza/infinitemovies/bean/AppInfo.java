package com.belviza.infinitemovies.bean;

import com.letv.http.model.ApiResponse;

public class AppInfo implements ApiResponse {

    private static final long serialVersionUID = 1L;
    private String splatid;

    public String getSplatid() {
        return splatid;
    }

    public void setSplatid(String splatid) {
        this.splatid = splatid;
    }
}
