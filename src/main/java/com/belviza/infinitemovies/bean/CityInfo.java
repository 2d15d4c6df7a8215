/*
 * Wraps one string, cityinfo, with a getter and setter; the value stays null until set.
 */
package com.belviza.infinitemovies.bean;

import com.letv.http.model.ApiResponse;

public class CityInfo implements ApiResponse {

    private static final long serialVersionUID = 1L;
    private String cityinfo;

    public String getCityinfo() {
        return cityinfo;
    }

    public void setCityinfo(String cityinfo) {
        this.cityinfo = cityinfo;
    }

}
