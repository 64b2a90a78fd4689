/*
 * ButterKnife binding for SelectAddressActivity. The constructor looks up the map view into
 * target.mMap. It attaches a debouncing click listener to each of left_iv, right_tv and
 * position_iv, all forwarding to target.onClick. unbind reverses this work exactly once.
 */
package com.lanrolio.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.amap.api.maps.MapView;
import com.lanrolio.R;

public class SelectAddressActivity_ViewBinding implements Unbinder {
    private SelectAddressActivity target;
    private View viewLeftIv;
    private View viewRightTv;
    private View viewPositionIv;

    @UiThread
    public SelectAddressActivity_ViewBinding(final SelectAddressActivity target, View source) {
        // The target is kept so that unbind can clear the field it set.
        this.target = target;

        View view;
        // Throws if no view with id map and of type MapView exists in source.
        target.mMap = Utils.findRequiredViewAsType(source, R.id.map, "field 'mMap'", MapView.class);
        view = Utils.findRequiredView(source, R.id.left_iv, "method 'onClick'");
        this.viewLeftIv = view;
        // DebouncingOnClickListener can drop rapid repeat clicks before they reach onClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.right_tv, "method 'onClick'");
        this.viewRightTv = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.position_iv, "method 'onClick'");
        this.viewPositionIv = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        SelectAddressActivity target = this.target;
        // A second unbind throws, because the target was cleared by the first one.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // The target is cleared first, so any later unbind call fails the null check above.
        this.target = null;

        target.mMap = null;

        // Detaching the listeners drops the references they hold to the activity.
        this.viewLeftIv.setOnClickListener(null);
        this.viewLeftIv = null;
        this.viewRightTv.setOnClickListener(null);
        this.viewRightTv = null;
        this.viewPositionIv.setOnClickListener(null);
        this.viewPositionIv = null;
    }
}
