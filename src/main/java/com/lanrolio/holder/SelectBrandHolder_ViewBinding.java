/*
 * Binds SelectBrandHolder's brand text view for ButterKnife. The constructor finds it in the row
 * and assigns it to the holder, and unbind clears it.
 */
package com.lanrolio.holder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanrolio.R;

public class SelectBrandHolder_ViewBinding implements Unbinder {
  private SelectBrandHolder target;

  @UiThread
  public SelectBrandHolder_ViewBinding(SelectBrandHolder target, View source) {
    this.target = target;

    // Throws IllegalStateException naming the field if brand_tv is missing or is not a TextView.
    target.mBrandTv = Utils.findRequiredViewAsType(source, R.id.brand_tv, "field 'mBrandTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectBrandHolder target = this.target;
    // target is nulled before the field, so unbind can succeed only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBrandTv = null;
  }
}
