// Stand-in for com.amap.api.location.AMapLocationClient (AMap location; the served jar needs AMap's servers and
// native code, which this host lacks). The device position is a setting: the system property "amap.location" =
// "lat,lng,province,city,citycode,adcode" (default below: Tianhe, Guangzhou). After startLocation the fix is posted
// to the listener on the main looper (once, or every interval until stopLocation). Without a location permission
// it reports error 12, and a property that doesn't parse gives error 1.
package com.amap.api.location;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;

public class AMapLocationClient {
    static final String DEFAULT_LOCATION = "23.1380,113.3260,广东省,广州市,020,440106";

    private final Context mContext;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private AMapLocationClientOption mOption = new AMapLocationClientOption();
    private AMapLocationListener mListener;
    private boolean mStarted;

    private final Runnable mDeliver = new Runnable() {
        @Override
        public void run() {
            if (!mStarted) return;
            if (mOption.onceLocation || mOption.onceLocationLatest) {
                mStarted = false;
            } else {
                mHandler.postDelayed(this, mOption.interval);
            }
            if (mListener != null) mListener.onLocationChanged(locate());
        }
    };

    public AMapLocationClient(Context context) {
        mContext = context.getApplicationContext();
    }

    public void setLocationOption(AMapLocationClientOption option) {
        mOption = option;
    }

    public void setLocationListener(AMapLocationListener listener) {
        mListener = listener;
    }

    public void startLocation() {
        mStarted = true;
        mHandler.removeCallbacks(mDeliver);
        mHandler.post(mDeliver);
    }

    public void stopLocation() {
        mStarted = false;
        mHandler.removeCallbacks(mDeliver);
    }

    public void onDestroy() {
        stopLocation();
        mListener = null;
    }

    private AMapLocation locate() {
        AMapLocation location = new AMapLocation();
        if (mContext.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && mContext.checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            location.errorCode = 12;
            location.errorInfo = "缺少定位权限";
            return location;
        }
        String[] parts = System.getProperty("amap.location", DEFAULT_LOCATION).split(",");
        try {
            location.latitude = Double.parseDouble(parts[0].trim());
            location.longitude = Double.parseDouble(parts[1].trim());
            if (mOption.needAddress) {
                location.province = parts[2].trim();
                location.city = parts[3].trim();
                location.cityCode = parts[4].trim();
                location.adCode = parts[5].trim();
            }
        } catch (RuntimeException e) {
            location = new AMapLocation();
            location.errorCode = 1;
            location.errorInfo = "amap.location 设置无效: " + e;
        }
        return location;
    }
}
