/*
 * Binds the five TextView fields of a ViolateHistoryInquiryHolder to views in its item layout and
 * sets them back to null on unbind, so the holder stops referencing the views. ButterKnife.bind
 * reaches this binding from the holder's createView.
 */
package com.lanrolio.holder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanrolio.R;

public class ViolateHistoryInquiryHolder_ViewBinding implements Unbinder {
  private ViolateHistoryInquiryHolder target;

  @UiThread
  public ViolateHistoryInquiryHolder_ViewBinding(ViolateHistoryInquiryHolder target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the field when the id is missing or the view is not a
    // TextView, so a layout change shows up at bind time rather than later in onBind.
    target.mVinTv = Utils.findRequiredViewAsType(source, R.id.vin_tv, "field 'mVinTv'", TextView.class);
    target.mTimeTv = Utils.findRequiredViewAsType(source, R.id.time_tv, "field 'mTimeTv'", TextView.class);
    target.mViolateTv = Utils.findRequiredViewAsType(source, R.id.violate_tv, "field 'mViolateTv'", TextView.class);
    target.mDeductionTv = Utils.findRequiredViewAsType(source, R.id.deduction_tv, "field 'mDeductionTv'", TextView.class);
    target.mFineTv = Utils.findRequiredViewAsType(source, R.id.fine_tv, "field 'mFineTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ViolateHistoryInquiryHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mVinTv = null;
    target.mTimeTv = null;
    target.mViolateTv = null;
    target.mDeductionTv = null;
    target.mFineTv = null;
  }
}
