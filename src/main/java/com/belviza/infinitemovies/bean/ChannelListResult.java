package com.belviza.infinitemovies.bean;

import com.letv.http.model.ApiResponse;

import java.util.ArrayList;

public class ChannelListResult implements ApiResponse {

    private static final long serialVersionUID = 1L;
    private ArrayList<ChannelItem> channels = new ArrayList<ChannelItem>();

    public ArrayList<ChannelItem> getChannels() {
        return channels;
    }
}
