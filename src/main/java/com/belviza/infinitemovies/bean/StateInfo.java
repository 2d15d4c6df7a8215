package com.belviza.infinitemovies.bean;

import com.letv.http.model.ApiResponse;

public class StateInfo implements ApiResponse {

    private String state;

    public void setState(String state) {
        this.state = state;
    }
}
