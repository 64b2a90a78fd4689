/*
 * Binds the security screen's two password labels to the activity's fields. It routes clicks on
 * the back icon and on both password rows to the activity's onClick method. unbind nulls the two
 * fields and removes the three listeners, and it throws if the binding was already cleared.
 */
package com.lanrolio.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanrolio.R;

public class SecuritySetActivity_ViewBinding implements Unbinder {
  private SecuritySetActivity target;

  private View viewLeftIv;

  private View viewPayPassword;

  private View viewLoginPassword;

  @UiThread
  public SecuritySetActivity_ViewBinding(final SecuritySetActivity target, View source) {
    this.target = target;

    View view;
    // Both views are required; a missing id or a view that is not a TextView makes binding throw.
    target.mPayPasswordTv = Utils.findRequiredViewAsType(source, R.id.pay_password_tv, "field 'mPayPasswordTv'", TextView.class);
    target.mLoginPasswordTv = Utils.findRequiredViewAsType(source, R.id.login_password_tv, "field 'mLoginPasswordTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.left_iv, "method 'onClick'");
    viewLeftIv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.pay_password_rl, "method 'onClick'");
    viewPayPassword = view;
    // Clicks pass the row view itself, so onClick tells the pay row from the login row by its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.login_password_rl, "method 'onClick'");
    viewLoginPassword = view;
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
    // Copied locally so the label fields can be nulled after the binding's own reference is
    // cleared.
    SecuritySetActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPayPasswordTv = null;
    target.mLoginPasswordTv = null;

    viewLeftIv.setOnClickListener(null);
    viewLeftIv = null;
    viewPayPassword.setOnClickListener(null);
    viewPayPassword = null;
    viewLoginPassword.setOnClickListener(null);
    viewLoginPassword = null;
  }
}
