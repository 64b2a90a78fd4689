/*
 * Generated ButterKnife binding for CarConfigActivity: finds left_iv in the source view and
 * forwards its clicks to target.onClick through a debouncing listener.
 */
package com.lanrolio.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanrolio.R;

public class CarConfigActivity_ViewBinding implements Unbinder {
  private CarConfigActivity target;

  private View leftIvView;

  @UiThread
  public CarConfigActivity_ViewBinding(final CarConfigActivity target, View source) {
    this.target = target;

    View view;
    // Throws if left_iv is absent from source.
    view = Utils.findRequiredView(source, R.id.left_iv, "method 'onClick'");
    leftIvView = view;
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
    // A second unbind throws, because the first unbind clears target and then detaches and drops
    // the listener.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    leftIvView.setOnClickListener(null);
    leftIvView = null;
  }
}
