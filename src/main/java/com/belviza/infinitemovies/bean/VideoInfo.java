package com.belviza.infinitemovies.bean;

import com.letv.http.model.ApiResponse;

import java.util.ArrayList;

public class VideoInfo implements ApiResponse {

    private static final long serialVersionUID = 1L;
    private String aid;
    private String name;
    private String vt;
    private String category;
    private String description;
    private String shortdesc;
    private String src;
    private String subsrc;
    private String sitename;
    private String themeId;
    private String nowepisodes;
    private String isend;
    private String poster;
    private String rating;
    private String directory;
    private String starringname;
    private ArrayList<Episode> episodeList;
    private PlaySource playSrcBean;
    private PlaySrcList srcList;
    private ArrayList<String> mPorderLists;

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

    public String getVt() {
        return vt;
    }

    public void setVt(String vt) {
        this.vt = vt;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getShortdesc() {
        return shortdesc;
    }

    public void setShortdesc(String shortdesc) {
        this.shortdesc = shortdesc;
    }

    public String getSrc() {
        return src;
    }

    public void setSrc(String src) {
        this.src = src;
    }

    public String getSubsrc() {
        return subsrc;
    }

    public void setSubsrc(String subsrc) {
        this.subsrc = subsrc;
    }

    public String getSitename() {
        return sitename;
    }

    public void setSitename(String sitename) {
        this.sitename = sitename;
    }

    public String getThemeId() {
        return themeId;
    }

    public void setThemeId(String themeId) {
        this.themeId = themeId;
    }

    public String getNowepisodes() {
        return nowepisodes;
    }

    public void setNowepisodes(String nowepisodes) {
        this.nowepisodes = nowepisodes;
    }

    public String getIsend() {
        return isend;
    }

    public void setIsend(String isend) {
        this.isend = isend;
    }

    public ArrayList<Episode> getEpisodeList() {
        return episodeList;
    }

    public void setEpisodeList(ArrayList<Episode> episodeList) {
        this.episodeList = episodeList;
    }

    public PlaySource getPlaySrcBean() {
        return playSrcBean;
    }

    public void setPlaySrcBean(PlaySource playSrcBean) {
        this.playSrcBean = playSrcBean;
    }

    public PlaySrcList getSrcList() {
        return srcList;
    }

    public void setSrcList(PlaySrcList srcList) {
        this.srcList = srcList;
    }

    public ArrayList<String> getmPorderLists() {
        return mPorderLists;
    }

    public void setmPorderLists(ArrayList<String> mPorderLists) {
        this.mPorderLists = mPorderLists;
    }

    public String getPoster() {
        return poster;
    }

    public void setPoster(String poster) {
        this.poster = poster;
    }

    public String getRating() {
        return rating;
    }

    public void setRating(String rating) {
        this.rating = rating;
    }

    public String getDirectory() {
        return directory;
    }

    public void setDirectory(String directory) {
        this.directory = directory;
    }

    public String getStarringname() {
        return starringname;
    }

    public void setStarringname(String starringname) {
        this.starringname = starringname;
    }
}
