package com.belviza.infinitemovies.bean;

import com.letv.http.model.ApiResponse;

import java.util.ArrayList;

public class RankGroup implements ApiResponse {

    private String name;
    private String vt;
    private ArrayList<AlbumInfo> rankList;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getVt() {
        return vt;
    }

    public void setVt(String vt) {
        this.vt = vt;
    }

    public ArrayList<AlbumInfo> getRankList() {
        return rankList;
    }

    public void setRankList(ArrayList<AlbumInfo> rankList) {
        this.rankList = rankList;
    }
}
