/*
 * Binds MaintenanceInquiryResultActivity to its layout. The constructor looks up each required
 * view by id, assigns it to the matching activity field, and routes taps on status_operate_tv to
 * the activity's onClick. unbind reverses all of this and may run only once.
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

public class MaintenanceInquiryResultActivity_ViewBinding implements Unbinder {
  private MaintenanceInquiryResultActivity target;

  /**
   * Kept so that unbind can detach the click listener after the activity's fields have been
   * cleared.
   */
  private View statusOperateView;

  @UiThread
  public MaintenanceInquiryResultActivity_ViewBinding(final MaintenanceInquiryResultActivity target,
      View source) {
    this.target = target;

    View view;
    target.mWeb = Utils.findRequiredViewAsType(source, R.id.web, "field 'mWeb'", WebView.class);
    target.mStatusIconIv = Utils.findRequiredViewAsType(source, R.id.status_icon_iv, "field 'mStatusIconIv'", ImageView.class);
    target.mStatusTipTv = Utils.findRequiredViewAsType(source, R.id.status_tip_tv, "field 'mStatusTipTv'", TextView.class);
    // A single lookup serves both the field and the click handler. The description text is what
    // appears in the error when the view is missing.
    view = Utils.findRequiredView(source, R.id.status_operate_tv, "field 'mStatusOperateTv' and method 'onClick'");
    target.mStatusOperateTv = Utils.castView(view, R.id.status_operate_tv, "field 'mStatusOperateTv'", TextView.class);
    statusOperateView = view;
    // The debouncing listener drops a second tap that arrives before the first has been handled,
    // so one burst of taps starts at most one reload.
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
    MaintenanceInquiryResultActivity target = this.target;
    // A null target means unbind already ran, so a second call fails here instead of clearing
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWeb = null;
    target.mStatusIconIv = null;
    target.mStatusTipTv = null;
    target.mStatusOperateTv = null;
    target.mLoadstatusLl = null;

    // The listener holds the activity, so removing it lets the activity be collected.
    statusOperateView.setOnClickListener(null);
    statusOperateView = null;
  }
}
