/*
 * Binds MyStoreActivity's WebView and load-status views to its fields and forwards clicks on the
 * retry text to onClick, and unbind reverses this. Only status_operate_tv gets a listener, so it
 * is the one view this class keeps for unbind to detach. unbind throws if it is called again after
 * the target was cleared.
 */
package com.lanrolio.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanrolio.R;
import com.tencent.smtt.sdk.WebView;

public class MyStoreActivity_ViewBinding implements Unbinder {
  private MyStoreActivity target;

  private View viewStatusOperateTv;

  @UiThread
  public MyStoreActivity_ViewBinding(final MyStoreActivity target, View source) {
    this.target = target;

    View view;
    // The class passed must match the web view class declared in the layout, or the cast fails.
    target.mWeb = Utils.findRequiredViewAsType(source, R.id.web, "field 'mWeb'", WebView.class);
    target.mStatusIconIv = Utils.findRequiredViewAsType(source, R.id.status_icon_iv, "field 'mStatusIconIv'", ImageView.class);
    target.mStatusTipTv = Utils.findRequiredViewAsType(source, R.id.status_tip_tv, "field 'mStatusTipTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.status_operate_tv, "field 'mStatusOperateTv' and method 'onClick'");
    target.mStatusOperateTv = Utils.castView(view, R.id.status_operate_tv, "field 'mStatusOperateTv'", TextView.class);
    viewStatusOperateTv = view;
    // The debounced listener forwards retry clicks to onClick, which reloads the shop page.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mLoadstatusLl = Utils.findRequiredViewAsType(source, R.id.loadstatus_ll, "field 'mLoadstatusLl'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyStoreActivity target = this.target;
    // A repeated unbind throws because target was cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWeb = null;
    target.mStatusIconIv = null;
    target.mStatusTipTv = null;
    target.mStatusOperateTv = null;
    target.mLoadstatusLl = null;

    // Detaching the listener drops the view's reference to the activity through the anonymous
    // listener.
    viewStatusOperateTv.setOnClickListener(null);
    viewStatusOperateTv = null;
  }
}
