package com.belviza.infinitemovies.utils;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class SignUtils {

    /**
     * Every param but "sig", sorted by key and joined as key=value with '&', then salted md5.
     */
    public static String sign(Bundle params) {
        List<String> keys = new ArrayList<String>(params.keySet());
        keys.remove("sig");
        Collections.sort(keys);
        StringBuilder builder = new StringBuilder();
        for (String key : keys) {
            if (builder.length() > 0) {
                builder.append("&");
            }
            builder.append(key).append("=").append(params.get(key));
        }
        return Md5Utils.md5Salted(builder.toString());
    }
}
