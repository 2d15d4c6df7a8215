/*
 * Carries a single string switch value through one getter and setter; it stays null until set.
 */
package com.belviza.infinitemovies.bean;

import com.letv.http.model.ApiResponse;

public class AdSwitch implements ApiResponse {

    private String mSwitch;

    public String getSwitch() {
        return mSwitch;
    }

    public void setSwitch(String mSwitch) {
        this.mSwitch = mSwitch;
    }
}
