package com.belviza.infinitemovies.report;

import android.content.Context;

/**
 * Posts the environment report with the current network name and empty location. It succeeds only
 * when a() on the result equals 262.
 */
public class NetTypeEvent extends BaseStatsEvent {

    @Override
    public boolean execute() {
        Context context = BigDataStats.getContext();
        String networkName = DeviceInfo.getNetworkName(context);
        // Stored on the event as well, though postEnv takes networkName directly.
        putParam(StatsRequests.NETWORK_TYPE, networkName);
        com.letv.a.a.b<com.letv.a.a.a_2> result = StatsRequests.postEnv(null, networkName, "", "");

        return result.a() == 262;
    }
}
