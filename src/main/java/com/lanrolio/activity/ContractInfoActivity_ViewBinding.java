/*
 * Connects ContractInfoActivity's view fields and click handler to the inflated layout using
 * ButterKnife helpers. The constructor looks up each required view by id, casts it to the field's
 * type, and routes clicks on status_operate_tv, left_iv and add_data_tv to target.onClick. unbind
 * reverses all of this.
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

public class ContractInfoActivity_ViewBinding implements Unbinder {
    private ContractInfoActivity target;

    /**
     * These three view references are kept only so that unbind can detach their click listeners.
     */
    private View viewLeft;
    private View viewStatusOperate;
    private View viewAddData;

    @UiThread
    public ContractInfoActivity_ViewBinding(final ContractInfoActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws when the id is missing or has another type, and the quoted
        // description names the field in the error message.
        target.mRecycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'mRecycler'", RecyclerView.class);
        target.mStatusIconIv = Utils.findRequiredViewAsType(source, R.id.status_icon_iv, "field 'mStatusIconIv'", ImageView.class);
        target.mStatusTipTv = Utils.findRequiredViewAsType(source, R.id.status_tip_tv, "field 'mStatusTipTv'", TextView.class);
        view = Utils.findRequiredView(source, R.id.status_operate_tv, "field 'mStatusOperateTv' and method 'onClick'");
        target.mStatusOperateTv = Utils.castView(view, R.id.status_operate_tv, "field 'mStatusOperateTv'", TextView.class);
        viewStatusOperate = view;
        // DebouncingOnClickListener ignores further clicks until its posted reset runs on the main
        // thread, so a quick double tap calls onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.mLoadstatusLl = Utils.findRequiredViewAsType(source, R.id.loadstatus_ll, "field 'mLoadstatusLl'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.left_iv, "method 'onClick'");
        viewLeft = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.add_data_tv, "method 'onClick'");
        viewAddData = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        ContractInfoActivity target = this.target;
        // A second unbind throws. target is cleared first, so the activity is no longer
        // referenced.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // The fields are nulled so the activity keeps no references to views after unbinding.
        target.mRecycler = null;
        target.mStatusIconIv = null;
        target.mStatusTipTv = null;
        target.mStatusOperateTv = null;
        target.mLoadstatusLl = null;

        // The listeners are removed so the views no longer hold the binding or the activity
        // through them.
        viewStatusOperate.setOnClickListener(null);
        viewStatusOperate = null;
        viewLeft.setOnClickListener(null);
        viewLeft = null;
        viewAddData.setOnClickListener(null);
        viewAddData = null;
    }
}
