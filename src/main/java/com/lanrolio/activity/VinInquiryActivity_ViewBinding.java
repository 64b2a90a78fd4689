/*
 * Binds VinInquiryActivity's VIN field, length tip and preview list from the given root, and
 * routes clicks on the back image and the free-inquiry and more-inquiry views to the activity's
 * onClick. unbind nulls those fields and removes the three click listeners; a second call throws
 * IllegalStateException.
 */
package com.lanrolio.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanrolio.R;
import com.lanrolio.widget.ClearEditText;

public class VinInquiryActivity_ViewBinding implements Unbinder {
  private VinInquiryActivity target;

  /**
   * These View fields exist so that unbind can reach the clickable views and remove their
   * listeners.
   */
  private View leftView;

  private View freeInquiryView;

  private View moreInquiryView;

  @UiThread
  public VinInquiryActivity_ViewBinding(final VinInquiryActivity target, View source) {
    this.target = target;

    View view;
    target.mCarRacknumEt = Utils.findRequiredViewAsType(source, R.id.car_racknum_et, "field 'mCarRacknumEt'", ClearEditText.class);
    target.mTipTv = Utils.findRequiredViewAsType(source, R.id.tip_tv, "field 'mTipTv'", TextView.class);
    target.mRecycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'mRecycler'", RecyclerView.class);
    // The clickable views are found by id without a cast, since only their click listener is
    // needed and not a field on the activity.
    view = Utils.findRequiredView(source, R.id.left_iv, "method 'onClick'");
    leftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.free_inquiry_tv, "method 'onClick'");
    freeInquiryView = view;
    // Each listener forwards to the same onClick, which switches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.more_inquiry_tv, "method 'onClick'");
    moreInquiryView = view;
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
    VinInquiryActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first marks the binding as cleared before the fields are released.
    this.target = null;

    target.mCarRacknumEt = null;
    target.mTipTv = null;
    target.mRecycler = null;

    leftView.setOnClickListener(null);
    leftView = null;
    freeInquiryView.setOnClickListener(null);
    freeInquiryView = null;
    moreInquiryView.setOnClickListener(null);
    moreInquiryView = null;
  }
}
