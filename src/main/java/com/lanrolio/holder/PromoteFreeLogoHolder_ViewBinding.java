/*
 * Binds PromoteFreeLogoHolder's logo view for ButterKnife. The constructor finds the view in the
 * row and stores it on the holder, and unbind clears the reference again.
 */
package com.lanrolio.holder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanrolio.R;

public class PromoteFreeLogoHolder_ViewBinding implements Unbinder {
  private PromoteFreeLogoHolder target;

  @UiThread
  public PromoteFreeLogoHolder_ViewBinding(PromoteFreeLogoHolder target, View source) {
    this.target = target;

    // Throws IllegalStateException naming the field if logo_iv is missing or is not an ImageView.
    target.mLogoIv = Utils.findRequiredViewAsType(source, R.id.logo_iv, "field 'mLogoIv'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PromoteFreeLogoHolder target = this.target;
    // target is cleared first, so a second unbind throws instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLogoIv = null;
  }
}
