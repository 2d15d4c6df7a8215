package com.belviza.infinitemovies.report;

import android.content.Context;

/**
 * Posts the environment report with the current network name and empty location. It succeeds only
 * when getDataType() on the result equals 262.
 */
public class NetTypeEvent extends BaseStatsEvent {

    @Override
    public boolean execute() {
        Context context = BigDataStats.getContext();
        String networkName = DeviceInfo.getNetworkName(context);
        // Stored on the event as well, though postEnv takes networkName directly.
        putParam(StatsRequests.NETWORK_TYPE, networkName);
        com.letv.http.model.ApiResult<com.letv.http.model.ApiResponse> result = StatsRequests.postEnv(null, networkName, "", "");

        return result.getDataType() == 262;
    }
}
