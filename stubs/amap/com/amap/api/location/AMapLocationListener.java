// Stand-in for com.amap.api.location.AMapLocationListener (AMap location; the served jar needs AMap's servers and
// native code, which this host lacks): receives fixes from AMapLocationClient.
package com.amap.api.location;

public interface AMapLocationListener {
    void onLocationChanged(AMapLocation location);
}
