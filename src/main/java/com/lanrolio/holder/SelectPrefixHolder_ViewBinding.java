/*
 * Binds SelectPrefixHolder's prefix text view for ButterKnife. The constructor finds it in the row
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

public class SelectPrefixHolder_ViewBinding implements Unbinder {
  private SelectPrefixHolder target;

  @UiThread
  public SelectPrefixHolder_ViewBinding(SelectPrefixHolder target, View source) {
    this.target = target;

    // Throws IllegalStateException naming the field if prefix_tv is missing or is not a TextView.
    target.mPrefixTv = Utils.findRequiredViewAsType(source, R.id.prefix_tv, "field 'mPrefixTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectPrefixHolder target = this.target;
    // target is nulled before the field, so unbind can succeed only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPrefixTv = null;
  }
}
