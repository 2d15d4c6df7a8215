package com.belviza.infinitemovies.bean;

public class SearchItem {

    private String rating;
    private String subcategory;
    private String episodes;
    private String subcategoryname;
    private String videotypename;
    private String category;
    private String categoryname;
    private String starringname;
    private String isend;
    private String subsrc;
    private String nowepisodes;
    private String areaname;
    private String poster;
    private String aid;
    private String src;
    private String name;
    private String area;
    private String releasedate;
    private String subname;
    private String directory;
    private String vt;

    public void setRating(String rating) {
        this.rating = rating;
    }

    public void setSubcategory(String subcategory) {
        this.subcategory = subcategory;
    }

    public void setEpisodes(String episodes) {
        this.episodes = episodes;
    }

    public void setSubcategoryname(String subcategoryname) {
        this.subcategoryname = subcategoryname;
    }

    public void setVideotypename(String videotypename) {
        this.videotypename = videotypename;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setCategoryname(String categoryname) {
        this.categoryname = categoryname;
    }

    public String getStarringname() {
        return starringname;
    }

    public void setStarringname(String starringname) {
        this.starringname = starringname;
    }

    public void setIsend(String isend) {
        this.isend = isend;
    }

    public void setSubsrc(String subsrc) {
        this.subsrc = subsrc;
    }

    public void setNowepisodes(String nowepisodes) {
        this.nowepisodes = nowepisodes;
    }

    public void setAreaname(String areaname) {
        this.areaname = areaname;
    }

    public String getPoster() {
        return poster;
    }

    public void setPoster(String poster) {
        this.poster = poster;
    }

    public String getAid() {
        return aid;
    }

    public void setAid(String aid) {
        this.aid = aid;
    }

    public String getSrc() {
        return src;
    }

    public void setSrc(String src) {
        this.src = src;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getReleasedate() {
        return releasedate;
    }

    public void setReleasedate(String releasedate) {
        this.releasedate = releasedate;
    }

    public void setSubname(String subname) {
        this.subname = subname;
    }

    public void setDirectory(String directory) {
        this.directory = directory;
    }

    public String getVt() {
        return vt;
    }

    public void setVt(String vt) {
        this.vt = vt;
    }
}
