/*
 * Immutable event payload for one chosen address: every value is set in the constructor and only
 * getters follow.
 */
package com.lanrolio.model.eventbus;

public class SelectAddressEb {

    private String address;
    private String city;
    private String province;
    private String adCode;
    private double latitude;
    private double longitude;

    /**
     * Latitude comes before longitude and both are doubles, so swapped arguments compile without
     * warning; keep callers in this order.
     */
    public SelectAddressEb(String address, String city, String province, String adCode, double latitude, double longitude) {
        this.address = address;
        this.city = city;
        this.province = province;
        this.adCode = adCode;
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public String getAddress() {
        return address;
    }

    public String getCity() {
        return city;
    }

    public String getProvince() {
        return province;
    }

    public String getAdCode() {
        return adCode;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }
}
