package com.belviza.infinitemovies.bean;

import android.text.TextUtils;

import com.letv.http.model.ApiResponse;

/**
 * A favorite album. nowEpisode is the episode count the user has seen, latestEpisodes the newest
 * count known from an album update.
 */
public class CollectionItem implements ApiResponse {

    private static final long serialVersionUID = 1L;
    private String aid;
    private String name;
    private String src;
    private String desc;
    private String vt;
    private String isend;
    private String nowEpisode;
    private String latestEpisodes;
    private String episodes;
    private long favoriteTime;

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

    public String getSrc() {
        return src;
    }

    public void setSrc(String src) {
        this.src = src;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getVt() {
        return vt;
    }

    public void setVt(String vt) {
        this.vt = vt;
    }

    public String getIsend() {
        return isend;
    }

    public void setIsend(String isend) {
        this.isend = isend;
    }

    public String getNowEpisodes() {
        return nowEpisode;
    }

    public void setNowEpisode(String nowEpisode) {
        this.nowEpisode = nowEpisode;
    }

    /**
     * Falls back to nowEpisode until an update has stored a newer count.
     */
    public String getLatestEpisodes() {
        return TextUtils.isEmpty(latestEpisodes) ? nowEpisode : latestEpisodes;
    }

    public void setLatestEpisodes(String latestEpisodes) {
        this.latestEpisodes = latestEpisodes;
    }

    public String getEpisodes() {
        return episodes;
    }

    public void setEpisodes(String episodes) {
        this.episodes = episodes;
    }

    public long getFavoriteTime() {
        return favoriteTime;
    }

    public void setFavoriteTime(long favoriteTime) {
        this.favoriteTime = favoriteTime;
    }

    /**
     * True when an update brought a newer episode count than the one the user has seen.
     */
    public boolean isUpdated() {
        return !TextUtils.isEmpty(latestEpisodes) && !latestEpisodes.equals(nowEpisode);
    }

    /**
     * Marks the newest count as seen.
     */
    public void setUpdate() {
        nowEpisode = getLatestEpisodes();
    }
}
