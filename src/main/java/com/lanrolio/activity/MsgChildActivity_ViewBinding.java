/*
 * Connects MsgChildActivity's view fields and its click handler to the views found under source.
 * The constructor looks up each required view by id and casts it to the field's type. It attaches
 * debouncing click listeners to status_operate_tv, left_iv and right_tv, which all forward to
 * target.onClick, where the view id picks the action. The three clickable views are kept so
 * unbind() can detach their listeners. unbind() works once; a second call throws
 * IllegalStateException.
 */
package com.lanrolio.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanrolio.R;

public class MsgChildActivity_ViewBinding implements Unbinder {
  private MsgChildActivity target;

  private View statusOperateView;

  private View leftView;

  private View rightView;

  @UiThread
  public MsgChildActivity_ViewBinding(final MsgChildActivity target, View source) {
    this.target = target;

    View view;
    // The description string names the field in the error raised when the id is not found in
    // source.
    target.mRecycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'mRecycler'", RecyclerView.class);
    target.mStatusIconIv = Utils.findRequiredViewAsType(source, R.id.status_icon_iv, "field 'mStatusIconIv'", ImageView.class);
    target.mStatusTipTv = Utils.findRequiredViewAsType(source, R.id.status_tip_tv, "field 'mStatusTipTv'", TextView.class);
    // This view is both a field and a click target, so it is found once, then cast for the field
    // and kept for its listener.
    view = Utils.findRequiredView(source, R.id.status_operate_tv, "field 'mStatusOperateTv' and method 'onClick'");
    target.mStatusOperateTv = Utils.castView(view, R.id.status_operate_tv, "field 'mStatusOperateTv'", TextView.class);
    statusOperateView = view;
    // DebouncingOnClickListener suppresses rapid repeated clicks before calling doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mLoadstatusLl = Utils.findRequiredViewAsType(source, R.id.loadstatus_ll, "field 'mLoadstatusLl'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.left_iv, "method 'onClick'");
    leftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.right_tv, "method 'onClick'");
    rightView = view;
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
    MsgChildActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared first, so a repeated unbind() fails the check above instead of running
    // again.
    this.target = null;

    target.mRecycler = null;
    target.mStatusIconIv = null;
    target.mStatusTipTv = null;
    target.mStatusOperateTv = null;
    target.mLoadstatusLl = null;

    // Detaching the listeners drops their references to the activity.
    statusOperateView.setOnClickListener(null);
    statusOperateView = null;
    leftView.setOnClickListener(null);
    leftView = null;
    rightView.setOnClickListener(null);
    rightView = null;
  }
}
