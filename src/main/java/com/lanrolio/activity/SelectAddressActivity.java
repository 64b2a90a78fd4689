/*
 * Lets the user pick a store address by moving an AMap map under a fixed center marker. Each
 * finished camera move reverse-geocodes the map center; the result fills the marker's bubble text
 * and the address fields that the confirm button posts through EventBus as a SelectAddressEb.
 * initView first centers the map on coordinates cached in the "location" CacheStore, then starts a
 * one-shot location request whose listener animates the camera to the device position. That
 * animation triggers a new reverse-geocode. When the map finishes loading, the marker and its info
 * window are added. The canLocate flag lets only one location request run at a time, and the
 * activity forwards its lifecycle calls to the MapView.
 */
package com.lanrolio.activity;

import android.graphics.Point;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeAddress;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.lanrolio.R;
import com.lanrolio.model.eventbus.SelectAddressEb;
import com.lanrolio.util.CacheStore;
import com.lanrolio.util.TitleBarBuilder;
import com.smz.baselibrary.util.ToastUtils;
import com.smz.baselibrary.activity.BaseActivity;

import org.greenrobot.eventbus.EventBus;

/*
 * 选择门店地址
 */

public class SelectAddressActivity extends BaseActivity implements GeocodeSearch.OnGeocodeSearchListener {

    @BindView(R.id.map)
    MapView mMap;

    /**
     * Assigned only by the info window adapter's bindBubbleView when the bubble is shown;
     * onRegeocodeSearched writes the nearest-POI text into it.
     */
    private TextView addressText;
    private AMap map;//实例化高德
    private UiSettings uiSettings;//UI设置
    private Marker marker = null;//标记物模型

    private MarkerOptions markerOptions;
    private AMap.InfoWindowAdapter infoWindowAdapter;

    /**
     * These address and coordinate fields are filled only by a successful reverse-geocode in
     * onRegeocodeSearched. The confirm button posts whatever they hold, which is null and 0 until
     * the first success.
     */
    private String adCode;
    private String city;
    private String province;
    private String fullAddress;
    private double latitude;//地址纬度
    private double longitude;//地址经度

    /*
     * 转换地址用到
     * */
    private GeocodeSearch geocodeSearch;
    /**
     * Latest camera target sent to geocodeSearch; it is rebuilt on every finished camera move.
     */
    private LatLonPoint centerPoint;

     /*
     * 实际定位用到
     * */

    public AMapLocationClientOption locationOption = null;
    /**
     * Non-null only while a location request is running; the listener and onDestroy each stop,
     * destroy and null it.
     */
    public AMapLocationClient locationClient = null;
    /**
     * Set by the location listener; addCenterMarker uses it as the marker's initial position
     * before moving the marker to the camera center by pixels.
     */
    private LatLng currentLatLng;//定位得到的位置
    private double locLatitude = 0;//定位纬度
    private double locLongitude = 0;//定位经度

    /**
     * Set to false when a location request starts and back to true when the request's result
     * arrives. While it is false, the locate button only shows a toast.
     */
    private boolean canLocate = true;//是否可以定位，防止多次点击

