/*
 * Connects PassLoginFragment to its layout. phone_et and pass_et go into the two ClearEditText
 * fields, and login_tv gets a click listener that forwards taps to onClick. unbind clears the
 * fields and detaches that listener, and throws IllegalStateException when called a second time.
 */
package com.lanrolio.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanrolio.R;
import com.lanrolio.widget.ClearEditText;

public class PassLoginFragment_ViewBinding implements Unbinder {
  private PassLoginFragment target;

  /**
   * Kept so unbind can remove the click listener from login_tv.
   */
  private View loginView;

  @UiThread
  public PassLoginFragment_ViewBinding(final PassLoginFragment target, View source) {
    this.target = target;

    target.mPhoneEt = Utils.findRequiredViewAsType(source, R.id.phone_et, "field 'mPhoneEt'", ClearEditText.class);
    target.mPassEt = Utils.findRequiredViewAsType(source, R.id.pass_et, "field 'mPassEt'", ClearEditText.class);
    View view;
    view = Utils.findRequiredView(source, R.id.login_tv, "method 'onClick'");
    loginView = view;
    // DebouncingOnClickListener ignores further clicks until it re-enables itself on the next
    // main-thread post, so a fast double tap on login reaches onClick once.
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
    PassLoginFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared first, so the null check above makes a repeat unbind fail.
    this.target = null;

    target.mPhoneEt = null;
    target.mPassEt = null;

    loginView.setOnClickListener(null);
    loginView = null;
  }
}
