// Stand-in for com.amap.api.services.core.PoiItem (AMap search; the served jar needs AMap's servers): a place near
// a reverse-geocoded point, with the side of it the point lies on and the distance in metres.
package com.amap.api.services.core;

public class PoiItem {
    private final String title;
    private String direction = "";
    private int distance;

    public PoiItem(String id, LatLonPoint point, String title, String snippet) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public String getDirection() {
        return direction;
    }

    public void setDirection(String direction) {
        this.direction = direction;
    }

    public int getDistance() {
        return distance;
    }

    public void setDistance(int distance) {
        this.distance = distance;
    }
}
