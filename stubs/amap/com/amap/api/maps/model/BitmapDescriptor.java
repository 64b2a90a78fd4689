// Stand-in for com.amap.api.maps.model.BitmapDescriptor (AMap 3D map; the served jar needs its native map library,
// which this host cannot load): a marker icon, kept as its drawable resource.
package com.amap.api.maps.model;

public class BitmapDescriptor {
    private final int resId;

    BitmapDescriptor(int resId) {
        this.resId = resId;
    }

    /** Stand-in internal: the drawable the MapView shows for the marker. */
    public int getResId() {
        return resId;
    }
}
