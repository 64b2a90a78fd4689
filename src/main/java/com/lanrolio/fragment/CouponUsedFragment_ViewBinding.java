/*
 * Connects CouponUsedFragment's view fields to the views inside the inflated root, and routes
 * clicks on the retry text to the fragment's onClick. unbind undoes both and may be called only
 * once.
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

public class CouponUsedFragment_ViewBinding implements Unbinder {
  private CouponUsedFragment target;

  /**
   * Kept so unbind can remove the click listener it installed.
   */
  private View viewStatusOperate;

  @UiThread
  public CouponUsedFragment_ViewBinding(final CouponUsedFragment target, View source) {
    this.target = target;

    View view;
    // The lookup throws, naming the field in its message, if the id is absent or the view has
    // another type.
    target.mRecycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'mRecycler'", RecyclerView.class);
    target.mStatusIconIv = Utils.findRequiredViewAsType(source, R.id.status_icon_iv, "field 'mStatusIconIv'", ImageView.class);
    target.mStatusTipTv = Utils.findRequiredViewAsType(source, R.id.status_tip_tv, "field 'mStatusTipTv'", TextView.class);
    // Looked up once, then used both as the field value and as the click target.
    view = Utils.findRequiredView(source, R.id.status_operate_tv, "field 'mStatusOperateTv' and method 'onClick'");
    target.mStatusOperateTv = Utils.castView(view, R.id.status_operate_tv, "field 'mStatusOperateTv'", TextView.class);
    viewStatusOperate = view;
    // A debouncing listener drops rapid repeat clicks, so one tap triggers only one retry.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.mLoadstatusLl = Utils.findRequiredViewAsType(source, R.id.loadstatus_ll, "field 'mLoadstatusLl'", LinearLayout.class);
  }

  /**
   * A second call throws because target is already null. Nulling the fields leaves the fragment
   * holding no views after its layout is gone.
   */
  @Override
  @CallSuper
  public void unbind() {
    CouponUsedFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecycler = null;
    target.mStatusIconIv = null;
    target.mStatusTipTv = null;
    target.mStatusOperateTv = null;
    target.mLoadstatusLl = null;

    viewStatusOperate.setOnClickListener(null);
    viewStatusOperate = null;
  }
}
