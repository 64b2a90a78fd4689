/*
 * Connects MineFragment to its layout views. The constructor looks up each annotated view by id in
 * the given root, checks its type and stores it in the fragment's field. Every id listed in the
 * fragment's @OnClick gets a debouncing listener that forwards to the fragment's onClick, and the
 * views that received a listener are also kept in this object's own fields. unbind clears the
 * fragment's view fields and detaches those listeners exactly once; a second call throws.
 */
package com.lanrolio.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanrolio.R;
import com.lanrolio.widget.roundimage.CircleImageView;

public class MineFragment_ViewBinding implements Unbinder {
  /**
   * Fragment being bound; unbind sets it to null, which is how a repeated unbind is detected.
   */
  private MineFragment target;

  /**
   * This field and the ones below keep each view that received a click listener, so unbind can
   * remove the listener; most of these views have no field on the fragment.
   */
  private View loginTvView;

  private View rightTvView;

  private View avatarRlView;

  private View enterStoresTvView;

  private View purseLlView;

  private View couponLlView;

  private View integrationLlView;

  private View creditScoreLlView;

  private View storeInfoTvView;

  private View packageRechargeLlView;

  private View inviteFriendsLlView;

  private View securitySetTvView;

  private View pushSetTvView;

  private View aboutAppTvView;

  @UiThread
  public MineFragment_ViewBinding(final MineFragment target, View source) {
    this.target = target;

    View view;
    // statusbar_ve is stored as a plain View, so only its presence is checked, not its type.
    target.mStatusbarVe = Utils.findRequiredView(source, R.id.statusbar_ve, "field 'mStatusbarVe'");
    target.mMineinfoRl = Utils.findRequiredViewAsType(source, R.id.mineinfo_rl, "field 'mMineinfoRl'", RelativeLayout.class);
    target.mAvatarIv = Utils.findRequiredViewAsType(source, R.id.avatar_iv, "field 'mAvatarIv'", CircleImageView.class);
    target.mReplaceAvatarTv = Utils.findRequiredViewAsType(source, R.id.replace_avatar_tv, "field 'mReplaceAvatarTv'", TextView.class);
    target.mLoginRl = Utils.findRequiredViewAsType(source, R.id.login_rl, "field 'mLoginRl'", RelativeLayout.class);
    // login_tv is both a field and a click target: it is found once, then castView checks that it
    // is a TextView before assignment.
    view = Utils.findRequiredView(source, R.id.login_tv, "field 'mLoginTv' and method 'onClick'");
    target.mLoginTv = Utils.castView(view, R.id.login_tv, "field 'mLoginTv'", TextView.class);
    loginTvView = view;
    // DebouncingOnClickListener ignores further clicks until the main thread has handled the
    // current one, so a quick double tap calls onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mUserinfoRl = Utils.findRequiredViewAsType(source, R.id.userinfo_rl, "field 'mUserinfoRl'", RelativeLayout.class);
    target.mNicknameTv = Utils.findRequiredViewAsType(source, R.id.nickname_tv, "field 'mNicknameTv'", TextView.class);
    target.mMemberIv = Utils.findRequiredViewAsType(source, R.id.member_iv, "field 'mMemberIv'", ImageView.class);
    target.mVerifiedIv = Utils.findRequiredViewAsType(source, R.id.verified_iv, "field 'mVerifiedIv'", ImageView.class);
    target.mPhoneTv = Utils.findRequiredViewAsType(source, R.id.phone_tv, "field 'mPhoneTv'", TextView.class);
    target.mPurseTv = Utils.findRequiredViewAsType(source, R.id.purse_tv, "field 'mPurseTv'", TextView.class);
    target.mCouponTv = Utils.findRequiredViewAsType(source, R.id.coupon_tv, "field 'mCouponTv'", TextView.class);
    target.mIntegrationTv = Utils.findRequiredViewAsType(source, R.id.integration_tv, "field 'mIntegrationTv'", TextView.class);
    target.mCreditScoreTv = Utils.findRequiredViewAsType(source, R.id.credit_score_tv, "field 'mCreditScoreTv'", TextView.class);
    // right_tv follows the same pattern as login_tv: field, type check, then listener.
    view = Utils.findRequiredView(source, R.id.right_tv, "field 'mRightTv' and method 'onClick'");
    target.mRightTv = Utils.castView(view, R.id.right_tv, "field 'mRightTv'", TextView.class);
    rightTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // avatar_rl and the ids after it are click targets only, so the view is kept just in this
    // object's field for unbind.
    view = Utils.findRequiredView(source, R.id.avatar_rl, "method 'onClick'");
    avatarRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.enter_stores_tv, "method 'onClick'");
    enterStoresTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.purse_ll, "method 'onClick'");
    purseLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.coupon_ll, "method 'onClick'");
    couponLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.integration_ll, "method 'onClick'");
    integrationLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // credit_score_ll is listed in @OnClick, so it too forwards every tap to the fragment's
    // onClick.
    view = Utils.findRequiredView(source, R.id.credit_score_ll, "method 'onClick'");
    creditScoreLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.store_info_tv, "method 'onClick'");
    storeInfoTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.package_recharge_ll, "method 'onClick'");
    packageRechargeLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.invite_friends_ll, "method 'onClick'");
    inviteFriendsLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.security_set_tv, "method 'onClick'");
    securitySetTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.push_set_tv, "method 'onClick'");
    pushSetTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.about_app_tv, "method 'onClick'");
    aboutAppTvView = view;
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
    MineFragment target = this.target;
    // A second unbind finds target already null and throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the rest of the work so any later call fails the check above.
    this.target = null;

    // Nulling the fragment's fields drops its references to the views of the discarded layout.
    target.mStatusbarVe = null;
    target.mMineinfoRl = null;
    target.mAvatarIv = null;
    target.mReplaceAvatarTv = null;
    target.mLoginRl = null;
    target.mLoginTv = null;
    target.mUserinfoRl = null;
    target.mNicknameTv = null;
    target.mMemberIv = null;
    target.mVerifiedIv = null;
    target.mPhoneTv = null;
    target.mPurseTv = null;
    target.mCouponTv = null;
    target.mIntegrationTv = null;
    target.mCreditScoreTv = null;
    target.mRightTv = null;

    // For each kept view the listener is removed first and the field cleared after, so no view
    // keeps a listener that points back to the fragment.
    loginTvView.setOnClickListener(null);
    loginTvView = null;
    rightTvView.setOnClickListener(null);
    rightTvView = null;
    avatarRlView.setOnClickListener(null);
    avatarRlView = null;
    enterStoresTvView.setOnClickListener(null);
    enterStoresTvView = null;
    purseLlView.setOnClickListener(null);
    purseLlView = null;
    couponLlView.setOnClickListener(null);
    couponLlView = null;
    integrationLlView.setOnClickListener(null);
    integrationLlView = null;
    creditScoreLlView.setOnClickListener(null);
    creditScoreLlView = null;
    storeInfoTvView.setOnClickListener(null);
    storeInfoTvView = null;
    packageRechargeLlView.setOnClickListener(null);
    packageRechargeLlView = null;
    inviteFriendsLlView.setOnClickListener(null);
    inviteFriendsLlView = null;
    securitySetTvView.setOnClickListener(null);
    securitySetTvView = null;
    pushSetTvView.setOnClickListener(null);
    pushSetTvView = null;
    aboutAppTvView.setOnClickListener(null);
    aboutAppTvView = null;
  }
}
