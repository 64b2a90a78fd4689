/*
 * Wires the release-success screen's nine clickable views to its onClick method and detaches them
 * again. The constructor looks up each view by id in the inflated layout and keeps a reference to
 * it. It then installs a listener that forwards the clicked view to target.onClick, which switches
 * on the id. unbind is meant to run once after binding: it clears the target and removes every
 * listener, so the views no longer reach the activity.
 */
package com.lanrolio.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanrolio.R;

public class ReleaseSucActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled by unbind; a null value marks the binding as already
   * cleared.
   */
  private ReleaseSucActivity target;

  /**
   * Each view field is kept only so unbind can find the view again and remove its listener.
   */
  private View viewLeftIv;

  private View viewContinueRelease;

  private View viewGoMyCarSource;

  private View viewThematicSharing;

  private View viewOneClickRefresh;

  private View viewWechatFriend;

  private View viewWechatFriends;

  private View viewQqFriend;

  private View viewQqZone;

  @UiThread
  public ReleaseSucActivity_ViewBinding(ReleaseSucActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the layout has no view with this id, so every id here must exist
    // in the bound layout. The string names the bound member in that error message.
    view = Utils.findRequiredView(source, R.id.left_iv, "method 'onClick'");
    viewLeftIv = view;
    // The debouncing listener ignores clicks that arrive in quick succession, so a double tap
    // cannot open two screens or send two shares. Every view below gets its own listener, but all
    // of them forward to the same onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.continue_release_tv, "method 'onClick'");
    viewContinueRelease = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.go_mycarsource_tv, "method 'onClick'");
    viewGoMyCarSource = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.thematic_sharing_tv, "method 'onClick'");
    viewThematicSharing = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.oneclick_refresh_tv, "method 'onClick'");
    viewOneClickRefresh = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.wechat_friend_tv, "method 'onClick'");
    viewWechatFriend = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.wechat_friends_tv, "method 'onClick'");
    viewWechatFriends = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.qq_friend_tv, "method 'onClick'");
    viewQqFriend = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.qq_zone_tv, "method 'onClick'");
    viewQqZone = view;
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
    // A second call throws, so unbind must be called only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Removing the listeners drops the anonymous listeners that reference target, so the views no
    // longer hold the activity.
    viewLeftIv.setOnClickListener(null);
    viewLeftIv = null;
    viewContinueRelease.setOnClickListener(null);
    viewContinueRelease = null;
    viewGoMyCarSource.setOnClickListener(null);
    viewGoMyCarSource = null;
    viewThematicSharing.setOnClickListener(null);
    viewThematicSharing = null;
    viewOneClickRefresh.setOnClickListener(null);
    viewOneClickRefresh = null;
    viewWechatFriend.setOnClickListener(null);
    viewWechatFriend = null;
    viewWechatFriends.setOnClickListener(null);
    viewWechatFriends = null;
    viewQqFriend.setOnClickListener(null);
    viewQqFriend = null;
    viewQqZone.setOnClickListener(null);
    viewQqZone = null;
  }
}
