// Stand-in for com.amap.api.location.AMapLocation (AMap location; the served jar needs AMap's servers and native
// code, which this host lacks): one fix, or an error code (0 = success) with its text.
package com.amap.api.location;

public class AMapLocation {
    int errorCode;
    String errorInfo = "success";
    double latitude;
    double longitude;
    String province = "";
    String city = "";
    String cityCode = "";
    String adCode = "";

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorInfo() {
        return errorInfo;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getCityCode() {
        return cityCode;
    }

    public String getAdCode() {
        return adCode;
    }
}
