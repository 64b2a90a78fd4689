/*
 * Binds RechargeDetailHolder's views for ButterKnife. The constructor finds the icon, type, time
 * and amount views by id and assigns them to the holder's fields, and unbind drops those
 * references so the holder no longer holds the views.
 */
package com.lanrolio.holder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanrolio.R;

public class RechargeDetailHolder_ViewBinding implements Unbinder {
  private RechargeDetailHolder target;

  @UiThread
  public RechargeDetailHolder_ViewBinding(RechargeDetailHolder target, View source) {
    this.target = target;

    // Each lookup throws IllegalStateException naming the field if the id is missing or the view
    // has the wrong type, so a mismatch with the layout fails as soon as the row is bound.
    target.mPurseIv = Utils.findRequiredViewAsType(source, R.id.purse_iv, "field 'mPurseIv'", ImageView.class);
    target.mTpeTv = Utils.findRequiredViewAsType(source, R.id.type_tv, "field 'mTpeTv'", TextView.class);
    target.mTimeTv = Utils.findRequiredViewAsType(source, R.id.time_tv, "field 'mTimeTv'", TextView.class);
    target.mPriceTv = Utils.findRequiredViewAsType(source, R.id.price_tv, "field 'mPriceTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RechargeDetailHolder target = this.target;
    // target is nulled before the fields are cleared, so a repeated unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPurseIv = null;
    target.mTpeTv = null;
    target.mTimeTv = null;
    target.mPriceTv = null;
  }
}
