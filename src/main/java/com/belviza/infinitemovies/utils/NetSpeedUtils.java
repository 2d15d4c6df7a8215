package com.belviza.infinitemovies.utils;

import android.net.TrafficStats;

public class NetSpeedUtils {

    private static long lastRxBytes;
    private static long lastTime;

    /**
     * Starts measuring from the bytes the device has received so far.
     */
    public static void startTrafficStats() {
        lastRxBytes = TrafficStats.getTotalRxBytes();
        lastTime = System.currentTimeMillis();
    }

    /**
     * The receive speed since the last call (or startTrafficStats), as "120KB/s".
     */
    public static String getNetSpeed() {
        long rxBytes = TrafficStats.getTotalRxBytes();
        long now = System.currentTimeMillis();
        long speed = 0;
        if (now > lastTime) {
            speed = (rxBytes - lastRxBytes) * 1000 / (now - lastTime);
        }
        lastRxBytes = rxBytes;
        lastTime = now;
        return speed / 1024 + "KB/s";
    }
}
