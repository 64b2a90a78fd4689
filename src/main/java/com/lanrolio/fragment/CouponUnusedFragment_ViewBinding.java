/*
 * Wires CouponUnusedFragment's view fields to an inflated layout. The constructor finds each view
 * by id, checks its type and assigns it, and it routes clicks on the retry view through a
 * debounced listener to target.onClick(v). unbind() clears those fields and the listener, and a
 * second call is rejected.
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

public class CouponUnusedFragment_ViewBinding implements Unbinder {
  private CouponUnusedFragment target;

  private View sourceView;

  @UiThread
  public CouponUnusedFragment_ViewBinding(final CouponUnusedFragment target, View source) {
    this.target = target;

    // Each lookup throws when the id is absent or the view has another type, and the quoted text
    // names the field in that error.
    target.mRecycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'mRecycler'", RecyclerView.class);
    target.mStatusIconIv = Utils.findRequiredViewAsType(source, R.id.status_icon_iv, "field 'mStatusIconIv'", ImageView.class);
    target.mStatusTipTv = Utils.findRequiredViewAsType(source, R.id.status_tip_tv, "field 'mStatusTipTv'", TextView.class);
    View sourceView = Utils.findRequiredView(source, R.id.status_operate_tv, "field 'mStatusOperateTv' and method 'onClick'");
    target.mStatusOperateTv = Utils.castView(sourceView, R.id.status_operate_tv, "field 'mStatusOperateTv'", TextView.class);
    // Stored so unbind() can later detach the click listener set on this view.
    this.sourceView = sourceView;
    // Repeat clicks that come before the debounce resets are ignored, so onClick runs once per
    // quick double tap.
    sourceView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mLoadstatusLl = Utils.findRequiredViewAsType(source, R.id.loadstatus_ll, "field 'mLoadstatusLl'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CouponUnusedFragment target = this.target;
    // After the first unbind() target is null, so any further call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecycler = null;
    target.mStatusIconIv = null;
    target.mStatusTipTv = null;
    target.mStatusOperateTv = null;
    target.mLoadstatusLl = null;

    // Removing the listener releases the inner class's reference to the fragment.
    sourceView.setOnClickListener(null);
    sourceView = null;
  }
}
