// Stand-in for com.amap.api.maps.model.BitmapDescriptorFactory (AMap 3D map; the served jar needs its native map
// library, which this host cannot load).
package com.amap.api.maps.model;

public class BitmapDescriptorFactory {
    public static BitmapDescriptor fromResource(int resId) {
        return new BitmapDescriptor(resId);
    }
}
