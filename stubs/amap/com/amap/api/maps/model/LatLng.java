// Stand-in for com.amap.api.maps.model.LatLng (AMap 3D map; the served jar needs its native map library, which this
// host cannot load): a coordinate.
package com.amap.api.maps.model;

public class LatLng {
    public final double latitude;
    public final double longitude;

    public LatLng(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }
}
