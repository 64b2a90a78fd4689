/*
 * Wires IntegralTaskFragment's six task views to its onClick. The constructor finds each required
 * view in the inflated source, keeps it in a field of its own and gives it a debounced listener
 * that forwards the tap. unbind clears target first and then detaches every listener and drops
 * each view reference, so a second call throws IllegalStateException. No fragment fields are
 * assigned here, because the fragment declares no bound views.
 */
package com.lanrolio.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanrolio.R;

public class IntegralTaskFragment_ViewBinding implements Unbinder {
    private IntegralTaskFragment target;

    @UiThread
    public IntegralTaskFragment_ViewBinding(IntegralTaskFragment target, View source) {
        this.target = target;

        // If the layout lacks this id, findRequiredView throws here, with the method name in its
        // message, rather than leaving the task untappable.
        verifiedView = Utils.findRequiredView(source, R.id.verified_tv, "method 'onClick'");
        // Debounced, so a tap arriving while the previous one is still being handled is ignored
        // instead of opening a second activity.
        verifiedView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        refreshSyncView = Utils.findRequiredView(source, R.id.refresh_sync_tv, "method 'onClick'");
        refreshSyncView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        shareCarsourceView = Utils.findRequiredView(source, R.id.share_carsource_tv, "method 'onClick'");
        shareCarsourceView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        addCarsourceView = Utils.findRequiredView(source, R.id.add_carsource_tv, "method 'onClick'");
        addCarsourceView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        utilityConsumeView = Utils.findRequiredView(source, R.id.utility_consume_tv, "method 'onClick'");
        utilityConsumeView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        packageRechargeView = Utils.findRequiredView(source, R.id.package_recharge_tv, "method 'onClick'");
        packageRechargeView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        IntegralTaskFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target before removing the listeners means a repeated unbind fails at the check
        // above without touching the views again.
        this.target = null;

        verifiedView.setOnClickListener(null);
        verifiedView = null;
        refreshSyncView.setOnClickListener(null);
        refreshSyncView = null;
        shareCarsourceView.setOnClickListener(null);
        shareCarsourceView = null;
        addCarsourceView.setOnClickListener(null);
        addCarsourceView = null;
        utilityConsumeView.setOnClickListener(null);
        utilityConsumeView = null;
        packageRechargeView.setOnClickListener(null);
        packageRechargeView = null;
    }

    /**
     * These references exist only so unbind can remove the listeners set in the constructor.
     */
    private View verifiedView;
    private View refreshSyncView;
    private View shareCarsourceView;
    private View addCarsourceView;
    private View utilityConsumeView;
    private View packageRechargeView;
}
