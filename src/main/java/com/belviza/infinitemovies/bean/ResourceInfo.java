package com.belviza.infinitemovies.bean;

public class ResourceInfo {

    private String name;

    public void setName(String name) {
        this.name = name;
    }
}
