package com.belviza.infinitemovies.bean;

import com.letv.http.model.ApiResponse;

public class HtmlResult implements ApiResponse {

    private static final long serialVersionUID = 1L;
    private String htmlData;

    public String getHtmlData() {
        return htmlData;
    }

    public void setHtmlData(String htmlData) {
        this.htmlData = htmlData;
    }
}
