/*
 * Connects CarDirectoryActivity's annotated fields and click handler to its inflated layout. The
 * constructor finds each view by id in source, stores it in the activity's field, and gives the
 * city label, retry label and back icon a click listener that forwards to target.onClick. unbind
 * reverses all of this and can run only once.
 */
package com.lanrolio.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanrolio.R;

public class CarDirectoryActivity_ViewBinding implements Unbinder {
  private CarDirectoryActivity target;

  /**
   * The three clickable views are kept here so unbind can detach their listeners; the back icon
   * has no field on the activity.
   */
  private View viewSelectCity;

  private View viewStatusOperate;

  private View viewLeft;

  @UiThread
  public CarDirectoryActivity_ViewBinding(final CarDirectoryActivity target, View source) {
    this.target = target;

    View view;
    // A missing id or a view of the wrong type makes Butterknife throw, using the quoted
    // description in the message.
    target.mRecycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'mRecycler'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.select_city_tv, "field 'mSelectCityTv' and method 'onClick'");
    target.mSelectCityTv = Utils.castView(view, R.id.select_city_tv, "field 'mSelectCityTv'", TextView.class);
    viewSelectCity = view;
    // Further clicks are ignored until the main thread's next pass after the first one, so a quick
    // double tap runs onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mSearchsCardealerEt = Utils.findRequiredViewAsType(source, R.id.searchs_cardealer_et, "field 'mSearchsCardealerEt'", EditText.class);
    target.mSearchsCardealerLl = Utils.findRequiredViewAsType(source, R.id.searchs_cardealer_ll, "field 'mSearchsCardealerLl'", LinearLayout.class);
    target.mStatusIconIv = Utils.findRequiredViewAsType(source, R.id.status_icon_iv, "field 'mStatusIconIv'", ImageView.class);
    target.mStatusTipTv = Utils.findRequiredViewAsType(source, R.id.status_tip_tv, "field 'mStatusTipTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.status_operate_tv, "field 'mStatusOperateTv' and method 'onClick'");
    target.mStatusOperateTv = Utils.castView(view, R.id.status_operate_tv, "field 'mStatusOperateTv'", TextView.class);
    viewStatusOperate = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mLoadstatusLl = Utils.findRequiredViewAsType(source, R.id.loadstatus_ll, "field 'mLoadstatusLl'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.left_iv, "method 'onClick'");
    viewLeft = view;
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
    CarDirectoryActivity target = this.target;
    // Clearing target first makes a second unbind throw instead of repeating the cleanup.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecycler = null;
    target.mSelectCityTv = null;
    target.mSearchsCardealerEt = null;
    target.mSearchsCardealerLl = null;
    target.mStatusIconIv = null;
    target.mStatusTipTv = null;
    target.mStatusOperateTv = null;
    target.mLoadstatusLl = null;

    // Removing the listeners releases their hold on the activity through target.
    viewSelectCity.setOnClickListener(null);
    viewSelectCity = null;
    viewStatusOperate.setOnClickListener(null);
    viewStatusOperate = null;
    viewLeft.setOnClickListener(null);
    viewLeft = null;
  }
}
