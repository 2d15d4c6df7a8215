package com.belviza.infinitemovies.utils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * What one episode's play did: the periods played, the stalls of more than a moment and where an
 * error stopped it. toString gives the JSON text that is reported.
 */
public class PlayDataReport {
    private String vid;
    private String site;
    private long errorPosition = -1;
    private final List<PlayPeriod> playPeriods = new ArrayList<PlayPeriod>();
    private final List<PlayBuffer> playBuffers = new ArrayList<PlayBuffer>();

    public void setVid(String vid) {
        this.vid = vid;
    }

    public void setSite(String site) {
        this.site = site;
    }

    public void setErrorPosition(long errorPosition) {
        this.errorPosition = errorPosition;
    }

    public void addPlayPeriod(PlayPeriod period) {
        playPeriods.add(period);
    }

    public void addPlayBuffer(PlayBuffer buffer) {
        playBuffers.add(buffer);
    }

    @Override
    public String toString() {
        JSONObject json = new JSONObject();
        try {
            json.put("vid", vid == null ? "" : vid);
            json.put("site", site == null ? "" : site);
            if (errorPosition >= 0) {
                json.put("errpos", errorPosition);
            }
            JSONArray periods = new JSONArray();
            for (PlayPeriod period : playPeriods) {
                periods.put(period.toJson());
            }
            json.put("play", periods);
            JSONArray buffers = new JSONArray();
            for (PlayBuffer buffer : playBuffers) {
                buffers.put(buffer.toJson());
            }
            json.put("buffer", buffers);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString();
    }

    /**
     * A stretch of time and position, from start to end.
     */
    public abstract class Span {
        private long startTime;
        private long startPosition;
        private long endTime;
        private long endPosition;

        public void setStartTime(long startTime) {
            this.startTime = startTime;
        }

        public void setStartPosition(long startPosition) {
            this.startPosition = startPosition;
        }

        public void setEndTime(long endTime) {
            this.endTime = endTime;
        }

        public void setEndPosition(long endPosition) {
            this.endPosition = endPosition;
        }

        JSONObject toJson() throws JSONException {
            JSONObject json = new JSONObject();
            json.put("st", startTime);
            json.put("sp", startPosition);
            json.put("et", endTime);
            json.put("ep", endPosition);
            return json;
        }
    }

    public class PlayPeriod extends Span {
    }

    public class PlayBuffer extends Span {
    }
}
