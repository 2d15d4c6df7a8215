package com.belviza.infinitemovies.bean;

import com.letv.http.model.ApiResponse;

public class CatalogData implements ApiResponse {

    private static final long serialVersionUID = 1L;
    private HotAppConfig hotAppConfig;

    public HotAppConfig getHotAppConfig() {
        return hotAppConfig;
    }

    public void setHotAppConfig(HotAppConfig hotAppConfig) {
        this.hotAppConfig = hotAppConfig;
    }
}
