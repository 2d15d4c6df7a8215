/*
 * Extends EpisodeInfo with album-level string fields such as names, pictures, album and theme ids,
 * play link, site and sort key, each with a plain accessor pair. The getters for vt, rating, isend
 * and nowepisodes are marked as overrides, so code that holds this object as an EpisodeInfo reads
 * these four values from the fields declared here. Values are kept as raw strings, with no parsing
 * of ratings or episode counts.
 */
package com.belviza.infinitemovies.bean;

import com.letv.http.model.ApiResponse;

public class AlbumInfo extends EpisodeInfo implements ApiResponse {
    private static final long serialVersionUID = 440400810797241262L;
    private String subname;
    private String vt;
    private String recpic;
    private String playurl;
    private String playsite;
    private String rating;
    private String isend;
    private String nowepisodes;
    private String themeid;
    private String name;
    private String recname;
    private String pic_m_horse;
    private String pic;
    private String albumid;
    private String sort;

    public String getSort() {
        return sort;
    }

    public void setSort(String sort) {
        this.sort = sort;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getThemeid() {
        return themeid;
    }

    public void setThemeid(String themeid) {
        this.themeid = themeid;
    }

    public String getRecname() {
        return recname;
    }

    public void setRecname(String recname) {
        this.recname = recname;
    }

    public String getPic_m_horse() {
        return pic_m_horse;
    }

    public void setPic_m_horse(String pic_m_horse) {
        this.pic_m_horse = pic_m_horse;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public String getAlbumid() {
        return albumid;
    }

    public void setAlbumid(String albumid) {
        this.albumid = albumid;
    }

    public String getSubname() {
        return subname;
    }

    public void setSubname(String subname) {
        this.subname = subname;
    }

    /**
     * Returns this class's own vt field, which only setVt here fills, not any value kept by
     * EpisodeInfo.
     */
    @Override
    public String getVt() {
        return vt;
    }

    public void setVt(String vt) {
        this.vt = vt;
    }

    public String getRecpic() {
        return recpic;
    }

    public void setRecpic(String recpic) {
        this.recpic = recpic;
    }

    public String getPlayurl() {
        return playurl;
    }

    public void setPlayurl(String playurl) {
        this.playurl = playurl;
    }

    public String getPlaysite() {
        return playsite;
    }

    /**
     * The parameter is named site but is stored into playsite, which getPlaysite returns.
     */
    public void setPlaysite(String site) {
        this.playsite = site;
    }

    /**
     * Rating stays a string, so any numeric comparison needs parsing by the caller.
     */
    @Override
    public String getRating() {
        return rating;
    }

    public void setRating(String rating) {
        this.rating = rating;
    }

    @Override
    public String getIsend() {
        return isend;
    }

    public void setIsend(String isend) {
        this.isend = isend;
    }

    /**
     * Like isend above, the episode count is stored as the raw string it was set with.
     */
    @Override
    public String getNowepisodes() {
        return nowepisodes;
    }

    public void setNowepisodes(String nowepisodes) {
        this.nowepisodes = nowepisodes;
    }
}
