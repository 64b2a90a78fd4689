// Stand-in for com.amap.api.services.geocoder.RegeocodeAddress (AMap search; the served jar needs AMap's servers):
// the address GeocodeSearch found for a point.
package com.amap.api.services.geocoder;

import com.amap.api.services.core.PoiItem;

import java.util.List;

public class RegeocodeAddress {
    private final String province;
    private final String city;
    private final String district;
    private final String township;
    private final String adCode;
    private final List<PoiItem> pois;

    RegeocodeAddress(String province, String city, String district, String township, String adCode, List<PoiItem> pois) {
        this.province = province;
        this.city = city;
        this.district = district;
        this.township = township;
        this.adCode = adCode;
        this.pois = pois;
    }

    /**
     * Joined here from the parts, with the city dropped when it equals the province, plus the
     * first POI's title; the real class returns the server's address string.
     */
    public String getFormatAddress() {
        return province + (province.equals(city) ? "" : city) + district + township
                + (pois.isEmpty() ? "" : pois.get(0).getTitle());
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getDistrict() {
        return district;
    }

    public String getTownship() {
        return township;
    }

    public String getAdCode() {
        return adCode;
    }

    public List<PoiItem> getPois() {
        return pois;
    }
}
