/*
 * Stand-in for the HTTP library's request headers (the library can't be had): the client's
 * identity sent as HTTP headers with every request.
 */
package com.letv.http.model;

import java.util.LinkedHashMap;
import java.util.Map;

public class ApiHeaders {

    private final Map<String, String> values = new LinkedHashMap<String, String>();

    public void setkToken(String token) {
        values.put("token", token);
    }

    public void setkAppid(String appid) {
        values.put("appid", appid);
    }

    public void setkMarket(String market) {
        values.put("market", market);
    }

    public void setkVersion(String version) {
        values.put("version", version);
    }

    public void setkTeminal(String terminal) {
        values.put("terminal", terminal);
    }

    public void setkModel(String model) {
        values.put("model", model);
    }

    public void setkScreen(String screen) {
        values.put("screen", screen);
    }

    public void setkOS(String os) {
        values.put("os", os);
    }

    public void setkSdk(String sdk) {
        values.put("sdk", sdk);
    }

    public void setkUuid(String uuid) {
        values.put("uuid", uuid);
    }

    public void setkDc(String dc) {
        values.put("dc", dc);
    }

    /** The headers that have a value, by header name. */
    public Map<String, String> getValues() {
        Map<String, String> set = new LinkedHashMap<String, String>();
        for (Map.Entry<String, String> entry : values.entrySet()) {
            if (entry.getValue() != null) {
                set.put(entry.getKey(), entry.getValue());
            }
        }
        return set;
    }
}
