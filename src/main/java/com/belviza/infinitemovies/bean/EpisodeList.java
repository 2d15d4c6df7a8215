/*
 * Holds a list of Episode objects. The getter returns the stored list reference itself, and the
 * field stays null until the setter runs.
 */
package com.belviza.infinitemovies.bean;

import com.letv.http.model.ApiResponse;

import java.util.ArrayList;

public class EpisodeList implements ApiResponse {
    private static final long serialVersionUID = 1L;
    private ArrayList<Episode> mEpisodes;

    public ArrayList<Episode> getmEpisodes() {
        return mEpisodes;
    }

    public void setmEpisodes(ArrayList<Episode> mEpisodes) {
        this.mEpisodes = mEpisodes;
    }

}
