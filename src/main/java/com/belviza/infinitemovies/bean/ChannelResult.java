package com.belviza.infinitemovies.bean;

import com.letv.http.model.ApiResponse;

import java.util.ArrayList;

public class ChannelResult implements ApiResponse {

    private static final long serialVersionUID = 1L;
    private String name;
    private ArrayList<ChannelDetail> channelDetails = new ArrayList<ChannelDetail>();

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public ArrayList<ChannelDetail> getChannelDetails() {
        return channelDetails;
    }
}
