/*
 * Connects the back image `left_iv` in PushSetActivity to the activity's `onClick` through a
 * debouncing click listener, and removes that connection in `unbind`. The constructor must run
 * before `unbind`. `unbind` clears the listener and the target, so a second call throws.
 */
package com.lanrolio.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanrolio.R;

public class PushSetActivity_ViewBinding implements Unbinder {
    private PushSetActivity target;

    private View viewLeftIv;

    @UiThread
    public PushSetActivity_ViewBinding(final PushSetActivity target, View source) {
        this.target = target;

        View view;
        // Throws if `left_iv` is absent from `source`. The quoted text names the missing binding
        // in that error message.
        view = Utils.findRequiredView(source, R.id.left_iv, "method 'onClick'");
        viewLeftIv = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        PushSetActivity target = this.target;
        // A null target means `unbind` already ran, so a repeated call fails here instead of
        // touching the cleared view.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        viewLeftIv.setOnClickListener(null);
        viewLeftIv = null;
    }
}
