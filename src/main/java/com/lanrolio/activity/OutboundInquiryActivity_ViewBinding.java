/*
 * Connects the activity's layout to its fields and click handler. The constructor finds each
 * required view, stores it in the matching target field, and wires back, inquire-now and
 * more-history to target.onClick through a debouncing listener. unbind reverses this by nulling
 * the target fields and detaching the listeners, and may run only once.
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

public class OutboundInquiryActivity_ViewBinding implements Unbinder {
  private OutboundInquiryActivity target;

  /**
   * The clickable views are kept so unbind can detach their listeners.
   */
  private View viewLeftIv;

  private View viewImmediatelyInquiryTv;

  private View viewMoreInquiryTv;

  @UiThread
  public OutboundInquiryActivity_ViewBinding(final OutboundInquiryActivity target, View source) {
    this.target = target;

    View view;
    // A missing view or one of the wrong type makes this lookup throw, with the quoted field name
    // in the message.
    target.mParentLl = Utils.findRequiredViewAsType(source, R.id.parent_ll, "field 'mParentLl'", LinearLayout.class);
    target.mCarRacknumEt = Utils.findRequiredViewAsType(source, R.id.car_racknum_et, "field 'mCarRacknumEt'", ClearEditText.class);
    target.mPayPriceTv = Utils.findRequiredViewAsType(source, R.id.pay_price_tv, "field 'mPayPriceTv'", TextView.class);
    target.mTipTv = Utils.findRequiredViewAsType(source, R.id.tip_tv, "field 'mTipTv'", TextView.class);
    target.mRecycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'mRecycler'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.left_iv, "method 'onClick'");
    viewLeftIv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.immediately_inquiry_tv, "method 'onClick'");
    viewImmediatelyInquiryTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.more_inquiry_tv, "method 'onClick'");
    viewMoreInquiryTv = view;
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
    OutboundInquiryActivity target = this.target;
    // A second unbind finds the target already null and throws, so bindings are cleared exactly
    // once.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.mParentLl = null;
    target.mCarRacknumEt = null;
    target.mPayPriceTv = null;
    target.mTipTv = null;
    target.mRecycler = null;

    viewLeftIv.setOnClickListener(null);
    viewLeftIv = null;
    viewImmediatelyInquiryTv.setOnClickListener(null);
    viewImmediatelyInquiryTv = null;
    viewMoreInquiryTv.setOnClickListener(null);
    viewMoreInquiryTv = null;
  }
}
