// Stand-in for com.amap.api.maps.AMap (AMap 3D map; the served jar needs its native map library, which this host
// cannot load): the state of one MapView: camera (moved at once, animated after the given duration on the main
// looper, or by dragging the view), markers and their info window, and the listeners. Buildings are never drawn, so
// showBuildings has nothing to switch.
package com.amap.api.maps;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;

public class AMap {
    private final MapView mView;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final UiSettings mUiSettings = new UiSettings();
    private CameraPosition mCamera = new CameraPosition(new LatLng(39.9087, 116.3975), 10, 0, 0);
    private OnMapLoadedListener mMapLoadedListener;
    private OnCameraChangeListener mCameraChangeListener;
    InfoWindowAdapter mInfoWindowAdapter;
    private Runnable mPendingAnimation;
    private CancelableCallback mPendingCallback;

    AMap(MapView view) {
        mView = view;
    }

    public UiSettings getUiSettings() {
        return mUiSettings;
    }

    public void moveCamera(CameraUpdate update) {
        setCamera(update.apply(mCamera), true);
    }

    public void animateCamera(final CameraUpdate update, long durationMs, final CancelableCallback callback) {
        if (mPendingAnimation != null) {
            mHandler.removeCallbacks(mPendingAnimation);
            if (mPendingCallback != null) mPendingCallback.onCancel();
        }
        mPendingCallback = callback;
        mPendingAnimation = new Runnable() {
            @Override
            public void run() {
                mPendingAnimation = null;
                mPendingCallback = null;
                setCamera(update.apply(mCamera), true);
                if (callback != null) callback.onFinish();
            }
        };
        // The camera jumps to the target in one step once durationMs has passed, with a single
        // onCameraChange call, whereas the AMap library moves it gradually over the duration.
        mHandler.postDelayed(mPendingAnimation, durationMs);
    }

    public CameraPosition getCameraPosition() {
        return mCamera;
    }

    public Projection getProjection() {
        return new Projection(mCamera, mView.getWidth(), mView.getHeight());
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(this, options);
        onMarkerChanged(marker, false);
        return marker;
    }

    public void setInfoWindowAdapter(InfoWindowAdapter adapter) {
        mInfoWindowAdapter = adapter;
    }

    public void showBuildings(boolean show) {
    }

    public void setOnMapLoadedListener(OnMapLoadedListener listener) {
        mMapLoadedListener = listener;
    }

    public void setOnCameraChangeListener(OnCameraChangeListener listener) {
        mCameraChangeListener = listener;
    }

    /** Stand-in internal: a marker was added, moved or asked to show its info window. */
    public void onMarkerChanged(Marker marker, boolean showInfoWindow) {
        mView.onMarkerChanged(marker, showInfoWindow);
    }

    void setCamera(CameraPosition position, boolean finished) {
        mCamera = position;
        mView.requestLayout();
        if (mCameraChangeListener != null) {
            mCameraChangeListener.onCameraChange(position);
            if (finished) mCameraChangeListener.onCameraChangeFinish(position);
        }
    }

    void panBy(float dx, float dy) {
        LatLng target = getProjection().fromScreen(mView.getWidth() / 2.0 + dx, mView.getHeight() / 2.0 + dy);
        setCamera(new CameraPosition(target, mCamera.zoom, mCamera.tilt, mCamera.bearing), false);
    }

    void dispatchMapLoaded() {
        if (mMapLoadedListener != null) mMapLoadedListener.onMapLoaded();
    }

    public interface OnMapLoadedListener {
        void onMapLoaded();
    }

    public interface OnCameraChangeListener {
        void onCameraChange(CameraPosition position);

        void onCameraChangeFinish(CameraPosition position);
    }

    public interface CancelableCallback {
        void onFinish();

        void onCancel();
    }

    public interface InfoWindowAdapter {
        View getInfoWindow(Marker marker);

        View getInfoContents(Marker marker);
    }
}
