/*
 * Wires the activity's views and click handlers. The constructor looks up each required view in
 * source, stores it in the matching activity field, and sends clicks on the retry, back and right
 * title views to the activity's onClick through debouncing listeners. unbind nulls those fields
 * and removes the listeners, and a second call is refused.
 */
package com.lanrolio.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanrolio.R;

public class OutboundHistoryInquiryActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind; the null is how a repeat unbind is detected.
     */
    private OutboundHistoryInquiryActivity target;

    /**
     * The clickable views are kept so that unbind can remove their listeners.
     */
    private View statusOperateView;
    private View leftView;
    private View rightView;

    @UiThread
    public OutboundHistoryInquiryActivity_ViewBinding(OutboundHistoryInquiryActivity target, View source) {
        this.target = target;

        target.mRecycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'mRecycler'", RecyclerView.class);
        target.mStatusIconIv = Utils.findRequiredViewAsType(source, R.id.status_icon_iv, "field 'mStatusIconIv'", ImageView.class);
        target.mStatusTipTv = Utils.findRequiredViewAsType(source, R.id.status_tip_tv, "field 'mStatusTipTv'", TextView.class);
        // A single lookup serves both the mStatusOperateTv field and its click handler, so the
        // view is found first and cast afterwards.
        View view = Utils.findRequiredView(source, R.id.status_operate_tv, "field 'mStatusOperateTv' and method 'onClick'");
        target.mStatusOperateTv = Utils.castView(view, R.id.status_operate_tv, "field 'mStatusOperateTv'", TextView.class);
        statusOperateView = view;
        // DebouncingOnClickListener drops rapid repeat clicks, so one quick double tap does not
        // start two retries.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.mLoadstatusLl = Utils.findRequiredViewAsType(source, R.id.loadstatus_ll, "field 'mLoadstatusLl'", LinearLayout.class);

        view = Utils.findRequiredView(source, R.id.left_iv, "method 'onClick'");
        leftView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.right_tv, "method 'onClick'");
        rightView = view;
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
        OutboundHistoryInquiryActivity target = this.target;
        // Unbinding twice throws instead of silently touching cleared views.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecycler = null;
        target.mStatusIconIv = null;
        target.mStatusTipTv = null;
        target.mStatusOperateTv = null;
        target.mLoadstatusLl = null;

        // Removing the listeners stops the views from calling back into a target that has been
        // released.
        statusOperateView.setOnClickListener(null);
        statusOperateView = null;
        leftView.setOnClickListener(null);
        leftView = null;
        rightView.setOnClickListener(null);
        rightView = null;
    }
}
