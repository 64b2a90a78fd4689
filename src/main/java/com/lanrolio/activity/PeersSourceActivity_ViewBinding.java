/*
 * Binds the views of a PeersSourceActivity layout into the activity's fields and sends clicks on
 * status_operate_tv to its onClick; unbind undoes both. The constructor runs on the UI thread with
 * the inflated layout as source. Unbind may run once, after which the activity's view fields are
 * null.
 */
package com.lanrolio.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanrolio.R;
import com.tencent.smtt.sdk.WebView;

public class PeersSourceActivity_ViewBinding implements Unbinder {
    private PeersSourceActivity target;

    /**
     * Kept only so unbind can remove the click listener from the same view.
     */
    private View operateView;

    @UiThread
    public PeersSourceActivity_ViewBinding(PeersSourceActivity target, View source) {
        this.target = target;

        target.mWeb = Utils.findRequiredViewAsType(source, R.id.web, "field 'mWeb'", WebView.class);
        target.mStatusIconIv = Utils.findRequiredViewAsType(source, R.id.status_icon_iv, "field 'mStatusIconIv'", ImageView.class);
        target.mStatusTipTv = Utils.findRequiredViewAsType(source, R.id.status_tip_tv, "field 'mStatusTipTv'", TextView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.status_operate_tv, "field 'mStatusOperateTv' and method 'onClick'");
        target.mStatusOperateTv = Utils.castView(view, R.id.status_operate_tv, "field 'mStatusOperateTv'", TextView.class);
        operateView = view;
        // DebouncingOnClickListener drops clicks that arrive too soon after a previous one, so
        // rapid taps reach onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        target.mLoadstatusLl = Utils.findRequiredViewAsType(source, R.id.loadstatus_ll, "field 'mLoadstatusLl'", LinearLayout.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        PeersSourceActivity target = this.target;
        // A second unbind finds target null and throws, so each binding is released exactly once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mWeb = null;
        target.mStatusIconIv = null;
        target.mStatusTipTv = null;
        target.mStatusOperateTv = null;
        target.mLoadstatusLl = null;

        operateView.setOnClickListener(null);
        operateView = null;
    }
}
