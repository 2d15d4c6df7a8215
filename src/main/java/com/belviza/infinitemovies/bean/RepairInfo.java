package com.belviza.infinitemovies.bean;

import com.letv.http.model.ApiResponse;

public class RepairInfo implements ApiResponse {

    private String isRepair;

    public void setIsRepair(String isRepair) {
        this.isRepair = isRepair;
    }
}
