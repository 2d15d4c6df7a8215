package com.belviza.infinitemovies.bean;

/**
 * keyReplace is a second filter key a tag also answers to; FilterParser does not set it.
 */
public class ChannelTag {

    private String key;
    private String id;
    private String filterKey;
    private String keyReplace;

    public ChannelTag() {
    }

    public ChannelTag(String key, String id, String filterKey) {
        this.key = key;
        this.id = id;
        this.filterKey = filterKey;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getFilterKey() {
        return filterKey;
    }

    public void setFilterKey(String filterKey) {
        this.filterKey = filterKey;
    }

    public String getKeyReplace() {
        return keyReplace;
    }

    public void setKeyReplace(String keyReplace) {
        this.keyReplace = keyReplace;
    }
}
