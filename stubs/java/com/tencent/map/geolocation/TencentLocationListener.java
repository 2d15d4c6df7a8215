/*
 * Stand-in for the location SDK's listener (the SDK can't be had; locating is a device service).
 */
package com.tencent.map.geolocation;

public interface TencentLocationListener {

    void onLocationChanged(TencentLocation location, int error, String reason);

    void onStatusUpdate(String name, int status, String desc);
}
