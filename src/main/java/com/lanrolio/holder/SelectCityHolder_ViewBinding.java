/*
 * Binds SelectCityHolder's city text view for ButterKnife. The constructor finds it in the row and
 * assigns it to the holder, and unbind clears it.
 */
package com.lanrolio.holder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanrolio.R;

public class SelectCityHolder_ViewBinding implements Unbinder {
  private SelectCityHolder target;

  @UiThread
  public SelectCityHolder_ViewBinding(SelectCityHolder target, View source) {
    this.target = target;

    // Throws IllegalStateException naming the field if city_tv is missing or is not a TextView.
    target.mCityTv = Utils.findRequiredViewAsType(source, R.id.city_tv, "field 'mCityTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectCityHolder target = this.target;
    // target is nulled before the field, so unbind can succeed only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCityTv = null;
  }
}
