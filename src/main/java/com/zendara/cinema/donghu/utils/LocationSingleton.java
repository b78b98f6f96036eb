/*
 * Keeps the device's last known longitude, latitude and city from the AMap location SDK in one
 * lazily created instance. Building the instance configures a single high-accuracy fix with
 * address lookup and starts it at once, so the first result can arrive before any listener is set
 * and is then only stored. Each result comes through the AMap callback, which updates the shared
 * fields and tells the one registered LocationListener; getLocation and startLocation only request
 * a new fix, whose result arrives later through that same callback.
 */
package com.zendara.cinema.donghu.utils;

import android.util.Log;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.zendara.cinema.donghu.application.App;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 定位
 */
public class LocationSingleton {
    /**
     * volatile lets the double-checked creation in getSingleton publish a fully built instance.
     */
    private static volatile LocationSingleton singleton;
    public AMapLocationListener mLocationListener;
    public AMapLocationClient mLocationClient;
    public AMapLocationClientOption mLocationOption;
    LocationListener mListener;
    /**
     * Index 0 is longitude and 1 latitude; both stay 0 until the first successful fix. getLocation
     * hands out this same array, so a later fix changes values callers already hold.
     */
    double[] location = new double[2];
    /**
     * Starts empty and keeps its last value after a failed fix.
     */
    String city = "";
    /**
     * Passed as the state argument of LocationListener.location.
     */
    public static final int FAILURE = -1;
    public static final int SUCCESS = 1;

    private LocationSingleton() {
        initLocation();
    }

    public static LocationSingleton getSingleton() {
        if (singleton == null) {
            synchronized (LocationSingleton.class) {
                if (singleton == null) {
                    singleton = new LocationSingleton();
                }
            }
        }
        return singleton;
    }

    private void initLocation() {
        mLocationListener = new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation location) {
                if (null != location) {
                    // Error code 0 is the success case; any other code goes to the failure branch.
                    if (location.getErrorCode() == 0) {
                        location.getLocationType();//获取当前定位结果来源，如网络定位结果，详见定位类型表
                        location.getAccuracy();//获取精度信息
                        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                        Date date = new Date(location.getTime());
                        df.format(date);//定位时间
                        location.getAddress();//地址，如果option中设置isNeedAddress为false，则没有此结果，网络定位结果中会有地址信息，GPS定位不返回地址信息。
                        location.getCountry();//国家信息
                        location.getProvince();//省信息
                        LocationSingleton.this.city = location.getCity();//城市信息
                        location.getDistrict();//城区信息
                        location.getStreet();//街道信息
                        location.getStreetNum();//街道门牌号信息
                        location.getCityCode();//城市编码
                        location.getAdCode();//地区编码

                        // Removes every 市 character from the city, so a name ending in 市 loses
                        // that suffix.
                        LocationSingleton.this.city = LocationSingleton.this.city.replace("市", "");
                        LocationSingleton.this.location[0] = location.getLongitude();
                        LocationSingleton.this.location[1] = location.getLatitude();
                        if (mListener != null) {
                            mListener.location(LocationSingleton.this.location, LocationSingleton.this.city, SUCCESS);
                        }
                        // The client is stopped after a successful fix, so another result needs
                        // startLocation or getLocation.
                        mLocationClient.stopLocation();
                        Log.i("xxx", "定位成功： " +
                                "经度：" + location.getLongitude() + "   " +
                                "纬度：" + location.getLatitude() + " , " +
                                location.getProvince() + " , " + location.getCity() + " , " +
                                location.getDistrict() + " , " + location.getStreet() + " , " + location.getStreetNum());
                    } else {
//定位失败
                        if (mListener != null) {
                            // Failure hands the listener a new zero array rather than the stored
                            // one, so the last good coordinates stay untouched; the city passed is
                            // the last successful one, or empty.
                            mListener.location(new double[2], LocationSingleton.this.city, FAILURE);
                        }
                        Log.e("xxx", "定位失败！, ErrCode:"
                                + location.getErrorCode() + ", errInfo:"
                                + location.getErrorInfo());
                    }
                }
            }
        };
        mLocationClient = new AMapLocationClient(App.getAppContext());
//设置定位回调监听
        mLocationClient.setLocationListener(mLocationListener);
//初始化定位参数
        mLocationOption = new AMapLocationClientOption();
//设置定位模式为高精度模式，Battery_Saving为低功耗模式，Device_Sensors是仅设备模式
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
// 设置为true，仅能获取一次定位结果
        mLocationOption.setOnceLocation(true);
        mLocationOption.setNeedAddress(true);
        mLocationOption.setWifiActiveScan(true);
        mLocationOption.setMockEnable(false);
        mLocationOption.setInterval(2000);
//给定位客户端对象设置定位参数
        mLocationClient.setLocationOption(mLocationOption);
//启动定位
        mLocationClient.startLocation();

    }

    public double[] getLocation() {
        // A coordinate of exactly 0 counts as no fix yet: a new request starts, but the array
        // returned now still holds the old values, so a caller waiting for a fix should use the
        // listener.
        if (location[0] == 0 || location[1] == 0) {
            mLocationClient.startLocation();
            return location;
        }
        return location;
    }

    public String getCity() {
        return city;
    }

    public void startLocation() {
        mLocationClient.startLocation();
    }

    /**
     * Only one listener is kept; setting another replaces it, and null stops the callbacks.
     */
    public void setLocationListener(LocationListener listener) {
        this.mListener = listener;
    }

    /**
     * Receives the coordinates as [longitude, latitude], the city with 市 removed, and SUCCESS or
     * FAILURE.
     */
    public interface LocationListener {
        void location(double[] location, String city, int state);
    }
}
