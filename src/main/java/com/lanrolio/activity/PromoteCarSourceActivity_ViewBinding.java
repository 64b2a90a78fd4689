/*
 * Binds PromoteCarSourceActivity's views from the inflated layout into its @BindView fields.
 * Clicks on select_coupon_tv, pay_immediately_tv and right_tv go to the activity's single onClick,
 * which switches on the view id. Each clickable view is kept in its own field so unbind can detach
 * exactly those listeners and clear the activity's references; unbind is valid once per binding.
 */
package com.lanrolio.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanrolio.R;

public class PromoteCarSourceActivity_ViewBinding implements Unbinder {
    private PromoteCarSourceActivity target;

    /**
     * Views with click listeners, stored only so unbind can remove them.
     */
    private View selectCouponView;
    private View payImmediatelyView;
    private View rightView;

    @UiThread
    public PromoteCarSourceActivity_ViewBinding(PromoteCarSourceActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is absent or of another type, so the layout must
        // contain each of these ids.
        target.mParentLl = Utils.findRequiredViewAsType(source, R.id.parent_ll, "field 'mParentLl'", LinearLayout.class);
        target.mRecycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'mRecycler'", RecyclerView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.select_coupon_tv, "field 'mSelectCouponTv' and method 'onClick'");
        target.mSelectCouponTv = Utils.castView(view, R.id.select_coupon_tv, "field 'mSelectCouponTv'", TextView.class);
        selectCouponView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        target.mBalanceTv = Utils.findRequiredViewAsType(source, R.id.balance_tv, "field 'mBalanceTv'", TextView.class);
        target.mTotalPriceTv = Utils.findRequiredViewAsType(source, R.id.total_price_tv, "field 'mTotalPriceTv'", TextView.class);
        view = Utils.findRequiredView(source, R.id.pay_immediately_tv, "field 'mPayImmediatelyTv' and method 'onClick'");
        target.mPayImmediatelyTv = Utils.castView(view, R.id.pay_immediately_tv, "field 'mPayImmediatelyTv'", TextView.class);
        payImmediatelyView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        // right_tv has no field in the activity; it is bound for its click alone.
        view = Utils.findRequiredView(source, R.id.right_tv, "method 'onClick'");
        rightView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        PromoteCarSourceActivity target = this.target;
        // Guards against a second unbind; target is cleared before the fields so a repeat call
        // throws instead of touching stale views.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mParentLl = null;
        target.mRecycler = null;
        target.mSelectCouponTv = null;
        target.mBalanceTv = null;
        target.mTotalPriceTv = null;
        target.mPayImmediatelyTv = null;

        selectCouponView.setOnClickListener(null);
        selectCouponView = null;
        payImmediatelyView.setOnClickListener(null);
        payImmediatelyView = null;
        rightView.setOnClickListener(null);
        rightView = null;
    }
}
