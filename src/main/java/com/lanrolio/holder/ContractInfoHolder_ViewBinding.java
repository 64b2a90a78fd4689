/*
 * Connects a ContractInfoHolder to the views of its row: the constructor looks up each id in the
 * row view and stores the cast view in the holder's matching field, and unbind later clears those
 * fields. One instance serves one holder, and unbind may run once.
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

public class ContractInfoHolder_ViewBinding implements Unbinder {
  private ContractInfoHolder target;

  @UiThread
  public ContractInfoHolder_ViewBinding(ContractInfoHolder target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the row or its view is not of the requested
    // class; the quoted field name goes into that error message.
    target.mImgIv = Utils.findRequiredViewAsType(source, R.id.img_iv, "field 'mImgIv'", ImageView.class);
    target.mNameTv = Utils.findRequiredViewAsType(source, R.id.name_tv, "field 'mNameTv'", TextView.class);
    target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'mTitleTv'", TextView.class);
    target.mTimeTv = Utils.findRequiredViewAsType(source, R.id.time_tv, "field 'mTimeTv'", TextView.class);
    target.mPriceTv = Utils.findRequiredViewAsType(source, R.id.price_tv, "field 'mPriceTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ContractInfoHolder target = this.target;
    // Clearing target before the fields makes a second unbind fail here rather than touch the
    // holder again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImgIv = null;
    target.mNameTv = null;
    target.mTitleTv = null;
    target.mTimeTv = null;
    target.mPriceTv = null;
  }
}
