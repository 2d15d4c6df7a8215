package com.belviza.infinitemovies.bean;

import java.util.ArrayList;

public class RecommendGroup {

    private String recnum;
    private String recname;
    private String vt;
    private String categoryid;
    private String areaid;
    private String sort;
    private String display;
    private String picsize;
    private ArrayList<VideoItem> recommendDataLists;

    public void setRecnum(String recnum) {
        this.recnum = recnum;
    }

    public String getRecname() {
        return recname;
    }

    public void setRecname(String recname) {
        this.recname = recname;
    }

    public String getVt() {
        return vt;
    }

    public void setVt(String vt) {
        this.vt = vt;
    }

    public String getCategoryid() {
        return categoryid;
    }

    public void setCategoryid(String categoryid) {
        this.categoryid = categoryid;
    }

    public String getAreaid() {
        return areaid;
    }

    public void setAreaid(String areaid) {
        this.areaid = areaid;
    }

    public String getSort() {
        return sort;
    }

    public void setSort(String sort) {
        this.sort = sort;
    }

    public void setDisplay(String display) {
        this.display = display;
    }

    public String getPicsize() {
        return picsize;
    }

    public void setPicsize(String picsize) {
        this.picsize = picsize;
    }

    public ArrayList<VideoItem> getRecommendDataLists() {
        return recommendDataLists;
    }

    public void setRecommendDataLists(ArrayList<VideoItem> recommendDataLists) {
        this.recommendDataLists = recommendDataLists;
    }
}
