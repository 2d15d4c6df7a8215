package com.belviza.infinitemovies.bean;

import com.letv.http.model.ApiResponse;

import java.util.ArrayList;

public class CloudPlayData implements ApiResponse {

    private static final long serialVersionUID = 1L;
    private ArrayList<String> mPlayUrls;

    public ArrayList<String> getmPlayUrls() {
        return mPlayUrls;
    }

    public void setmPlayUrls(ArrayList<String> mPlayUrls) {
        this.mPlayUrls = mPlayUrls;
    }
}
