// Stand-in for com.amap.api.maps.model.Marker (AMap 3D map; the served jar needs its native map library, which this
// host cannot load): a marker on the MapView, at its position or, once setPositionByPixels is called, fixed at that
// screen pixel while the map moves beneath it.
package com.amap.api.maps.model;

import android.graphics.Point;

import com.amap.api.maps.AMap;
import com.amap.api.maps.Projection;

public class Marker {
    private final AMap map;
    private final MarkerOptions options;
    private Point pixel;
    private boolean infoWindowShown;

    public Marker(AMap map, MarkerOptions options) {
        this.map = map;
        this.options = options;
    }

    public MarkerOptions getOptions() {
        return options;
    }

    public LatLng getPosition() {
        return options.getPosition();
    }

    public void setPositionByPixels(int x, int y) {
        pixel = new Point(x, y);
        map.onMarkerChanged(this, false);
    }

    public void showInfoWindow() {
        infoWindowShown = true;
        map.onMarkerChanged(this, true);
    }

    public boolean isInfoWindowShown() {
        return infoWindowShown;
    }

    /** Stand-in internal: where the MapView draws the marker, or null when it has no position. */
    public Point getScreenPoint(Projection projection) {
        if (pixel != null) return pixel;
        return getPosition() == null ? null : projection.toScreenLocation(getPosition());
    }
}
