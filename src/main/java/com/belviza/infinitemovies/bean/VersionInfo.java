package com.belviza.infinitemovies.bean;

import com.letv.http.model.ApiResponse;

public class VersionInfo implements ApiResponse {

    private String code;
    private String version;
    private String createtime;

    public void setCode(String code) {
        this.code = code;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public void setCreatetime(String createtime) {
        this.createtime = createtime;
    }

    public String getCode() {
        return code;
    }

    public String getVersion() {
        return version;
    }
}
