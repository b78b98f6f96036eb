/*
 * Stand-in for the AMap location SDK: the vendor SDK's native parts and location service can't be
 * had here. Holds the options AMapLocationClient reads, onceLocation and interval; the rest only
 * concern a real fix.
 */
package com.amap.api.location;

public class AMapLocationClientOption {

    public enum AMapLocationMode {
        /**
         * Only Hight_Accuracy exists here; AMap's enum also has Battery_Saving and Device_Sensors.
         */
        Hight_Accuracy
    }

    boolean onceLocation;
    long interval = 2000;

    public void setLocationMode(AMapLocationMode mode) {
    }

    public void setOnceLocation(boolean once) {
        onceLocation = once;
    }

    public void setNeedAddress(boolean need) {
    }

    public void setWifiActiveScan(boolean scan) {
    }

    public void setMockEnable(boolean enable) {
    }

    public void setInterval(long millis) {
        interval = millis;
    }
}
