/*
 * Connects ConsumeDetailHolder's four view fields to views in a row, and unbind sets them back to
 * null. ButterKnife.bind, called from the holder's createView, finds this class by its name and
 * runs the constructor.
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

public class ConsumeDetailHolder_ViewBinding implements Unbinder {
  /**
   * The holder being filled; it is set to null on unbind and also serves as the bound flag.
   */
  private ConsumeDetailHolder target;

  @UiThread
  public ConsumeDetailHolder_ViewBinding(ConsumeDetailHolder target, View source) {
    this.target = target;

    // A missing id or a view of the wrong class makes the lookup throw IllegalStateException
    // naming the quoted field.
    target.mPurseIv = Utils.findRequiredViewAsType(source, R.id.purse_iv, "field 'mPurseIv'", ImageView.class);
    target.mTpeTv = Utils.findRequiredViewAsType(source, R.id.type_tv, "field 'mTpeTv'", TextView.class);
    target.mTimeTv = Utils.findRequiredViewAsType(source, R.id.time_tv, "field 'mTimeTv'", TextView.class);
    target.mPriceTv = Utils.findRequiredViewAsType(source, R.id.price_tv, "field 'mPriceTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ConsumeDetailHolder target = this.target;
    // A second unbind throws, because target was cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPurseIv = null;
    target.mTpeTv = null;
    target.mTimeTv = null;
    target.mPriceTv = null;
  }
}
