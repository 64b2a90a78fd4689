// Stand-in for com.amap.api.services.geocoder.GeocodeSearch (AMap search; the served jar needs AMap's servers).
// Reverse geocoding answers from the small table of places below: the nearest place to the point (at any distance;
// the table is sparse, so the query radius is not applied) gives the address and the one POI, with the side of the
// POI the point lies on and the distance. The result (code 1000) is posted to the listener on the main looper.
package com.amap.api.services.geocoder;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;

import java.util.Collections;

public class GeocodeSearch {
    /** title, latitude, longitude, province, city, district, township, adcode */
    private static final String[][] PLACES = {
            {"天河体育中心", "23.1375", "113.3245", "广东省", "广州市", "天河区", "天河南街道", "440106"},
            {"广州塔", "23.1066", "113.3245", "广东省", "广州市", "海珠区", "赤岗街道", "440105"},
            {"北京路步行街", "23.1260", "113.2700", "广东省", "广州市", "越秀区", "北京街道", "440104"},
            {"深圳市民中心", "22.5431", "114.0579", "广东省", "深圳市", "福田区", "莲花街道", "440304"},
            {"天安门", "39.9087", "116.3975", "北京市", "北京市", "东城区", "东华门街道", "110101"},
            {"人民广场", "31.2304", "121.4737", "上海市", "上海市", "黄浦区", "南京东路街道", "310101"},
            {"西湖", "30.2590", "120.1480", "浙江省", "杭州市", "西湖区", "北山街道", "330106"},
    };
    private static final String[] SIDES = {"北", "东北", "东", "东南", "南", "西南", "西", "西北"};

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private OnGeocodeSearchListener mListener;

    public GeocodeSearch(Context context) {
    }

    public void setOnGeocodeSearchListener(OnGeocodeSearchListener listener) {
        mListener = listener;
    }

    public void getFromLocationAsyn(final RegeocodeQuery query) {
        final RegeocodeAddress address = lookup(query.getPoint());
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mListener != null) mListener.onRegeocodeSearched(new RegeocodeResult(query, address), 1000);
            }
        });
    }

    private static RegeocodeAddress lookup(LatLonPoint point) {
        String[] nearest = null;
        double best = Double.MAX_VALUE;
        for (String[] place : PLACES) {
            double d = distance(point, Double.parseDouble(place[1]), Double.parseDouble(place[2]));
            if (d < best) {
                best = d;
                nearest = place;
            }
        }
        double lat = Double.parseDouble(nearest[1]);
        double lng = Double.parseDouble(nearest[2]);
        PoiItem poi = new PoiItem("", new LatLonPoint(lat, lng), nearest[0], "");
        poi.setDistance((int) Math.round(best));
        double bearing = Math.toDegrees(Math.atan2((point.getLongitude() - lng) * Math.cos(Math.toRadians(lat)),
                point.getLatitude() - lat));
        poi.setDirection(SIDES[(int) Math.round((bearing + 360) / 45) % 8]);
        return new RegeocodeAddress(nearest[3], nearest[4], nearest[5], nearest[6], nearest[7], Collections.singletonList(poi));
    }

    /** Great-circle distance in metres. */
    private static double distance(LatLonPoint p, double lat, double lng) {
        double dLat = Math.toRadians(lat - p.getLatitude());
        double dLng = Math.toRadians(lng - p.getLongitude());
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(p.getLatitude()))
                * Math.cos(Math.toRadians(lat)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 2 * 6371000 * Math.asin(Math.sqrt(a));
    }

    public interface OnGeocodeSearchListener {
        void onRegeocodeSearched(RegeocodeResult result, int resultCode);

        void onGeocodeSearched(GeocodeResult result, int resultCode);
    }
}
