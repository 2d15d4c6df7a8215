package com.belviza.infinitemovies.bean;

import com.letv.http.model.ApiResponse;

public class LoginResult implements ApiResponse {

    private static final long serialVersionUID = 1L;
    private String code;
    private String msg;
    private String error;
    private String status;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getError() {
        return error;
    }

    public void setError(String error) {
        this.error = error;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
