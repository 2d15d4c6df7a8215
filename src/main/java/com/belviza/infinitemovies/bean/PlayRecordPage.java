package com.belviza.infinitemovies.bean;

import com.letv.http.model.ApiResponse;

import java.util.List;

/**
 * Holds one page of play records as a list plus a total count.
 */
public class PlayRecordPage implements ApiResponse {

    private static final long serialVersionUID = 2315242108601054089L;
    /**
     * total defaults to 0 and is set separately; nothing ties it to the list's size.
     */
    private int total = 0;

    private List<PlayRecord> playRecordList;

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public List<PlayRecord> getPlayRecordList() {
        return playRecordList;
    }

    public void setPlayRecordList(List<PlayRecord> playRecordList) {
        this.playRecordList = playRecordList;
    }

}
