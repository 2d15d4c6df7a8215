/*
 * Background thread that calls the pack-install endpoint with no parser argument. When the
 * result's data type is 262, it stores true under the "shareguideflag" preference.
 */
package com.belviza.infinitemovies.shareguide;

import com.belviza.infinitemovies.application.MoviesApplication;
import com.belviza.infinitemovies.http.MoviesHttpApi;
import com.belviza.infinitemovies.utils.PrefsUtils;
import com.letv.http.model.ApiResult;

final class ShareGuideThread extends Thread {

    @Override
    public void run() {
        // Thread.run with no target Runnable does nothing.
        super.run();
        ApiResult result = MoviesHttpApi.requestPackInstall(null);
        if (result.getDataType() == 262) {
            PrefsUtils.putBoolean(MoviesApplication.getInstance(), "shareguideflag", true);
        }
    }
}
