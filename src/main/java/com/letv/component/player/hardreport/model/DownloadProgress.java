/*
 * Response holding the downloaded duration and rate as raw strings, filled by
 * DownloadProgressParser.
 */
package com.letv.component.player.hardreport.model;

import com.letv.http.model.ApiResponse;

public class DownloadProgress implements ApiResponse {
    private static final long serialVersionUID = -3013099899518810899L;
    public String duration;
    public String rate;
}
