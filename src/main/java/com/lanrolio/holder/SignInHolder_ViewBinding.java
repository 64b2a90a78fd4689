/*
 * Binds SignInHolder's five fixed row views for ButterKnife. The constructor assigns each one to
 * the holder, and unbind clears them all. The gift boxes the holder builds at runtime are not part
 * of this binding.
 */
package com.lanrolio.holder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanrolio.R;

public class SignInHolder_ViewBinding implements Unbinder {
  private SignInHolder target;

  @UiThread
  public SignInHolder_ViewBinding(SignInHolder target, View source) {
    this.target = target;

    // topline_vi is a plain View, so only its presence is checked. The other lookups also check
    // type and throw IllegalStateException naming the field on a mismatch.
    target.mToplineVi = Utils.findRequiredView(source, R.id.topline_vi, "field 'mToplineVi'");
    target.mDotIv = Utils.findRequiredViewAsType(source, R.id.dot_iv, "field 'mDotIv'", ImageView.class);
    target.mGiftsLl = Utils.findRequiredViewAsType(source, R.id.gifts_ll, "field 'mGiftsLl'", LinearLayout.class);
    target.mDayTv = Utils.findRequiredViewAsType(source, R.id.day_tv, "field 'mDayTv'", TextView.class);
    target.mIsSignInTv = Utils.findRequiredViewAsType(source, R.id.is_sign_in_tv, "field 'mIsSignInTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SignInHolder target = this.target;
    // Nulling target first makes a second unbind throw rather than clear fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping these references stops the holder from keeping the row's views alive.
    target.mToplineVi = null;
    target.mDotIv = null;
    target.mGiftsLl = null;
    target.mDayTv = null;
    target.mIsSignInTv = null;
  }
}
