package com.belviza.infinitemovies.bean;

import com.letv.http.model.ApiResponse;

import java.util.ArrayList;

/**
 * Filter groups of a channel, one list of tags per group, in the order they were added.
 */
public class FilterResult implements ApiResponse {

    private static final long serialVersionUID = 1L;
    private ArrayList<ArrayList<ChannelTag>> channelSubLists = new ArrayList<ArrayList<ChannelTag>>();

    public void addChannelSubList(ArrayList<ChannelTag> channelSubList) {
        channelSubLists.add(channelSubList);
    }

    public ArrayList<ChannelTag> getChannelSubList(int index) {
        return channelSubLists.get(index);
    }

    public int getCount() {
        return channelSubLists.size();
    }
}
