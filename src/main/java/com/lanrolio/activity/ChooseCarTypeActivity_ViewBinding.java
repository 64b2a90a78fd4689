/*
 * Wires the activity's left_iv view to its onClick through a ButterKnife
 * DebouncingOnClickListener, which drops rapid repeat clicks. unbind removes that listener and
 * clears both references, and it may run only once.
 */
package com.lanrolio.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanrolio.R;

public class ChooseCarTypeActivity_ViewBinding implements Unbinder {
  private ChooseCarTypeActivity target;

  /**
   * Kept only so unbind can remove the listener set on it.
   */
  private View leftIconView;

  @UiThread
  public ChooseCarTypeActivity_ViewBinding(final ChooseCarTypeActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.left_iv, "method 'onClick'");
    leftIconView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ChooseCarTypeActivity target = this.target;
    // A second unbind finds target already null and throws rather than clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    leftIconView.setOnClickListener(null);
    leftIconView = null;
  }
}
