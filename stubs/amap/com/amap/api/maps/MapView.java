// Stand-in for com.amap.api.maps.MapView (AMap 3D map; the served jar needs its native map library, which this host
// cannot load): a FrameLayout on a plain background that draws the AMap's markers (their icons) and the shown info
// window at their screen points; dragging it pans the camera (onCameraChange while moving, onCameraChangeFinish on
// release). onMapLoaded is called once, after onCreate, when the view has its size. No map tiles are drawn.
package com.amap.api.maps;

import android.content.Context;
import android.graphics.Point;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.amap.api.maps.model.Marker;

import java.util.LinkedHashMap;
import java.util.Map;

public class MapView extends FrameLayout {
    private final AMap mMap = new AMap(this);
    private final Map<Marker, ImageView> mMarkerViews = new LinkedHashMap<>();
    private Marker mInfoMarker;
    private View mInfoWindow;
    private boolean mCreated;
    private boolean mLoaded;
    private boolean mDragged;
    private float mLastX;
    private float mLastY;

    public MapView(Context context) {
        this(context, null);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(0xFFF2EFE9);
    }

    public AMap getMap() {
        return mMap;
    }

    public void onCreate(Bundle savedInstanceState) {
        mCreated = true;
        requestLayout();
    }

    /**
     * Empty, as are onPause and onSaveInstanceState; the real MapView needs these calls to resume,
     * pause and save its map, while this one has nothing to keep.
     */
    public void onResume() {
    }

    public void onPause() {
    }

    public void onSaveInstanceState(Bundle outState) {
    }

    /**
     * Only clears the flag; the real MapView releases its map here, while this one keeps its
     * marker views.
     */
    public void onDestroy() {
        mCreated = false;
    }

    void onMarkerChanged(Marker marker, boolean showInfoWindow) {
        if (!mMarkerViews.containsKey(marker)) {
            ImageView icon = new ImageView(getContext());
            if (marker.getOptions().getIcon() != null) icon.setImageResource(marker.getOptions().getIcon().getResId());
            mMarkerViews.put(marker, icon);
            addView(icon, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        }
        if (showInfoWindow) {
            if (mInfoWindow != null) removeView(mInfoWindow);
            AMap.InfoWindowAdapter adapter = mMap.mInfoWindowAdapter;
            mInfoWindow = adapter == null ? null : adapter.getInfoWindow(marker);
            if (mInfoWindow == null && adapter != null) mInfoWindow = adapter.getInfoContents(marker);
            mInfoMarker = marker;
            if (mInfoWindow != null) {
                if (mInfoWindow.getParent() != null) ((ViewGroup) mInfoWindow.getParent()).removeView(mInfoWindow);
                addView(mInfoWindow, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
            }
        }
        requestLayout();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        Projection projection = mMap.getProjection();
        for (Map.Entry<Marker, ImageView> entry : mMarkerViews.entrySet()) {
            Point point = entry.getKey().getScreenPoint(projection);
            ImageView icon = entry.getValue();
            icon.setVisibility(point == null ? INVISIBLE : VISIBLE);
            if (point == null) continue;
            icon.setTranslationX(point.x - icon.getWidth() * entry.getKey().getOptions().getAnchorU());
            icon.setTranslationY(point.y - icon.getHeight() * entry.getKey().getOptions().getAnchorV());
            if (entry.getKey() == mInfoMarker && mInfoWindow != null) {
                mInfoWindow.setTranslationX(point.x - mInfoWindow.getWidth() / 2f);
                mInfoWindow.setTranslationY(icon.getTranslationY() - mInfoWindow.getHeight());
            }
        }
        if (mCreated && !mLoaded && getWidth() > 0) {
            mLoaded = true;
            post(new Runnable() {
                @Override
                public void run() {
                    mMap.dispatchMapLoaded();
                }
            });
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only one-finger panning is handled; the real map also zooms by pinch and double-tap.
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDragged = false;
                break;
            case MotionEvent.ACTION_MOVE:
                mDragged = true;
                mMap.panBy(mLastX - event.getX(), mLastY - event.getY());
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mDragged) mMap.setCamera(mMap.getCameraPosition(), true);
                break;
        }
        mLastX = event.getX();
        mLastY = event.getY();
        return true;
    }
}
