/*
 * Connects DataBoardFragment's status bar spacer and its eight counter TextViews to the views
 * inside the inflated root, throwing at bind time if any id is missing or has the wrong type.
 * unbind nulls those fields so the fragment no longer references views from a destroyed layout. It
 * may run once; a second call throws.
 */
package com.lanrolio.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanrolio.R;

public class DataBoardFragment_ViewBinding implements Unbinder {
  private DataBoardFragment target;

  @UiThread
  public DataBoardFragment_ViewBinding(DataBoardFragment target, View source) {
    this.target = target;

    // The spacer is bound as a plain View, so no type check is needed beyond its existence.
    target.mStatusbarVe = Utils.findRequiredView(source, R.id.statusbar_ve, "field 'mStatusbarVe'");
    target.mVehiclesTotalTv = Utils.findRequiredViewAsType(source, R.id.vehicles_total_tv, "field 'mVehiclesTotalTv'", TextView.class);
    target.mMonthDealTv = Utils.findRequiredViewAsType(source, R.id.month_deal_tv, "field 'mMonthDealTv'", TextView.class);
    target.mDayShareTv = Utils.findRequiredViewAsType(source, R.id.day_share_tv, "field 'mDayShareTv'", TextView.class);
    target.mDayScanTv = Utils.findRequiredViewAsType(source, R.id.day_scan_tv, "field 'mDayScanTv'", TextView.class);
    target.mCustomersTotalTv = Utils.findRequiredViewAsType(source, R.id.customers_total_tv, "field 'mCustomersTotalTv'", TextView.class);
    target.mMonthTurnoverTv = Utils.findRequiredViewAsType(source, R.id.month_turnover_tv, "field 'mMonthTurnoverTv'", TextView.class);
    target.mDayRefreshTv = Utils.findRequiredViewAsType(source, R.id.day_refresh_tv, "field 'mDayRefreshTv'", TextView.class);
    target.mDayBusinessTv = Utils.findRequiredViewAsType(source, R.id.day_business_tv, "field 'mDayBusinessTv'", TextView.class);
  }

  /**
   * Clearing target first turns any later call into the IllegalStateException above.
   */
  @Override
  @CallSuper
  public void unbind() {
    DataBoardFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mStatusbarVe = null;
    target.mVehiclesTotalTv = null;
    target.mMonthDealTv = null;
    target.mDayShareTv = null;
    target.mDayScanTv = null;
    target.mCustomersTotalTv = null;
    target.mMonthTurnoverTv = null;
    target.mDayRefreshTv = null;
    target.mDayBusinessTv = null;
  }
}
