/*
 * Binds PasswordSetActivity's annotated fields and click handlers to views inside a source view.
 * The constructor looks up each required view by id, assigns it to the activity field, and hooks
 * three ids to the activity's onClick through debouncing listeners. The listened-to views are kept
 * so unbind can later null the fields and detach those listeners. A second unbind call is
 * rejected.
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
import com.lanrolio.widget.ClearEditText;

public class PasswordSetActivity_ViewBinding implements Unbinder {
  private PasswordSetActivity target;

  private View verifyLlView;
  private View leftIvView;
  private View keepTvView;

  /**
   * Each lookup fails with an exception carrying the quoted description if the id is absent from
   * the source, so the layout must contain every id.
   */
  @UiThread
  public PasswordSetActivity_ViewBinding(final PasswordSetActivity target, View source) {
    this.target = target;

    View view;
    target.mPhoneTv = Utils.findRequiredViewAsType(source, R.id.phone_tv, "field 'mPhoneTv'", TextView.class);
    target.mVerifyEt = Utils.findRequiredViewAsType(source, R.id.verify_et, "field 'mVerifyEt'", ClearEditText.class);
    // verify_ll is both a bound field and a click target, so it is looked up once, cast, and
    // stored for unbind.
    view = Utils.findRequiredView(source, R.id.verify_ll, "field 'mVerifyLl' and method 'onClick'");
    target.mVerifyLl = Utils.castView(view, R.id.verify_ll, "field 'mVerifyLl'", LinearLayout.class);
    verifyLlView = view;
    // ButterKnife's debouncing listener drops taps that come in rapid succession, then passes the
    // view to onClick, which switches on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mTimeTv = Utils.findRequiredViewAsType(source, R.id.time_tv, "field 'mTimeTv'", TextView.class);
    target.mVerifyTv = Utils.findRequiredViewAsType(source, R.id.verify_tv, "field 'mVerifyTv'", TextView.class);
    target.mPassEt = Utils.findRequiredViewAsType(source, R.id.pass_et, "field 'mPassEt'", ClearEditText.class);
    target.mAgainPassEt = Utils.findRequiredViewAsType(source, R.id.again_pass_et, "field 'mAgainPassEt'", ClearEditText.class);
    target.mErrorTipTv = Utils.findRequiredViewAsType(source, R.id.error_tip_tv, "field 'mErrorTipTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.left_iv, "method 'onClick'");
    leftIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.keep_tv, "method 'onClick'");
    keepTvView = view;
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
    PasswordSetActivity target = this.target;
    // A second unbind call throws IllegalStateException because target was set to null by the
    // first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPhoneTv = null;
    target.mVerifyEt = null;
    target.mVerifyLl = null;
    target.mTimeTv = null;
    target.mVerifyTv = null;
    target.mPassEt = null;
    target.mAgainPassEt = null;
    target.mErrorTipTv = null;

    // Clearing the listeners drops the anonymous classes that capture target, so the views no
    // longer refer to the activity.
    verifyLlView.setOnClickListener(null);
    verifyLlView = null;
    leftIvView.setOnClickListener(null);
    leftIvView = null;
    keepTvView.setOnClickListener(null);
    keepTvView = null;
  }
}
