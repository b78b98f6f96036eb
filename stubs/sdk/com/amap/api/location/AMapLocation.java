/*
 * Stand-in for the AMap location SDK: the vendor SDK's native parts and location service can't be
 * had here. Every fix is the same place of its own: Donghu (East Lake), Wuchang, Wuhan.
 */
package com.amap.api.location;

public class AMapLocation {

    private final long time = System.currentTimeMillis();

    AMapLocation() {
    }

    /** 0: located */
    public int getErrorCode() {
        return 0;
    }

    public String getErrorInfo() {
        return "success";
    }

    /** 1: a satellite fix */
    public int getLocationType() {
        return 1;
    }

    /** metres */
    public float getAccuracy() {
        return 30f;
    }

    public long getTime() {
        return time;
    }

    public String getAddress() {
        return "湖北省武汉市武昌区东湖路";
    }

    public String getCountry() {
        return "中国";
    }

    public String getProvince() {
        return "湖北省";
    }

    public String getCity() {
        return "武汉市";
    }

    public String getDistrict() {
        return "武昌区";
    }

    public String getStreet() {
        return "东湖路";
    }

    public String getStreetNum() {
        return "1号";
    }

    public String getCityCode() {
        return "027";
    }

    public String getAdCode() {
        return "420106";
    }

    public double getLongitude() {
        return 114.3755;
    }

    public double getLatitude() {
        return 30.5589;
    }
}
