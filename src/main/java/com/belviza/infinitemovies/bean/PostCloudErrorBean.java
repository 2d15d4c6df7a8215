/*
 * Groups the parts of one error report into a single object. The parts are platform details
 * (PlatForm), app, user, resource and cde info, and a list of ErrorReportItem messages, each
 * stored as the reference passed in. toString joins every part's own toString, so the PlatForm
 * part prints as its quoted four fields.
 */
package com.belviza.infinitemovies.bean;

import com.letv.http.model.ApiResponse;

import java.util.ArrayList;

public class PostCloudErrorBean implements ApiResponse {

    /**
     * Each part is null until set, and toString then prints it as null.
     */
    private PlatForm platForm;
    private AppInfo app;
    private UserInfo user;
    private ResourceInfo resource;
    private CdeInfo cde;
    /**
     * Message list stays null until setMsg is called; the getter returns the same list reference.
     */
    private ArrayList<ErrorReportItem> msg;

    public PlatForm getPlatForm() {
        return this.platForm;
    }

    public AppInfo getApp() {
        return this.app;
    }

    public UserInfo getUser() {
        return this.user;
    }

    public ResourceInfo getResource() {
        return this.resource;
    }

    public CdeInfo getCde() {
        return this.cde;
    }

    public ArrayList<ErrorReportItem> getMsg() {
        return this.msg;
    }

    public void setPlatForm(PlatForm platForm) {
        this.platForm = platForm;
    }

    public void setUser(UserInfo user) {
        this.user = user;
    }

    public void setApp(AppInfo app) {
        this.app = app;
    }

    public void setResource(ResourceInfo resource) {
        this.resource = resource;
    }

    public void setCde(CdeInfo cde) {
        this.cde = cde;
    }

    public void setMsg(ArrayList<ErrorReportItem> msg) {
        this.msg = msg;
    }

    @Override
    public String toString() {
        return "PostCloudErrorBean{" +
                "platForm=" + platForm +
                ", app=" + app +
                ", user=" + user +
                ", resource=" + resource +
                ", cde=" + cde +
                ", msg=" + msg +
                '}';
    }
}
