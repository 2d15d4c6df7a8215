package com.belviza.infinitemovies.bean;

/**
 * The load result of one play for the statistics: what was played, from where, how long it
 * loaded and how it ended. Sent at most once per play (mIsReported).
 */
public class UMengReport {

    private static final long MORE_THAN_30_MS = 30 * 1000;

    private String aid;
    private String name;
    private String vid;
    private String from;
    private String playresult;
    private long startLoadingTime;
    private long endLoadingTime;
    private boolean mIsReported;

    public String getAid() {
        return aid;
    }

    public void setAid(String aid) {
        this.aid = aid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getVid() {
        return vid;
    }

    public void setVid(String vid) {
        this.vid = vid;
    }

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public String getPlayresult() {
        return playresult;
    }

    public void setPlayresult(String playresult) {
        this.playresult = playresult;
    }

    public long getStartLoadingTime() {
        return startLoadingTime;
    }

    public void setStartLoadingTime(long startLoadingTime) {
        this.startLoadingTime = startLoadingTime;
    }

    public long getEndLoadingTime() {
        return endLoadingTime;
    }

    public void setEndLoadingTime(long endLoadingTime) {
        this.endLoadingTime = endLoadingTime;
    }

    public boolean ismIsReported() {
        return mIsReported;
    }

    public void setmIsReported(boolean mIsReported) {
        this.mIsReported = mIsReported;
    }

    /**
     * Whether the loading lasted more than 30 seconds, from start to end loading time.
     */
    public boolean getIsMoreThan30() {
        return endLoadingTime - startLoadingTime > MORE_THAN_30_MS;
    }

    /**
     * Clears the result of the last play, so the next one is reported again.
     */
    public void resetData() {
        aid = null;
        name = null;
        vid = null;
        from = null;
        playresult = null;
        startLoadingTime = 0;
        endLoadingTime = 0;
        mIsReported = false;
    }
}
