/*
 * Binds an IntegralRecordHolder to its row: the constructor finds the type, time and integral
 * TextViews by id and stores them in the holder, and unbind clears them. The type view lands in
 * the field spelled mTpeTv.
 */
package com.lanrolio.holder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanrolio.R;

public class IntegralRecordHolder_ViewBinding implements Unbinder {
  private IntegralRecordHolder target;

  @UiThread
  public IntegralRecordHolder_ViewBinding(IntegralRecordHolder target, View source) {
    this.target = target;

    // Throws when type_tv is missing or is not a TextView, naming mTpeTv in the message.
    target.mTpeTv = Utils.findRequiredViewAsType(source, R.id.type_tv, "field 'mTpeTv'", TextView.class);
    target.mTimeTv = Utils.findRequiredViewAsType(source, R.id.time_tv, "field 'mTimeTv'", TextView.class);
    target.mIntegralTv = Utils.findRequiredViewAsType(source, R.id.integral_tv, "field 'mIntegralTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    IntegralRecordHolder target = this.target;
    // A second unbind finds target already null and throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTpeTv = null;
    target.mTimeTv = null;
    target.mIntegralTv = null;
  }
}
