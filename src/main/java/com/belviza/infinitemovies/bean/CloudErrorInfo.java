package com.belviza.infinitemovies.bean;

import com.letv.http.model.ApiResponse;

import java.util.ArrayList;

public class CloudErrorInfo implements ApiResponse {

    private static final long serialVersionUID = 1L;
    private String shouldReport;
    private String errorCode;
    private String errorDetails;
    private ArrayList<ErrorBean> errorBeans = new ArrayList<ErrorBean>();

    public String getShouldReport() {
        return shouldReport;
    }

    public void setShouldReport(String shouldReport) {
        this.shouldReport = shouldReport;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public String getErrorDetails() {
        return errorDetails;
    }

    public void setErrorDetails(String errorDetails) {
        this.errorDetails = errorDetails;
    }

    public ArrayList<ErrorBean> getErrorBeans() {
        return errorBeans;
    }
}
