package com.belviza.infinitemovies.bean;

import android.text.TextUtils;

import com.belviza.infinitemovies.http.MoviesHttpApi;

import java.util.ArrayList;

/**
 * The sniff result of one out-site play or download, sent to the state report. The states
 * recorded along the way go out joined by commas.
 */
public class SnifferReport {

    private String aid;
    private String site;
    private String playUrl;
    private String filepath;
    private String definition;
    private String download;
    private String duration;
    private String waiting;
    private ArrayList<String> mStateList;
    private boolean report;

    public String getAid() {
        return aid;
    }

    public void setAid(String aid) {
        this.aid = aid;
    }

    public String getSite() {
        return site;
    }

    public void setSite(String site) {
        this.site = site;
    }

    public String getPlayUrl() {
        return playUrl;
    }

    public void setPlayUrl(String playUrl) {
        this.playUrl = playUrl;
    }

    public String getFilepath() {
        return filepath;
    }

    public void setFilepath(String filepath) {
        this.filepath = filepath;
    }

    public String getDefinition() {
        return definition;
    }

    public void setDefinition(String definition) {
        this.definition = definition;
    }

    public String getDownload() {
        return download;
    }

    public void setDownload(String download) {
        this.download = download;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public String getWaiting() {
        return waiting;
    }

    public void setWaiting(String waiting) {
        this.waiting = waiting;
    }

    public void setmStateList(ArrayList<String> mStateList) {
        this.mStateList = mStateList;
    }

    public String getState() {
        if (mStateList == null) {
            return null;
        }
        return TextUtils.join(",", mStateList);
    }

    public boolean isReport() {
        return report;
    }

    public void setReport(boolean report) {
        this.report = report;
    }

    /**
     * Sends this report to the state report on a thread of its own.
     */
    public void startReport() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                MoviesHttpApi.requestXiutan(SnifferReport.this);
            }
        }).start();
    }
}
