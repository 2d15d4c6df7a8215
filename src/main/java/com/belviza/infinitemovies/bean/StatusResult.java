package com.belviza.infinitemovies.bean;

import com.letv.http.model.ApiResponse;

public class StatusResult implements ApiResponse {

    private int status;

    public void setStatus(int status) {
        this.status = status;
    }
}
