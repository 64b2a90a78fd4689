/*
 * Connects the activity's annotated view fields and its onClick handler to views in the inflated
 * layout, and undoes that wiring on unbind. The constructor finds each required view by id and
 * casts it to the field's type. It gives the retry, back and right-text views debounced listeners,
 * and each one calls target.onClick(v). Those three views are kept so that unbind() can remove
 * their listeners; unbind() also nulls every bound field and refuses a second call.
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

public class MaintenanceHistoryInquiryActivity_ViewBinding implements Unbinder {
    /**
     * unbind() clears this first, so a second unbind() finds null and throws.
     */
    private MaintenanceHistoryInquiryActivity target;

    private View statusOperateView;
    private View leftView;
    private View rightView;

    @UiThread
    public MaintenanceHistoryInquiryActivity_ViewBinding(final MaintenanceHistoryInquiryActivity target, View source) {
        this.target = target;

        View view;
        // Each lookup fails if the id is missing or has the wrong type; the quoted text names the
        // field or method in that error.
        target.mRecycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'mRecycler'", RecyclerView.class);
        target.mStatusIconIv = Utils.findRequiredViewAsType(source, R.id.status_icon_iv, "field 'mStatusIconIv'", ImageView.class);
        target.mStatusTipTv = Utils.findRequiredViewAsType(source, R.id.status_tip_tv, "field 'mStatusTipTv'", TextView.class);
        // status_operate_tv is both a field and a click target, so it is found once, cast for the
        // field and kept for unbinding.
        view = Utils.findRequiredView(source, R.id.status_operate_tv, "field 'mStatusOperateTv' and method 'onClick'");
        target.mStatusOperateTv = Utils.castView(view, R.id.status_operate_tv, "field 'mStatusOperateTv'", TextView.class);
        statusOperateView = view;
        // The debouncing listener ignores rapid repeat clicks, so a double tap on retry reaches
        // onClick() once.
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
        MaintenanceHistoryInquiryActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecycler = null;
        target.mStatusIconIv = null;
        target.mStatusTipTv = null;
        target.mStatusOperateTv = null;
        target.mLoadstatusLl = null;

        // Removing the listeners drops the anonymous classes' hold on the activity.
        statusOperateView.setOnClickListener(null);
        statusOperateView = null;
        leftView.setOnClickListener(null);
        leftView = null;
        rightView.setOnClickListener(null);
        rightView = null;
    }
}
