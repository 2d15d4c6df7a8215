package com.belviza.infinitemovies.bean;

import com.letv.http.model.ApiResponse;

import java.util.ArrayList;
import java.util.List;

public class ResultPage implements ApiResponse {

    private int totalRecords;
    private ArrayList<ChannelCount> resultType = new ArrayList<ChannelCount>();
    private ArrayList<SearchItem> resultList = new ArrayList<SearchItem>();

    public void setTotalRecords(int totalRecords) {
        this.totalRecords = totalRecords;
    }

    public ArrayList<ChannelCount> getResultType() {
        return resultType;
    }

    public ArrayList<SearchItem> getResultList() {
        return resultList;
    }

    public void addResultList(List<SearchItem> items) {
        resultList.addAll(items);
    }
}
