package com.belviza.infinitemovies.bean;

import java.util.List;
import java.util.Map;

/**
 * One out-site stream source. Sorting puts the lowest priority first; a source whose os type and
 * format matched no priority (-1) goes after all others.
 */
public class StreamEntity implements Comparable<StreamEntity> {

    private List<String> allowFormats;
    private String requestFormat;
    private String osType;
    private int priority;
    private String eid;
    private String isDownload;
    private List<String> stream_list;
    private List<String> api_list;
    private String user_agent;
    private boolean isHasRule;
    private Map<String, String> rule;

    public List<String> getAllowFormats() {
        return allowFormats;
    }

    public void setAllowFormats(List<String> allowFormats) {
        this.allowFormats = allowFormats;
    }

    public String getRequestFormat() {
        return requestFormat;
    }

    public void setRequestFormat(String requestFormat) {
        this.requestFormat = requestFormat;
    }

    public String getOsType() {
        return osType;
    }

    public void setOsType(String osType) {
        this.osType = osType;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public String getEid() {
        return eid;
    }

    public void setEid(String eid) {
        this.eid = eid;
    }

    public void setIsDownload(String isDownload) {
        this.isDownload = isDownload;
    }

    public List<String> getStream_list() {
        return stream_list;
    }

    public void setStream_list(List<String> stream_list) {
        this.stream_list = stream_list;
    }

    public List<String> getApi_list() {
        return api_list;
    }

    public void setApi_list(List<String> api_list) {
        this.api_list = api_list;
    }

    public String getUser_agent() {
        return user_agent;
    }

    public void setUser_agent(String user_agent) {
        this.user_agent = user_agent;
    }

    public boolean isHasRule() {
        return isHasRule;
    }

    public void setIsHasRule(boolean isHasRule) {
        this.isHasRule = isHasRule;
    }

    public Map<String, String> getRule() {
        return rule;
    }

    public void setRule(Map<String, String> rule) {
        this.rule = rule;
    }

    @Override
    public int compareTo(StreamEntity another) {
        if (priority < 0 || another.priority < 0) {
            return Integer.compare(another.priority, priority);
        }
        return Integer.compare(priority, another.priority);
    }

    @Override
    public String toString() {
        return "StreamEntity{" +
                "osType=" + osType +
                ", requestFormat=" + requestFormat +
                ", priority=" + priority +
                ", eid=" + eid +
                ", isDownload=" + isDownload +
                ", stream_list=" + stream_list +
                ", api_list=" + api_list +
                ", isHasRule=" + isHasRule +
                '}';
    }
}
