/*
 * Connects the rl_ rows and the btn_add_custom button of AddCustomActivity's layout to the
 * activity's onClick method, and disconnects them in unbind. It writes nothing into the activity.
 * Each view is found by id, stored in a private field of this class and given a debouncing
 * listener that forwards the clicked view. unbind must follow the constructor and may run only
 * once.
 */
package com.lanrolio.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanrolio.R;

/**
 * 添加客户页面的视图绑定
 */
public class AddCustomActivity_ViewBinding implements Unbinder {
  /**
   * Non-null between the constructor and unbind; unbind uses null to reject a repeat call.
   */
  private AddCustomActivity target;

  /**
   * The view fields keep each clickable view reachable so unbind can detach its listener; they
   * hold no other state.
   */
  private View switchSexView;

  private View sizeTypeView;

  private View carSeriesView;

  private View registerDateView;

  private View mileAgeView;

  private View gearTypeView;

  private View ownModelView;

  private View ownRegisterDateView;

  private View yearlyDateView;

  private View compulsoryDateView;

  private View commercialDateView;

  private View addCustomView;

  @UiThread
  public AddCustomActivity_ViewBinding(final AddCustomActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.rl_switch_sex, "method 'onClick'");
    switchSexView = view;
    // The listener holds the constructor's final target, so the view keeps the activity referenced
    // until unbind clears the listener. The debounce drops a second click that lands before the
    // first click's re-enable step runs on the main thread.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_size_type, "method 'onClick'");
    sizeTypeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_car_series, "method 'onClick'");
    carSeriesView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_register_date, "method 'onClick'");
    registerDateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_mile_age, "method 'onClick'");
    mileAgeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_gear_type, "method 'onClick'");
    gearTypeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_own_model, "method 'onClick'");
    ownModelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_own_register_date, "method 'onClick'");
    ownRegisterDateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_yearly_date, "method 'onClick'");
    yearlyDateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_compulsory_date, "method 'onClick'");
    compulsoryDateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_commercial_date, "method 'onClick'");
    commercialDateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The add button is wired the same way as the rows, so its click also goes through onClick and
    // is subject to the same debounce.
    view = Utils.findRequiredView(source, R.id.btn_add_custom, "method 'onClick'");
    addCustomView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  /**
   * Checking and nulling this.target first means a second call fails with IllegalStateException,
   * not a NullPointerException on a view field that is already cleared.
   */
  @Override
  @CallSuper
  public void unbind() {
    AddCustomActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // No activity fields were assigned, so unbind only removes each listener and then drops the
    // view reference; removing the listener is what releases the activity.
    switchSexView.setOnClickListener(null);
    switchSexView = null;
    sizeTypeView.setOnClickListener(null);
    sizeTypeView = null;
    carSeriesView.setOnClickListener(null);
    carSeriesView = null;
    registerDateView.setOnClickListener(null);
    registerDateView = null;
    mileAgeView.setOnClickListener(null);
    mileAgeView = null;
    gearTypeView.setOnClickListener(null);
    gearTypeView = null;
    ownModelView.setOnClickListener(null);
    ownModelView = null;
    ownRegisterDateView.setOnClickListener(null);
    ownRegisterDateView = null;
    yearlyDateView.setOnClickListener(null);
    yearlyDateView = null;
    compulsoryDateView.setOnClickListener(null);
    compulsoryDateView = null;
    commercialDateView.setOnClickListener(null);
    commercialDateView = null;
    addCustomView.setOnClickListener(null);
    addCustomView = null;
  }
}
