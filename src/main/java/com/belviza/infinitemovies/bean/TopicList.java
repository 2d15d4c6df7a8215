package com.belviza.infinitemovies.bean;

import com.letv.http.model.ApiResponse;

import java.util.ArrayList;

public class TopicList implements ApiResponse {

    private ArrayList<TopicItem> topics = new ArrayList<TopicItem>();

    public ArrayList<TopicItem> getTopics() {
        return topics;
    }
}
