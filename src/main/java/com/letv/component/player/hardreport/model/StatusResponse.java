/*
 * Response carrying a single status string, filled by StatusParser and read by SizeCallback.
 */
package com.letv.component.player.hardreport.model;

import com.letv.http.model.ApiResponse;

public class StatusResponse implements ApiResponse {
    private static final long serialVersionUID = 276221464274915712L;
    public String status;
}
