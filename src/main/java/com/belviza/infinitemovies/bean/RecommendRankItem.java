/*
 * Adds no members to VideoItem; it only declares its own serialVersionUID and implements
 * ApiResponse.
 */
package com.belviza.infinitemovies.bean;

import com.letv.http.model.ApiResponse;

public class RecommendRankItem extends VideoItem implements ApiResponse {

    private static final long serialVersionUID = -6809477236978494341L;

}
