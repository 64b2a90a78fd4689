/*
 * Binds the recharge fragment's view fields from the inflated layout and routes taps on the status
 * operate view to the fragment's onClick through a debouncing listener. unbind nulls those fields
 * and detaches the listener.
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

public class PurseRechargeFragment_ViewBinding implements Unbinder {
  private PurseRechargeFragment target;

  private View statusOperateView;

  @UiThread
  public PurseRechargeFragment_ViewBinding(final PurseRechargeFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent from the layout or the view has a different type.
    target.mRecycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'mRecycler'", RecyclerView.class);
    target.mStatusIconIv = Utils.findRequiredViewAsType(source, R.id.status_icon_iv, "field 'mStatusIconIv'", ImageView.class);
    target.mStatusTipTv = Utils.findRequiredViewAsType(source, R.id.status_tip_tv, "field 'mStatusTipTv'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.status_operate_tv, "field 'mStatusOperateTv' and method 'onClick'");
    target.mStatusOperateTv = Utils.castView(view, R.id.status_operate_tv, "field 'mStatusOperateTv'", TextView.class);
    // Kept so that unbind can remove the click listener.
    statusOperateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.mLoadstatusLl = Utils.findRequiredViewAsType(source, R.id.loadstatus_ll, "field 'mLoadstatusLl'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PurseRechargeFragment target = this.target;
    // Calling unbind a second time throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecycler = null;
    target.mStatusIconIv = null;
    target.mStatusTipTv = null;
    target.mStatusOperateTv = null;
    target.mLoadstatusLl = null;

    // Detaching the listener drops the anonymous listener's reference to the fragment.
    statusOperateView.setOnClickListener(null);
    statusOperateView = null;
  }
}
