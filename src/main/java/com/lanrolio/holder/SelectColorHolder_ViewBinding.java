/*
 * Binds SelectColorHolder's swatch and label views for ButterKnife. The constructor assigns both
 * to the holder, and unbind clears them.
 */
package com.lanrolio.holder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanrolio.R;

public class SelectColorHolder_ViewBinding implements Unbinder {
  private SelectColorHolder target;

  @UiThread
  public SelectColorHolder_ViewBinding(SelectColorHolder target, View source) {
    this.target = target;

    // mColor is a plain View, so this lookup checks only that the id exists and not its type.
    target.mColor = Utils.findRequiredView(source, R.id.color, "field 'mColor'");
    target.mColorTv = Utils.findRequiredViewAsType(source, R.id.color_tv, "field 'mColorTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectColorHolder target = this.target;
    // target is nulled first, so a repeated unbind throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mColor = null;
    target.mColorTv = null;
  }
}
