package com.belviza.infinitemovies.bean;

import java.util.ArrayList;

public class LiveChannel {

    private String id;
    private String icon;
    private String name;
    private ArrayList<String> streams;
    private ArrayList<PlayTimeInfo> playTimeList;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public ArrayList<String> getStreams() {
        return streams;
    }

    public void setStreams(ArrayList<String> streams) {
        this.streams = streams;
    }

    public ArrayList<PlayTimeInfo> getPlayTimeList() {
        return playTimeList;
    }

    public void setPlayTimeList(ArrayList<PlayTimeInfo> playTimeList) {
        this.playTimeList = playTimeList;
    }
}
