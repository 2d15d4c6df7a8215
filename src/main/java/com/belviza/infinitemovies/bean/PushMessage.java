package com.belviza.infinitemovies.bean;

import com.letv.http.model.ApiResponse;

import java.util.ArrayList;

public class PushMessage implements ApiResponse {

    private String at;
    private String id;
    private String time;
    private String title;
    private String msg;
    private String type;
    private String resid;
    private String needJump;
    private String liveEndData;
    private String cid;
    private String picUrl;
    private int frequency;
    private ArrayList<String> liveStreams;

    public void setAt(String at) {
        this.at = at;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getResid() {
        return resid;
    }

    public void setResid(String resid) {
        this.resid = resid;
    }

    public void setNeedJump(String needJump) {
        this.needJump = needJump;
    }

    public void setLiveEndData(String liveEndData) {
        this.liveEndData = liveEndData;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public int getFrequency() {
        return frequency;
    }

    public void setFrequency(int frequency) {
        this.frequency = frequency;
    }

    public ArrayList<String> getLiveStreams() {
        return liveStreams;
    }

    public void setLiveStreams(ArrayList<String> liveStreams) {
        this.liveStreams = liveStreams;
    }
}
