/*
 * Binds the coupon screen's radio group, pager and three radio buttons to the activity's fields.
 * It also sends clicks on the left icon and the invite entry through debouncing listeners to the
 * activity's onClick. unbind clears those fields and listeners and throws IllegalStateException if
 * called again.
 */
package com.lanrolio.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanrolio.R;

public class CouponActivity_ViewBinding implements Unbinder {
  private CouponActivity target;

  /**
   * These views are held only so that unbind can remove their click listeners.
   */
  private View viewLeftIv;

  private View viewInviteFriendsLl;

  @UiThread
  public CouponActivity_ViewBinding(final CouponActivity target, View source) {
    this.target = target;

    View view;
    // A missing id or wrong view type throws an exception naming the field, at bind time.
    target.mRadiogroup = Utils.findRequiredViewAsType(source, R.id.radiogroup, "field 'mRadiogroup'", RadioGroup.class);
    target.mViewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewpager'", ViewPager.class);
    target.mUnusedRb = Utils.findRequiredViewAsType(source, R.id.unused_rb, "field 'mUnusedRb'", RadioButton.class);
    target.mExpiredRb = Utils.findRequiredViewAsType(source, R.id.expired_rb, "field 'mExpiredRb'", RadioButton.class);
    target.mUsedRb = Utils.findRequiredViewAsType(source, R.id.used_rb, "field 'mUsedRb'", RadioButton.class);
    view = Utils.findRequiredView(source, R.id.left_iv, "method 'onClick'");
    viewLeftIv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.invite_friends_ll, "method 'onClick'");
    viewInviteFriendsLl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CouponActivity target = this.target;
    // The first call sets target to null, so a second unbind stops here with the exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRadiogroup = null;
    target.mViewpager = null;
    target.mUnusedRb = null;
    target.mExpiredRb = null;
    target.mUsedRb = null;

    viewLeftIv.setOnClickListener(null);
    viewLeftIv = null;
    viewInviteFriendsLl.setOnClickListener(null);
    viewInviteFriendsLl = null;
  }
}
