/*
 * Stand-in for the AMap location SDK: the vendor SDK's native parts and location service can't be
 * had here. Receives the fixed location AMapLocationClient delivers.
 */
package com.amap.api.location;

public interface AMapLocationListener {

    void onLocationChanged(AMapLocation location);
}
