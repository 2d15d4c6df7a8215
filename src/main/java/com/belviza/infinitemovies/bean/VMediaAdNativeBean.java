package com.belviza.infinitemovies.bean;

/**
 * Content of a native ad, read from its JSON.
 */
public class VMediaAdNativeBean {

    public String imageUrl;

    @Override
    public String toString() {
        return "VMediaAdNativeBean{imageUrl=" + imageUrl + "}";
    }
}
