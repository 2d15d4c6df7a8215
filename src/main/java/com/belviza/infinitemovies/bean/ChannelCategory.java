package com.belviza.infinitemovies.bean;

import com.letv.http.model.ApiResponse;

import java.util.ArrayList;

public class ChannelCategory implements ApiResponse {

    private static final long serialVersionUID = 1L;
    private String cheineseName;
    private String identifier;
    private ArrayList<LiveChannel> mChannels;

    public String getCheineseName() {
        return cheineseName;
    }

    public void setCheineseName(String cheineseName) {
        this.cheineseName = cheineseName;
    }

    public String getIdentifier() {
        return identifier;
    }

    public void setIdentifier(String identifier) {
        this.identifier = identifier;
    }

    public ArrayList<LiveChannel> getmChannels() {
        return mChannels;
    }

    public void setmChannels(ArrayList<LiveChannel> mChannels) {
        this.mChannels = mChannels;
    }
}
