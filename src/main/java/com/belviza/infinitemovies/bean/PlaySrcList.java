/*
 * Holds a list of PlaySource entries behind a getter and setter.
 */
package com.belviza.infinitemovies.bean;

import com.letv.http.model.ApiResponse;

import java.util.ArrayList;
import java.util.List;

public class PlaySrcList implements ApiResponse {

    private static final long serialVersionUID = 2111486008205656012L;
    /**
     * Starts as an empty ArrayList, so the getter returns a non-null list unless the setter is
     * given null.
     */
    private List<PlaySource> playSrcList = new ArrayList<PlaySource>();

    public List<PlaySource> getPlaySrcList() {
        return playSrcList;
    }

    public void setPlaySrcList(List<PlaySource> playSrcList) {
        this.playSrcList = playSrcList;
    }

}
