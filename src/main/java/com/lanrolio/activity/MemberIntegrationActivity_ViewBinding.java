/*
 * Binds MemberIntegrationActivity to its layout. The constructor finds each required view by id
 * and assigns it to its activity field, then sends taps on left_iv to the activity's onClick.
 * unbind clears those fields, detaches the listener, and fails if it is called a second time.
 */
package com.lanrolio.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanrolio.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class MemberIntegrationActivity_ViewBinding implements Unbinder {
  private MemberIntegrationActivity target;

  /**
   * Kept only so unbind can remove the listener, because left_iv has no field in the activity.
   */
  private View leftBackView;

  @UiThread
  public MemberIntegrationActivity_ViewBinding(final MemberIntegrationActivity target,
      View source) {
    this.target = target;

    View view;
    target.mAvatarIv = Utils.findRequiredViewAsType(source, R.id.avatar_iv, "field 'mAvatarIv'", ImageView.class);
    target.mNicknameTv = Utils.findRequiredViewAsType(source, R.id.nickname_tv, "field 'mNicknameTv'", TextView.class);
    target.mMemberIv = Utils.findRequiredViewAsType(source, R.id.member_iv, "field 'mMemberIv'", ImageView.class);
    target.mIntegralTv = Utils.findRequiredViewAsType(source, R.id.integral_tv, "field 'mIntegralTv'", TextView.class);
    target.mProgressbar = Utils.findRequiredViewAsType(source, R.id.progressbar, "field 'mProgressbar'", ProgressBar.class);
    target.mIntegralRangeTv = Utils.findRequiredViewAsType(source, R.id.integral_range_tv, "field 'mIntegralRangeTv'", TextView.class);
    target.mIntegralDiffTv = Utils.findRequiredViewAsType(source, R.id.integral_diff_tv, "field 'mIntegralDiffTv'", TextView.class);
    target.mMagicIndicator = Utils.findRequiredViewAsType(source, R.id.magic_indicator, "field 'mMagicIndicator'", MagicIndicator.class);
    target.mViewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewpager'", ViewPager.class);
    // left_iv is looked up just for its click handler. If it is missing from the layout,
    // construction fails with this description.
    view = Utils.findRequiredView(source, R.id.left_iv, "method 'onClick'");
    leftBackView = view;
    // The debouncing listener ignores a repeat tap that arrives before the first has been handled,
    // so a quick double tap calls onClick only once.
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
    MemberIntegrationActivity target = this.target;
    // A null target means the bindings were already cleared, so a repeated unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAvatarIv = null;
    target.mNicknameTv = null;
    target.mMemberIv = null;
    target.mIntegralTv = null;
    target.mProgressbar = null;
    target.mIntegralRangeTv = null;
    target.mIntegralDiffTv = null;
    target.mMagicIndicator = null;
    target.mViewpager = null;

    // Detaching the listener drops its reference to the activity before the stored view is
    // forgotten.
    leftBackView.setOnClickListener(null);
    leftBackView = null;
  }
}
