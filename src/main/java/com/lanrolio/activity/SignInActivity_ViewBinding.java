/*
 * Connects SignInActivity's annotated fields to views in the given layout and routes clicks on the
 * sign-in button, the back icon and the go-see link to its onClick. The constructor fills the
 * fields and keeps the three clickable views so their listeners can be removed later. unbind
 * reverses all of this once, clearing the fields and the listeners.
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

public class SignInActivity_ViewBinding implements Unbinder {
  private SignInActivity target;

  private View todaySignInView;

  private View leftView;

  private View goseeView;

  @UiThread
  public SignInActivity_ViewBinding(final SignInActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is missing or the view has another type, so a layout
    // lacking any of these views fails as soon as the binding is created.
    target.mParentLl = Utils.findRequiredViewAsType(source, R.id.parent_ll, "field 'mParentLl'", LinearLayout.class);
    target.mRecycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'mRecycler'", RecyclerView.class);
    target.mGoseeLl = Utils.findRequiredViewAsType(source, R.id.gosee_ll, "field 'mGoseeLl'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.today_sign_in_tv, "field 'mTodaySignInTv' and method 'onClick'");
    target.mTodaySignInTv = Utils.castView(view, R.id.today_sign_in_tv, "field 'mTodaySignInTv'", TextView.class);
    todaySignInView = view;
    // Debouncing listeners drop repeat clicks that arrive before their posted re-enable runs, so a
    // fast double tap calls onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mSigninDaysTv = Utils.findRequiredViewAsType(source, R.id.signin_days_tv, "field 'mSigninDaysTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.left_iv, "method 'onClick'");
    leftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.gosee_tv, "method 'onClick'");
    goseeView = view;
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
    SignInActivity target = this.target;
    // Clearing target on the first call makes a second unbind throw instead of touching fields
    // that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mParentLl = null;
    target.mRecycler = null;
    target.mGoseeLl = null;
    target.mTodaySignInTv = null;
    target.mSigninDaysTv = null;

    todaySignInView.setOnClickListener(null);
    todaySignInView = null;
    leftView.setOnClickListener(null);
    leftView = null;
    goseeView.setOnClickListener(null);
    goseeView = null;
  }
}
