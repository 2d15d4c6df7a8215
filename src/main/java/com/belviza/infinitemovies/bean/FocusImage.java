package com.belviza.infinitemovies.bean;

import com.letv.http.model.ApiResponse;

/**
 * A home focus image; same fields as VideoItem.
 */
public class FocusImage extends VideoItem implements ApiResponse {

    private static final long serialVersionUID = 1L;

}
