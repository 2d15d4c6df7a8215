/*
 * Adds no members to VideoItem; it only declares a serialVersionUID and implements ApiResponse.
 */
package com.belviza.infinitemovies.bean;

import com.letv.http.model.ApiResponse;

public class SearchRankItem extends VideoItem implements ApiResponse {

    private static final long serialVersionUID = 51240879036690387L;

}
