/*
 * Connects MaintenanceInquiryActivity's layout to its fields and click handler. The constructor
 * looks up five views by id, each required to exist and have the stated type, into the activity's
 * fields. It also gives left_iv, immediately_inquiry_tv and more_inquiry_tv debounced listeners
 * that pass the clicked view to the activity's onClick. unbind reverses this by nulling the
 * fields, detaching the three listeners and dropping its own references; a second call throws
 * IllegalStateException because target is already null.
 */
package com.lanrolio.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanrolio.R;
import com.lanrolio.widget.ClearEditText;

public class MaintenanceInquiryActivity_ViewBinding implements Unbinder {
  private MaintenanceInquiryActivity target;

  /**
   * The click views are kept so that unbind can remove their listeners.
   */
  private View leftIvView;

  private View immediatelyInquiryView;

  private View moreInquiryView;

  @UiThread
  public MaintenanceInquiryActivity_ViewBinding(final MaintenanceInquiryActivity target,
      View source) {
    this.target = target;

    View view;
    target.mParentLl = Utils.findRequiredViewAsType(source, R.id.parent_ll, "field 'mParentLl'", LinearLayout.class);
    target.mCarRacknumEt = Utils.findRequiredViewAsType(source, R.id.car_racknum_et, "field 'mCarRacknumEt'", ClearEditText.class);
    target.mPayPriceTv = Utils.findRequiredViewAsType(source, R.id.pay_price_tv, "field 'mPayPriceTv'", TextView.class);
    target.mTipTv = Utils.findRequiredViewAsType(source, R.id.tip_tv, "field 'mTipTv'", TextView.class);
    target.mRecycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'mRecycler'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.left_iv, "method 'onClick'");
    leftIvView = view;
    // DebouncingOnClickListener drops rapid repeated clicks before forwarding to onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.immediately_inquiry_tv, "method 'onClick'");
    immediatelyInquiryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.more_inquiry_tv, "method 'onClick'");
    moreInquiryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MaintenanceInquiryActivity target = this.target;
    // target doubles as the "still bound" flag, which is why it is cleared before the fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mParentLl = null;
    target.mCarRacknumEt = null;
    target.mPayPriceTv = null;
    target.mTipTv = null;
    target.mRecycler = null;

    leftIvView.setOnClickListener(null);
    leftIvView = null;
    immediatelyInquiryView.setOnClickListener(null);
    immediatelyInquiryView = null;
    moreInquiryView.setOnClickListener(null);
    moreInquiryView = null;
  }
}
