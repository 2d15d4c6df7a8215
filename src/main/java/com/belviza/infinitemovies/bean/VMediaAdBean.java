package com.belviza.infinitemovies.bean;

/**
 * Content of a native ad, read from its JSON.
 */
public class VMediaAdBean {

    public String imageUrl;

    @Override
    public String toString() {
        return "VMediaAdBean{imageUrl=" + imageUrl + "}";
    }
}
