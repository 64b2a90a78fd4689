/*
 * Connects OneClickRefreshActivity's view fields to views found in a source view and routes clicks
 * on three views to the activity's onClick(), then undoes all of it in unbind(). The constructor
 * fills each field with Utils.findRequiredView or findRequiredViewAsType, which throw an exception
 * that names the field when a view is missing or has the wrong type. The clickable views are also
 * kept in fields of this class so that unbind() can remove their listeners. Each listener is a
 * DebouncingOnClickListener, which ignores clicks that come right after a click it has just
 * handled.
 */
package com.lanrolio.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanrolio.R;

public class OneClickRefreshActivity_ViewBinding implements Unbinder {
  private OneClickRefreshActivity target;

  private View statusOperateView;

  private View leftIconView;

  private View goRefreshView;

  @UiThread
  public OneClickRefreshActivity_ViewBinding(OneClickRefreshActivity target, View source) {
    this.target = target;

    target.mStatusbarVe = Utils.findRequiredView(source, R.id.statusbar_ve, "field 'mStatusbarVe'");
    target.mExposureTv = Utils.findRequiredViewAsType(source, R.id.exposure_tv, "field 'mExposureTv'", TextView.class);
    target.mExposureTitleTv = Utils.findRequiredViewAsType(source, R.id.exposure_title_tv, "field 'mExposureTitleTv'", TextView.class);
    target.mRefreshTotalTv = Utils.findRequiredViewAsType(source, R.id.refresh_total_tv, "field 'mRefreshTotalTv'", TextView.class);
    target.mScanTotalTv = Utils.findRequiredViewAsType(source, R.id.scan_total_tv, "field 'mScanTotalTv'", TextView.class);
    target.mDayRefreshTv = Utils.findRequiredViewAsType(source, R.id.day_refresh_tv, "field 'mDayRefreshTv'", TextView.class);
    target.mDayNorefreshTv = Utils.findRequiredViewAsType(source, R.id.day_norefresh_tv, "field 'mDayNorefreshTv'", TextView.class);
    target.mRefreshCb = Utils.findRequiredViewAsType(source, R.id.refresh_cb, "field 'mRefreshCb'", CheckBox.class);
    target.mRecycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'mRecycler'", RecyclerView.class);
    target.mStatusIconIv = Utils.findRequiredViewAsType(source, R.id.status_icon_iv, "field 'mStatusIconIv'", ImageView.class);
    target.mStatusTipTv = Utils.findRequiredViewAsType(source, R.id.status_tip_tv, "field 'mStatusTipTv'", TextView.class);
    View view;
    // status_operate_tv is both a field and a click target, so it is found once, cast for the
    // field and stored for unbinding.
    view = Utils.findRequiredView(source, R.id.status_operate_tv, "field 'mStatusOperateTv' and method 'onClick'");
    target.mStatusOperateTv = Utils.castView(view, R.id.status_operate_tv, "field 'mStatusOperateTv'", TextView.class);
    statusOperateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mLoadstatusLl = Utils.findRequiredViewAsType(source, R.id.loadstatus_ll, "field 'mLoadstatusLl'", LinearLayout.class);
    // left_iv and go_refresh_package_tv have no field in the activity; they are found only to
    // attach the click listener.
    view = Utils.findRequiredView(source, R.id.left_iv, "method 'onClick'");
    leftIconView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.go_refresh_package_tv, "method 'onClick'");
    goRefreshView = view;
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
    OneClickRefreshActivity target = this.target;
    // unbind() may run once; target is cleared first, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields and removing the listeners lets the views and the activity stop
    // referencing each other.
    target.mStatusbarVe = null;
    target.mExposureTv = null;
    target.mExposureTitleTv = null;
    target.mRefreshTotalTv = null;
    target.mScanTotalTv = null;
    target.mDayRefreshTv = null;
    target.mDayNorefreshTv = null;
    target.mRefreshCb = null;
    target.mRecycler = null;
    target.mStatusIconIv = null;
    target.mStatusTipTv = null;
    target.mStatusOperateTv = null;
    target.mLoadstatusLl = null;

    statusOperateView.setOnClickListener(null);
    statusOperateView = null;
    leftIconView.setOnClickListener(null);
    leftIconView = null;
    goRefreshView.setOnClickListener(null);
    goRefreshView = null;
  }
}
