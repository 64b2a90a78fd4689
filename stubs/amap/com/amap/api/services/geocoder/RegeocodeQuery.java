// Stand-in for com.amap.api.services.geocoder.RegeocodeQuery (AMap search; the served jar needs AMap's servers): a
// reverse-geocoding request for a point.
package com.amap.api.services.geocoder;

import com.amap.api.services.core.LatLonPoint;

public class RegeocodeQuery {
    private final LatLonPoint point;

    /** The radius (metres) and coordinate type are not used by the stand-in GeocodeSearch. */
    public RegeocodeQuery(LatLonPoint point, float radius, String latLonType) {
        this.point = point;
    }

    public LatLonPoint getPoint() {
        return point;
    }
}
