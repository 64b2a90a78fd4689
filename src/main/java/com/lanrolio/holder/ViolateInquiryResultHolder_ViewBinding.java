/*
 * Fills the five TextView fields of a ViolateInquiryResultHolder from its item layout and sets
 * them to null on unbind, which releases the holder's references to the views.
 */
package com.lanrolio.holder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanrolio.R;

public class ViolateInquiryResultHolder_ViewBinding implements Unbinder {
  private ViolateInquiryResultHolder target;

  @UiThread
  public ViolateInquiryResultHolder_ViewBinding(ViolateInquiryResultHolder target, View source) {
    this.target = target;

    // Each required lookup throws an exception naming the field if the id is absent or the view is
    // not a TextView.
    target.mDeductionTv = Utils.findRequiredViewAsType(source, R.id.deduction_tv, "field 'mDeductionTv'", TextView.class);
    target.mFineTv = Utils.findRequiredViewAsType(source, R.id.fine_tv, "field 'mFineTv'", TextView.class);
    target.mTimeTv = Utils.findRequiredViewAsType(source, R.id.time_tv, "field 'mTimeTv'", TextView.class);
    target.mViolateReasonTv = Utils.findRequiredViewAsType(source, R.id.violate_reason_tv, "field 'mViolateReasonTv'", TextView.class);
    target.mViolateAddressTv = Utils.findRequiredViewAsType(source, R.id.violate_address_tv, "field 'mViolateAddressTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ViolateInquiryResultHolder target = this.target;
    // The target is copied to a local and cleared first, so a repeated unbind throws instead of
    // silently running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mDeductionTv = null;
    target.mFineTv = null;
    target.mTimeTv = null;
    target.mViolateReasonTv = null;
    target.mViolateAddressTv = null;
  }
}
