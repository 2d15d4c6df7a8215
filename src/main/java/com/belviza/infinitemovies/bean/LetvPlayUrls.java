package com.belviza.infinitemovies.bean;

import com.letv.http.model.ApiResponse;

import java.util.HashMap;

/**
 * Play URLs of one video keyed by stream type (vtype).
 */
public class LetvPlayUrls extends HashMap<String, VideoUrlInfo> implements ApiResponse {

    private static final long serialVersionUID = 1L;

}
