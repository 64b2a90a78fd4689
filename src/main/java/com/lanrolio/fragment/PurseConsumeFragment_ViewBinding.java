/*
 * Fills PurseConsumeFragment's recycler, status icon, tip text, retry button and status panel
 * fields from the inflated layout, and routes retry clicks to onClick. Every lookup is required,
 * so a missing id or a wrong view type throws at bind time. unbind nulls all five fields, detaches
 * the click listener and throws IllegalStateException on a second call.
 */
package com.lanrolio.fragment;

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

public class PurseConsumeFragment_ViewBinding implements Unbinder {
  private PurseConsumeFragment target;

  /**
   * Kept so unbind can still detach the retry button's listener after the field itself has been
   * nulled.
   */
  private View statusOperateView;

  @UiThread
  public PurseConsumeFragment_ViewBinding(final PurseConsumeFragment target, View source) {
    this.target = target;

    target.mRecycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'mRecycler'", RecyclerView.class);
    target.mStatusIconIv = Utils.findRequiredViewAsType(source, R.id.status_icon_iv, "field 'mStatusIconIv'", ImageView.class);
    target.mStatusTipTv = Utils.findRequiredViewAsType(source, R.id.status_tip_tv, "field 'mStatusTipTv'", TextView.class);
    View view;
    // One lookup serves as both the mStatusOperateTv field and the click source; castView then
    // checks that it is a TextView.
    view = Utils.findRequiredView(source, R.id.status_operate_tv, "field 'mStatusOperateTv' and method 'onClick'");
    target.mStatusOperateTv = Utils.castView(view, R.id.status_operate_tv, "field 'mStatusOperateTv'", TextView.class);
    statusOperateView = view;
    // Clicks are debounced before reaching onClick, so a fast double tap on retry starts a single
    // refresh.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mLoadstatusLl = Utils.findRequiredViewAsType(source, R.id.loadstatus_ll, "field 'mLoadstatusLl'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PurseConsumeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared first, so the null check above makes a repeat unbind fail.
    this.target = null;

    target.mRecycler = null;
    target.mStatusIconIv = null;
    target.mStatusTipTv = null;
    target.mStatusOperateTv = null;
    target.mLoadstatusLl = null;

    statusOperateView.setOnClickListener(null);
    statusOperateView = null;
  }
}
