package com.belviza.infinitemovies.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class LocalPlayEpisode implements Serializable {

    private static final long serialVersionUID = 1L;
    private String id;
    private String aid;
    private String name;
    private String porder;
    private String subName;
    private String vt;
    private String site;
    private String downType;
    private String mid;
    private String letvMid;
    private String cloudId;
    private String globaVid;
    private ArrayList<String> play_url;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getAid() {
        return aid;
    }

    public void setAid(String aid) {
        this.aid = aid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPorder() {
        return porder;
    }

    public void setPorder(String porder) {
        this.porder = porder;
    }

    public String getSubName() {
        return subName;
    }

    public void setSubName(String subName) {
        this.subName = subName;
    }

    public String getVt() {
        return vt;
    }

    public void setVt(String vt) {
        this.vt = vt;
    }

    public String getSite() {
        return site;
    }

    public void setSite(String site) {
        this.site = site;
    }

    public String getDownType() {
        return downType;
    }

    public void setDownType(String downType) {
        this.downType = downType;
    }

    public String getMid() {
        return mid;
    }

    public void setMid(String mid) {
        this.mid = mid;
    }

    public String getLetvMid() {
        return letvMid;
    }

    public void setLetvMid(String letvMid) {
        this.letvMid = letvMid;
    }

    public String getCloudId() {
        return cloudId;
    }

    public void setCloudId(String cloudId) {
        this.cloudId = cloudId;
    }

    public String getGlobaVid() {
        return globaVid;
    }

    public void setGlobaVid(String globaVid) {
        this.globaVid = globaVid;
    }

    public ArrayList<String> getPlay_url() {
        return play_url;
    }

    public void setPlay_url(ArrayList<String> play_url) {
        this.play_url = play_url;
    }
}
