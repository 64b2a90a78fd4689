/*
 * Binds VinHistoryInquiryActivity's list and load-status views from the given root and sends
 * clicks on the retry button, the back image and the right title text to the activity's onClick,
 * which tells them apart by view id. unbind nulls the bound fields and removes the three
 * listeners, and it may run only once.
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

public class VinHistoryInquiryActivity_ViewBinding implements Unbinder {
  private VinHistoryInquiryActivity target;

  /**
   * The three View fields hold the clickable views only so that unbind can remove their listeners.
   */
  private View statusOperateView;

  private View leftView;

  private View rightView;

  @UiThread
  public VinHistoryInquiryActivity_ViewBinding(final VinHistoryInquiryActivity target,
      View source) {
    this.target = target;

    View view;
    target.mRecycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'mRecycler'", RecyclerView.class);
    target.mStatusIconIv = Utils.findRequiredViewAsType(source, R.id.status_icon_iv, "field 'mStatusIconIv'", ImageView.class);
    target.mStatusTipTv = Utils.findRequiredViewAsType(source, R.id.status_tip_tv, "field 'mStatusTipTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.status_operate_tv, "field 'mStatusOperateTv' and method 'onClick'");
    target.mStatusOperateTv = Utils.castView(view, R.id.status_operate_tv, "field 'mStatusOperateTv'", TextView.class);
    statusOperateView = view;
    // DebouncingOnClickListener suppresses rapid repeat clicks, so a quick double tap does not
    // trigger onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mLoadstatusLl = Utils.findRequiredViewAsType(source, R.id.loadstatus_ll, "field 'mLoadstatusLl'", LinearLayout.class);
    // left_iv and right_tv are bound for their click only and are not stored on the activity.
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
    VinHistoryInquiryActivity target = this.target;
    // Throws on a second call, since target is nulled just below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecycler = null;
    target.mStatusIconIv = null;
    target.mStatusTipTv = null;
    target.mStatusOperateTv = null;
    target.mLoadstatusLl = null;

    statusOperateView.setOnClickListener(null);
    statusOperateView = null;
    leftView.setOnClickListener(null);
    leftView = null;
    rightView.setOnClickListener(null);
    rightView = null;
  }
}
