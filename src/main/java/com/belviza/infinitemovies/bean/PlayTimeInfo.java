package com.belviza.infinitemovies.bean;

public class PlayTimeInfo {

    private String playTime;
    private String title;

    public String getPlayTime() {
        return playTime;
    }

    public void setPlayTime(String playTime) {
        this.playTime = playTime;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
