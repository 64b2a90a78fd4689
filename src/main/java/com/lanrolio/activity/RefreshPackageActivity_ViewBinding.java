/*
 * Connects RefreshPackageActivity's @BindView fields and @OnClick method to the inflated layout.
 * The constructor finds each required view in source, casts it into the target's fields, and sends
 * clicks on the coupon, pay and back views to target.onClick through debouncing listeners. unbind
 * reverses this once, clearing the fields and detaching the listeners.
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

public class RefreshPackageActivity_ViewBinding implements Unbinder {
  private RefreshPackageActivity target;

  /**
   * Kept only so unbind can remove the listeners it attached.
   */
  private View selectCouponView;

  private View payImmediatelyView;

  private View leftView;

  @UiThread
  public RefreshPackageActivity_ViewBinding(final RefreshPackageActivity target, View source) {
    this.target = target;

    View view;
    target.mParentLl = Utils.findRequiredViewAsType(source, R.id.parent_ll, "field 'mParentLl'", LinearLayout.class);
    target.mRecycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'mRecycler'", RecyclerView.class);
    // This view is both a field and a click source, so it is found untyped, then cast into the
    // field and given a listener.
    view = Utils.findRequiredView(source, R.id.select_coupon_tv, "field 'mSelectCouponTv' and method 'onClick'");
    target.mSelectCouponTv = Utils.castView(view, R.id.select_coupon_tv, "field 'mSelectCouponTv'", TextView.class);
    selectCouponView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mBalanceTv = Utils.findRequiredViewAsType(source, R.id.balance_tv, "field 'mBalanceTv'", TextView.class);
    target.mTotalPriceTv = Utils.findRequiredViewAsType(source, R.id.total_price_tv, "field 'mTotalPriceTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.pay_immediately_tv, "field 'mPayImmediatelyTv' and method 'onClick'");
    target.mPayImmediatelyTv = Utils.castView(view, R.id.pay_immediately_tv, "field 'mPayImmediatelyTv'", TextView.class);
    payImmediatelyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The back view has no field; it is looked up only to receive the onClick listener.
    view = Utils.findRequiredView(source, R.id.left_iv, "method 'onClick'");
    leftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RefreshPackageActivity target = this.target;
    // A second call throws, because the target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mParentLl = null;
    target.mRecycler = null;
    target.mSelectCouponTv = null;
    target.mBalanceTv = null;
    target.mTotalPriceTv = null;
    target.mPayImmediatelyTv = null;

    // Removing the listeners drops their references to the target activity.
    selectCouponView.setOnClickListener(null);
    selectCouponView = null;
    payImmediatelyView.setOnClickListener(null);
    payImmediatelyView = null;
    leftView.setOnClickListener(null);
    leftView = null;
  }
}
