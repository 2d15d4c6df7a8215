package com.belviza.infinitemovies.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * The play request handed to the lite player as JSON; Gson writes the fields under their names.
 */
public class PlayData {

    private String ysdq_aid;
    private String name;
    private int play_num;
    private String subsrc;
    private ArrayList<String> porder_list;
    private String category;
    private String vt;
    private String play_quality;
    private long play_time;
    private List<EpisodeData> episodeList;

    public void setYsdq_aid(String ysdq_aid) {
        this.ysdq_aid = ysdq_aid;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPlay_num(int play_num) {
        this.play_num = play_num;
    }

    public void setSubsrc(String subsrc) {
        this.subsrc = subsrc;
    }

    public void setPorder_list(ArrayList<String> porder_list) {
        this.porder_list = porder_list;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public void setVt(String vt) {
        this.vt = vt;
    }

    public void setPlay_quality(String play_quality) {
        this.play_quality = play_quality;
    }

    public void setPlay_time(long play_time) {
        this.play_time = play_time;
    }

    public List<EpisodeData> getEpisodeList() {
        return episodeList;
    }

    public void setEpisodeList(List<EpisodeData> episodeList) {
        this.episodeList = episodeList;
    }
}
