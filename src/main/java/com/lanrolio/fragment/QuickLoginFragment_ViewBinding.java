/*
 * Binds the quick-login fragment's phone, code and countdown views from the inflated layout. Taps
 * on the verify area and the login button go through debouncing listeners to the fragment's
 * onClick. unbind nulls the fields and removes both listeners, and it may be called only once.
 */
package com.lanrolio.fragment;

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

public class QuickLoginFragment_ViewBinding implements Unbinder {
  private QuickLoginFragment target;

  private View verifyView;
  private View loginView;

  @UiThread
  public QuickLoginFragment_ViewBinding(final QuickLoginFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the layout or the view has a different type.
    target.mPhoneEt = Utils.findRequiredViewAsType(source, R.id.phone_et, "field 'mPhoneEt'", ClearEditText.class);
    target.mVerifyEt = Utils.findRequiredViewAsType(source, R.id.verify_et, "field 'mVerifyEt'", ClearEditText.class);
    target.mTimeTv = Utils.findRequiredViewAsType(source, R.id.time_tv, "field 'mTimeTv'", TextView.class);
    target.mVerifyTv = Utils.findRequiredViewAsType(source, R.id.verify_tv, "field 'mVerifyTv'", TextView.class);
    View view;
    // The verify area is both a bound field and a click source, so the lookup's error text names
    // both.
    view = Utils.findRequiredView(source, R.id.verify_ll, "field 'mVerifyLl' and method 'onClick'");
    target.mVerifyLl = Utils.castView(view, R.id.verify_ll, "field 'mVerifyLl'", LinearLayout.class);
    verifyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // The login button is only a click source; no fragment field holds it.
    view = Utils.findRequiredView(source, R.id.login_tv, "method 'onClick'");
    // Kept so that unbind can remove its listener.
    loginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    QuickLoginFragment target = this.target;
    // A second unbind throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPhoneEt = null;
    target.mVerifyEt = null;
    target.mTimeTv = null;
    target.mVerifyTv = null;
    target.mVerifyLl = null;

    // Removing both listeners drops their references to the fragment.
    verifyView.setOnClickListener(null);
    verifyView = null;
    loginView.setOnClickListener(null);
    loginView = null;
  }
}