    /**
     * Handles a single fix. A non-null location with error code 0 records the position and
     * animates the camera to it (zoom 18, tilt 30, bearing 0). The camera move then reaches
     * onCameraChangeFinish, which reverse-geocodes the new center. Both branches release the
     * client and set canLocate back to true, so each startLocation call yields at most one result.
     */
    public AMapLocationListener locationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation location) {
            if (null != location && location.getErrorCode() == 0) {
                locLatitude = location.getLatitude();
                locLongitude = location.getLongitude();

                currentLatLng = new LatLng(locLatitude, locLongitude);

                // Runs through animateCamera, which uses a 1000 ms animation and no completion
                // callback here.
                animateCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition(new LatLng(location.getLatitude(), location.getLongitude()), 18, 30, 0)), null);

                locationClient.stopLocation();
                locationClient.onDestroy();
                locationClient = null;

                canLocate = true;

            } else if (null != locationClient) {
                locationClient.stopLocation();
                locationClient.onDestroy();
                locationClient = null;

                canLocate = true;
            }
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The MapView gets the saved state for its own lifecycle; mMap must already be bound by
        // super.onCreate for this call to work.
        mMap.onCreate(savedInstanceState);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_select_address;
    }

    @Override
    public void initTitleBar() {
        new TitleBarBuilder(this).setLeftImage(R.mipmap.ic_left_back).setTitle(R.string.select_store_address).setRightText(R.string.confirm).setRightTextColor(getResources().getColor(R.color.green)).build();
    }

    @Override
    public void initView() {
        // initMap must come first: the location listener animates through the map field, which
        // initMap assigns.
        initMap();
        startLocation();
    }

    @Override
    public void initData() {

    }

    @Override
    public void initListener() {

    }

    @Override
    public void onWidgetClick(View view) {

    }

    @Override
    @OnClick({R.id.left_iv, R.id.right_tv, R.id.position_iv})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.left_iv:
                finish();
                break;
            case R.id.right_tv:
                // Sends the values from the most recent successful reverse-geocode, that is, from
                // the map center at that moment rather than the device location.
                EventBus.getDefault().post(new SelectAddressEb(fullAddress, city, province, adCode, latitude, longitude));
                finish();
                break;
            case R.id.position_iv:
                // Re-centers on the device; if a request is still pending, startLocation only
                // shows a toast.
                startLocation();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // A pending location request is released before the map is destroyed, so its listener
        // cannot animate a destroyed map.
        if (locationClient != null) {
            locationClient.stopLocation();
            locationClient.onDestroy();
            locationClient = null;
        }
        mMap.onDestroy();
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mMap.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mMap.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mMap.onSaveInstanceState(outState);
    }


    private void initMap() {
        if (map == null) {
            map = mMap.getMap();
        }

        // Starting coordinates come from the "cache:latitude" and "cache:longitude" strings,
        // parsed with Double.valueOf.
        CacheStore locationCache = CacheStore.getInstance(this.getApplicationContext(), "location");
        String lat = locationCache.getString("cache:latitude");
        String lng = locationCache.getString("cache:longitude");

        // This local variable shadows the field of the same name; the field is set only by the
        // location listener.
        LatLng currentLatLng = new LatLng(Double.valueOf(lat), Double.valueOf(lng));

        //初始定位中心点
        map.moveCamera(CameraUpdateFactory.newLatLngZoom(currentLatLng, 18));

        uiSettings = map.getUiSettings();
        // Moves the AMap logo 50 px below its default bottom margin and hides the zoom buttons.
        uiSettings.setLogoBottomMargin(-50);
        uiSettings.setZoomControlsEnabled(false);
        // Reverse-geocode results for queries sent below are delivered to this activity's
        // onRegeocodeSearched.
        geocodeSearch = new GeocodeSearch(this);
        geocodeSearch.setOnGeocodeSearchListener(this);

        // The marker is added only after the map has loaded, because addCenterMarker converts the
        // camera target to screen pixels through the map projection.
        map.setOnMapLoadedListener(new AMap.OnMapLoadedListener() {
            @Override
            public void onMapLoaded() {
                onMapReady();
            }
        });

        map.showBuildings(false);

        map.setOnCameraChangeListener(new AMap.OnCameraChangeListener() {
            @Override
            public void onCameraChange(CameraPosition cameraPosition) {

            }

            @Override
            public void onCameraChangeFinish(CameraPosition cameraPosition) {
                // Covers both a user pan and the animation started by the location listener. Each
                // finished move sends an asynchronous reverse-geocode for the new center, with a
                // 200 m search radius.
                LatLng latLng = cameraPosition.target;
                centerPoint = new LatLonPoint(latLng.latitude, latLng.longitude);

                RegeocodeQuery query = new RegeocodeQuery(centerPoint, 200, "autonavi");
                geocodeSearch.getFromLocationAsyn(query);

            }
        });

    }

    @Override
    public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {

    }

    @Override
    public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int resultCode) {

        // Only result code 1000 is treated as success; any other code shows an error toast and
        // leaves the previous address fields unchanged.
        if (resultCode == 1000) {
            // A usable result needs a non-null address, a formatted address and at least one POI;
            // otherwise a toast is shown and the fields keep their old values.
            if (regeocodeResult != null && regeocodeResult.getRegeocodeAddress() != null
                    && regeocodeResult.getRegeocodeAddress().getFormatAddress() != null
                    && regeocodeResult.getRegeocodeAddress().getPois() != null
                    && !regeocodeResult.getRegeocodeAddress().getPois().isEmpty()) {

                RegeocodeAddress regeocodeAddress = regeocodeResult.getRegeocodeAddress();

                // Bubble text is built from the first POI as title + direction + "面" + distance +
                // "米". For example, a POI titled A with direction 东 and distance 35 gives
                // "A东面35米".
                String address = regeocodeAddress.getPois().get(0).getTitle() + regeocodeAddress.getPois().get(0).getDirection() + "面" + regeocodeAddress.getPois().get(0).getDistance() + "米";
                addressText.setText(address);

                city = regeocodeAddress.getCity();
                province = regeocodeAddress.getProvince();
                // The posted address joins city, district and township only; the province is sent
                // separately in its own field.
                fullAddress = regeocodeAddress.getCity() + regeocodeAddress.getDistrict() + regeocodeAddress.getTownship();
                adCode = regeocodeAddress.getAdCode();
                // The coordinates come from the query point, that is, the camera center, not from
                // the POI's own position.
                latitude = regeocodeResult.getRegeocodeQuery().getPoint().getLatitude();
                longitude = regeocodeResult.getRegeocodeQuery().getPoint().getLongitude();

            } else {
                ToastUtils.show(SelectAddressActivity.this, "请移动到开阔地带");
            }
        } else {
            ToastUtils.show(SelectAddressActivity.this, "未知错误");
        }

    }

    /**
     * Fixed 1000 ms animation; callback may be null.
     */
    private void animateCamera(CameraUpdate cameraUpdate, AMap.CancelableCallback callback) {
        map.animateCamera(cameraUpdate, 1000, callback);
    }

    /*
    * 开始定位
    * */
    private void startLocation() {

        // While canLocate is false a request is still pending, so a second tap only shows a toast
        // instead of creating another client.
        if (canLocate) {
            locationClient = new AMapLocationClient(this.getApplicationContext());
            locationClient.setLocationListener(locationListener);
            locationOption = new AMapLocationClientOption();
            // Requests one high-accuracy fix using the latest result, with a 1000 ms interval,
            // address lookup, a 15000 ms HTTP timeout and the location cache turned off.
            locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            locationOption.setOnceLocationLatest(true);
            locationOption.setInterval(1000);
            locationOption.setNeedAddress(true);
            locationOption.setHttpTimeOut(15000);
            locationOption.setLocationCacheEnable(false);

            locationClient.setLocationOption(locationOption);

            locationClient.startLocation();

            // Reset by the listener when the result arrives.
            canLocate = false;

        } else {
            ToastUtils.show(SelectAddressActivity.this, "定位中");
        }

    }

    /**
     * Called from the map-loaded listener.
     */
    private void onMapReady() {
        addCenterMarker();
    }

    private void addCenterMarker() {

        // Converts the camera target to screen pixels so the marker can be pinned to that screen
        // point.
        LatLng latLng = map.getCameraPosition().target;
        Point screenPosition = map.getProjection().toScreenLocation(latLng);
        // The position given here is replaced right after by setPositionByPixels.
        markerOptions = new MarkerOptions()
                .icon(BitmapDescriptorFactory.fromResource(R.mipmap.ic_purple))
                .position(currentLatLng)
                .title("标题")
                .snippet("详细信息")
                .anchor(0.5f, 0.5f)
                .draggable(true);

        //添加中心标记
        marker = map.addMarker(markerOptions);

        //根据屏幕坐标系设置点
        marker.setPositionByPixels(screenPosition.x, screenPosition.y);

        //初始化InfoWindow
        infoWindowAdapter = new AMap.InfoWindowAdapter() {
            // Inflated once on the first getInfoWindow call and reused on later calls.
            View bubbleView = null;

            @Override
            public View getInfoWindow(Marker marker) {
                if (bubbleView == null) {
                    //初始化气泡样式
                    bubbleView = LayoutInflater.from(SelectAddressActivity.this).inflate(R.layout.layout_address_bubble, null);

                }

                //取得气泡上的地址文本控件
                bindBubbleView(marker, bubbleView);

                // A non-null view here replaces the whole info window; getInfoContents returning
                // null adds nothing to it.
                return bubbleView;
            }

            @Override
            public View getInfoContents(Marker marker) {
                return null;
            }

            public void bindBubbleView(Marker marker, View bubbleView) {

                // This is where the activity's addressText is captured, so it stays null until the
                // info window has been shown at least once.
                addressText = (TextView) bubbleView.findViewById(R.id.body);

            }
        };

        map.setInfoWindowAdapter(infoWindowAdapter);

        // Showing the window calls getInfoWindow, which binds addressText before later geocode
        // results write into it.
        marker.showInfoWindow();
    }
}
