package com.belviza.infinitemovies.bean;

/**
 * One album of a topic. The episode label comes from videotype, isEnd, nowepisodes and rating.
 */
public class Topic extends EpisodeInfo {

    private String albumId;
    private String name;
    private String subName;
    private String poster;
    private String playUrl;
    private String rating;
    private String isEnd;
    private String nowepisodes;
    private int videoId;
    private String videotype;

    public String getAlbumId() {
        return albumId;
    }

    public void setAlbumId(String albumId) {
        this.albumId = albumId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSubName(String subName) {
        this.subName = subName;
    }

    public String getPoster() {
        return poster;
    }

    public void setPoster(String poster) {
        this.poster = poster;
    }

    public void setPlayUrl(String playUrl) {
        this.playUrl = playUrl;
    }

    @Override
    public String getRating() {
        return rating;
    }

    public void setRating(String rating) {
        this.rating = rating;
    }

    @Override
    public String getIsend() {
        return isEnd;
    }

    public void setIsEnd(String isEnd) {
        this.isEnd = isEnd;
    }

    @Override
    public String getNowepisodes() {
        return nowepisodes;
    }

    public void setNowepisodes(String nowepisodes) {
        this.nowepisodes = nowepisodes;
    }

    public void setVideoId(int videoId) {
        this.videoId = videoId;
    }

    public String getVideotype() {
        return videotype;
    }

    public void setVideotype(String videotype) {
        this.videotype = videotype;
    }

    @Override
    public String getVt() {
        return videotype;
    }
}
