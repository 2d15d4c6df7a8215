package com.belviza.infinitemovies.bean;

import com.letv.http.model.ApiResponse;

/**
 * The cde section of a cloud error report; it carries no fields of its own.
 */
public class CdeInfo implements ApiResponse {

    private static final long serialVersionUID = 1L;

}
