/*
 * Adds no members to VideoItem; it only declares a serialVersionUID and implements ApiResponse.
 */
package com.belviza.infinitemovies.bean;

import com.letv.http.model.ApiResponse;

public class TopicRankItem extends VideoItem implements ApiResponse {
    private static final long serialVersionUID = 3465142337436563855L;
}
