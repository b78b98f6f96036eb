/*
 * Groups four values with getter and setter pairs; setters store arguments as given, so fields
 * left unset stay null or 0.
 */
package com.zendara.cinema.donghu.modle;

public class CrashBean {

    private String version;
    private String mobile_info;
    private String error_info;
    /**
     * Declared long rather than int, so values past the int limit of 2147483647 are held without
     * overflow.
     */
    private long crash_time;

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getMobile_info() {
        return mobile_info;
    }

    public void setMobile_info(String mobile_info) {
        this.mobile_info = mobile_info;
    }

    public String getError_info() {
        return error_info;
    }

    public void setError_info(String error_info) {
        this.error_info = error_info;
    }

    public long getCrash_time() {
        return crash_time;
    }

    public void setCrash_time(long crash_time) {
        this.crash_time = crash_time;
    }
}
