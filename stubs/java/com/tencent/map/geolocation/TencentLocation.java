/*
 * Stand-in for the location SDK's fix (the SDK can't be had; locating is a device service). See
 * TencentLocationManager for where the position comes from.
 */
package com.tencent.map.geolocation;

public interface TencentLocation {

    int ERROR_OK = 0;

    double getLatitude();

    double getLongitude();
}
