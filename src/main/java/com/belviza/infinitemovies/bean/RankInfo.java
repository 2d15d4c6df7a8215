/*
 * Holds up to four RankGroups (movie, tv, cartoon, zongyi) and a size counter that the setters
 * keep. Every setter increments size, whatever the value and however often it is called. Size
 * therefore counts setter calls rather than non-null groups.
 */
package com.belviza.infinitemovies.bean;

import com.letv.http.model.ApiResponse;

public class RankInfo implements ApiResponse {

    private static final long serialVersionUID = 7289570628694165761L;
    private RankGroup movieRank;
    private RankGroup tvRank;
    private RankGroup cartoonRank;
    private RankGroup zongyiRank;
    /**
     * Example: setMovieRank(a), setMovieRank(b) and setTvRank(null) leave size at 3 although only
     * two groups are set.
     */
    private int size = 0;

    public int getSize() {
        return size;
    }

    public RankGroup getMovieRank() {
        return movieRank;
    }

    public void setMovieRank(RankGroup movieGroup) {
        this.movieRank = movieGroup;
        // Incremented even when movieGroup is null or replaces an earlier group.
        size++;
    }

    public RankGroup getTvRank() {
        return tvRank;
    }

    public void setTvRank(RankGroup tvGroup) {
        this.tvRank = tvGroup;
        size++;
    }

    public RankGroup getCartoonRank() {
        return cartoonRank;
    }

    public void setCartoonRank(RankGroup catoonGroup) {
        this.cartoonRank = catoonGroup;
        size++;
    }

    public RankGroup getZongyiRank() {
        return zongyiRank;
    }

    public void setZongyiRank(RankGroup zongyiGroup) {
        this.zongyiRank = zongyiGroup;
        size++;
    }

}
