package com.belviza.infinitemovies.bean;

import com.letv.http.model.ApiResponse;

import java.util.HashMap;

public class SingleInfo implements ApiResponse {

    private HashMap<String, String> mp4PlayMap;
    private HashMap<String, String> mp4apiMap;
    private HashMap<String, String> mp4paramMap;
    private HashMap<String, String> m3u8PlayMap;
    private HashMap<String, String> m3u8apiMap;
    private HashMap<String, String> m3u8paramMap;

    public HashMap<String, String> getMp4PlayMap() {
        return mp4PlayMap;
    }

    public void setMp4PlayMap(HashMap<String, String> mp4PlayMap) {
        this.mp4PlayMap = mp4PlayMap;
    }

    public HashMap<String, String> getMp4apiMap() {
        return mp4apiMap;
    }

    public void setMp4apiMap(HashMap<String, String> mp4apiMap) {
        this.mp4apiMap = mp4apiMap;
    }

    public HashMap<String, String> getMp4paramMap() {
        return mp4paramMap;
    }

    public void setMp4paramMap(HashMap<String, String> mp4paramMap) {
        this.mp4paramMap = mp4paramMap;
    }

    public HashMap<String, String> getM3u8PlayMap() {
        return m3u8PlayMap;
    }

    public void setM3u8PlayMap(HashMap<String, String> m3u8PlayMap) {
        this.m3u8PlayMap = m3u8PlayMap;
    }

    public HashMap<String, String> getM3u8apiMap() {
        return m3u8apiMap;
    }

    public void setM3u8apiMap(HashMap<String, String> m3u8apiMap) {
        this.m3u8apiMap = m3u8apiMap;
    }

    public HashMap<String, String> getM3u8paramMap() {
        return m3u8paramMap;
    }

    public void setM3u8paramMap(HashMap<String, String> m3u8paramMap) {
        this.m3u8paramMap = m3u8paramMap;
    }
}
