package com.belviza.infinitemovies.bean;

/**
 * Written out by Gson, so the field names are the JSON keys.
 */
public class EpisodeData {

    private String name;
    private String porder;
    private String cloud_id;
    private String global_vid;

    public void setName(String name) {
        this.name = name;
    }

    public void setPorder(String porder) {
        this.porder = porder;
    }

    public void setCloud_id(String cloud_id) {
        this.cloud_id = cloud_id;
    }

    public void setGlobal_vid(String global_vid) {
        this.global_vid = global_vid;
    }
}
