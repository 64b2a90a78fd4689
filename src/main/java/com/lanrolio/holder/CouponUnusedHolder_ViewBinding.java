/*
 * Looks up the four TextViews of a CouponUnusedHolder row by id in the constructor and stores them
 * in the holder; unbind clears them and may run only once.
 */
package com.lanrolio.holder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanrolio.R;

public class CouponUnusedHolder_ViewBinding implements Unbinder {
  private CouponUnusedHolder target;

  @UiThread
  public CouponUnusedHolder_ViewBinding(CouponUnusedHolder target, View source) {
    this.target = target;

    // Each call checks that the id exists and that its view is a TextView, and throws otherwise.
    target.mNameTv = Utils.findRequiredViewAsType(source, R.id.name_tv, "field 'mNameTv'", TextView.class);
    target.mDiscountTv = Utils.findRequiredViewAsType(source, R.id.discount_tv, "field 'mDiscountTv'", TextView.class);
    target.mUnitTv = Utils.findRequiredViewAsType(source, R.id.unit_tv, "field 'mUnitTv'", TextView.class);
    target.mTimeTv = Utils.findRequiredViewAsType(source, R.id.time_tv, "field 'mTimeTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CouponUnusedHolder target = this.target;
    // Throwing on a null target stops a second unbind from running over an already cleared holder.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mNameTv = null;
    target.mDiscountTv = null;
    target.mUnitTv = null;
    target.mTimeTv = null;
  }
}
