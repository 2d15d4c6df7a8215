/*
 * Stand-in for the location SDK (the SDK can't be had; locating is a device service). There is no
 * device to ask: the position comes from the JVM system property vrdq.location, as
 *     latitude,longitude          e.g. -Dvrdq.location=39.9042,116.4074
 * requestLocationUpdates reports it once to the listener, on the caller's looper after the
 * request's interval, with ERROR_OK; with the property unset or not two numbers it reports
 * ERROR_UNKNOWN and no location instead. removeUpdates drops a report still pending.
 */
package com.tencent.map.geolocation;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

public class TencentLocationManager {

    public static final String LOCATION_PROPERTY = "vrdq.location";
    private static final int ERROR_UNKNOWN = 404;

    private static TencentLocationManager instance;

    private final Map<TencentLocationListener, Handler> pending =
            new HashMap<TencentLocationListener, Handler>();

    private TencentLocationManager() {
    }

    public static synchronized TencentLocationManager getInstance(Context context) {
        if (instance == null) {
            instance = new TencentLocationManager();
        }
        return instance;
    }

    /** 0: the request is registered; the outcome reaches the listener. */
    public synchronized int requestLocationUpdates(TencentLocationRequest request,
                                      final TencentLocationListener listener) {
        removeUpdates(listener);
        Looper looper = Looper.myLooper() != null ? Looper.myLooper() : Looper.getMainLooper();
        Handler handler = new Handler(looper);
        final Fix fix = Fix.fromSetting(System.getProperty(LOCATION_PROPERTY));
        pending.put(listener, handler);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                pending.remove(listener);
                if (fix != null) {
                    listener.onLocationChanged(fix, TencentLocation.ERROR_OK, "OK");
                } else {
                    listener.onLocationChanged(null, ERROR_UNKNOWN,
                            "no position: " + LOCATION_PROPERTY + " is not set to latitude,longitude");
                }
            }
        }, Math.max(0, request.getInterval()));
        return 0;
    }

    public synchronized void removeUpdates(TencentLocationListener listener) {
        Handler handler = pending.remove(listener);
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }

    private static class Fix implements TencentLocation {
        private final double latitude;
        private final double longitude;

        Fix(double latitude, double longitude) {
            this.latitude = latitude;
            this.longitude = longitude;
        }

        static Fix fromSetting(String setting) {
            if (setting == null) {
                return null;
            }
            String[] parts = setting.split(",");
            if (parts.length != 2) {
                return null;
            }
            try {
                return new Fix(Double.parseDouble(parts[0].trim()), Double.parseDouble(parts[1].trim()));
            } catch (NumberFormatException e) {
                return null;
            }
        }

        @Override
        public double getLatitude() {
            return latitude;
        }

        @Override
        public double getLongitude() {
            return longitude;
        }
    }
}
