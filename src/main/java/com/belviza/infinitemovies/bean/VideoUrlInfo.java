package com.belviza.infinitemovies.bean;

public class VideoUrlInfo {

    private String backUrl0;
    private String backUrl1;
    private String mainUrl;
    private String vtype;

    public void setBackUrl0(String backUrl0) {
        this.backUrl0 = backUrl0;
    }

    public void setBackUrl1(String backUrl1) {
        this.backUrl1 = backUrl1;
    }

    public String getMainUrl() {
        return mainUrl;
    }

    public void setMainUrl(String mainUrl) {
        this.mainUrl = mainUrl;
    }

    public void setVtype(String vtype) {
        this.vtype = vtype;
    }
}
