// Stand-in for com.amap.api.maps.Projection (AMap 3D map; the served jar needs its native map library, which this
// host cannot load): Web-Mercator conversion between coordinates and MapView pixels (256-pixel tiles, camera target
// at the view's centre; tilt and bearing are not drawn).
package com.amap.api.maps;

import android.graphics.Point;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;

public class Projection {
    private final CameraPosition camera;
    private final int width;
    private final int height;

    Projection(CameraPosition camera, int width, int height) {
        this.camera = camera;
        this.width = width;
        this.height = height;
    }

    private double scale() {
        return 256 * Math.pow(2, camera.zoom);
    }

    private static double worldX(double longitude) {
        return (longitude + 180) / 360;
    }

    private static double worldY(double latitude) {
        double sin = Math.sin(Math.toRadians(latitude));
        return 0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI);
    }

    public Point toScreenLocation(LatLng latLng) {
        return new Point((int) Math.round(width / 2.0 + (worldX(latLng.longitude) - worldX(camera.target.longitude)) * scale()),
                (int) Math.round(height / 2.0 + (worldY(latLng.latitude) - worldY(camera.target.latitude)) * scale()));
    }

    LatLng fromScreen(double x, double y) {
        double wx = worldX(camera.target.longitude) + (x - width / 2.0) / scale();
        double wy = worldY(camera.target.latitude) + (y - height / 2.0) / scale();
        return new LatLng(Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * wy)))), wx * 360 - 180);
    }
}
