/*
 * Adds no members to VideoItem; it only fixes its own serialVersionUID and implements ApiResponse.
 */
package com.belviza.infinitemovies.bean;

import com.letv.http.model.ApiResponse;

public class CategoryRankItem extends VideoItem implements ApiResponse {
    private static final long serialVersionUID = 1600415368181307280L;

}
