/*
 * Binds MyPurseActivity's views to its fields and sends clicks from the two detail tabs, the back
 * image and the right text to its onClick, then reverses this in unbind. The constructor looks up
 * each view by id in source. The four clickable views are kept here so unbind can strip their
 * listeners, and two of them, left_iv and right_tv, have no field in the activity. unbind throws
 * if it is called a second time.
 */
package com.lanrolio.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanrolio.R;
import com.lanrolio.widget.NoScrollViewPager;

public class MyPurseActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind, which is how a repeated unbind is detected.
   */
  private MyPurseActivity target;

  private View viewRechargeDetailLl;

  private View viewConsumeDetailLl;

  private View viewLeftIv;

  private View viewRightTv;

  @UiThread
  public MyPurseActivity_ViewBinding(final MyPurseActivity target, View source) {
    this.target = target;

    View view;
    // statusbar_ve is bound as a plain View with no cast, since adjustStatusBar only needs its
    // layout params.
    target.mStatusbarVe = Utils.findRequiredView(source, R.id.statusbar_ve, "field 'mStatusbarVe'");
    target.mBalanceTv = Utils.findRequiredViewAsType(source, R.id.balance_tv, "field 'mBalanceTv'", TextView.class);
    target.mViewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewpager'", NoScrollViewPager.class);
    view = Utils.findRequiredView(source, R.id.recharge_detail_ll, "field 'mRechargeDetailLl' and method 'onClick'");
    target.mRechargeDetailLl = Utils.castView(view, R.id.recharge_detail_ll, "field 'mRechargeDetailLl'", LinearLayout.class);
    viewRechargeDetailLl = view;
    // Every clickable view here forwards its debounced click to the same onClick, which switches
    // on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.consume_detail_ll, "field 'mConsumeDetailLl' and method 'onClick'");
    target.mConsumeDetailLl = Utils.castView(view, R.id.consume_detail_ll, "field 'mConsumeDetailLl'", LinearLayout.class);
    viewConsumeDetailLl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mRechargeDetailTv = Utils.findRequiredViewAsType(source, R.id.recharge_detail_tv, "field 'mRechargeDetailTv'", TextView.class);
    target.mConsumeDetailTv = Utils.findRequiredViewAsType(source, R.id.consume_detail_tv, "field 'mConsumeDetailTv'", TextView.class);
    // left_iv and right_tv are looked up only for click handling and have no activity field; if
    // either id is missing from source, findRequiredView throws.
    view = Utils.findRequiredView(source, R.id.left_iv, "method 'onClick'");
    viewLeftIv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.right_tv, "method 'onClick'");
    viewRightTv = view;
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
    MyPurseActivity target = this.target;
    // A second call fails here because target was cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mStatusbarVe = null;
    target.mBalanceTv = null;
    target.mViewpager = null;
    target.mRechargeDetailLl = null;
    target.mConsumeDetailLl = null;
    target.mRechargeDetailTv = null;
    target.mConsumeDetailTv = null;

    // Listeners are detached through the views kept in this class, because the activity's own
    // references were nulled just above.
    viewRechargeDetailLl.setOnClickListener(null);
    viewRechargeDetailLl = null;
    viewConsumeDetailLl.setOnClickListener(null);
    viewConsumeDetailLl = null;
    viewLeftIv.setOnClickListener(null);
    viewLeftIv = null;
    viewRightTv.setOnClickListener(null);
    viewRightTv = null;
  }
}
