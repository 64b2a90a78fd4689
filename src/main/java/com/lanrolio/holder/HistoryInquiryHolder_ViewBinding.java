/*
 * Looks up the VIN, time and car model TextViews of a HistoryInquiryHolder row in the constructor
 * and writes them into the holder; unbind nulls them again and may run only once.
 */
package com.lanrolio.holder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanrolio.R;

public class HistoryInquiryHolder_ViewBinding implements Unbinder {
  private HistoryInquiryHolder target;

  @UiThread
  public HistoryInquiryHolder_ViewBinding(HistoryInquiryHolder target, View source) {
    this.target = target;

    target.mVinTv = Utils.findRequiredViewAsType(source, R.id.vin_tv, "field 'mVinTv'", TextView.class);
    target.mTimeTv = Utils.findRequiredViewAsType(source, R.id.time_tv, "field 'mTimeTv'", TextView.class);
    target.mCarModelTv = Utils.findRequiredViewAsType(source, R.id.car_model_tv, "field 'mCarModelTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HistoryInquiryHolder target = this.target;
    // A null target means unbind already ran, so a repeat call throws instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mVinTv = null;
    target.mTimeTv = null;
    target.mCarModelTv = null;
  }
}
