/*
 * Connects fourteen views of the car-editing screen's layout to the activity's single onClick
 * handler, and undoes that connection later. The constructor finds each view by id in the given
 * root, keeps it in a field and installs a debounced listener that passes the clicked view to
 * target.onClick. unbind must be called once: it clears the target, removes every listener and
 * drops every view reference.
 */
package com.lanrolio.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanrolio.R;

public class EditCarActivity_ViewBinding implements Unbinder {
  /**
   * Set to null in unbind, which also marks the binding as released.
   */
  private EditCarActivity target;

  /**
   * The views are kept only so that unbind can remove their listeners.
   */
  private View picManageView;
  private View chooseCarTypeView;
  private View carConfigView;
  private View carColorView;
  private View locateCityView;
  private View ascriptionCityView;
  private View registerDateView;
  private View yearlyDateView;
  private View compulsoryDateView;
  private View commercialDateView;
  private View labelView;
  private View advertiseView;
  private View remarkView;
  private View addCarButton;

  @UiThread
  public EditCarActivity_ViewBinding(EditCarActivity target, View source) {
    this.target = target;

    View view;
    // ButterKnife's findRequiredView throws if the id is absent from source, and it uses the
    // description text in that error message.
    view = Utils.findRequiredView(source, R.id.ll_pic_manage, "method 'onClick'");
    picManageView = view;
    // ButterKnife's debouncing listener ignores a click that arrives before the previous click's
    // reset has run, and every listener here calls the same onClick, which must tell views apart
    // by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_choose_car_type, "method 'onClick'");
    chooseCarTypeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_car_config, "method 'onClick'");
    carConfigView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_car_color, "method 'onClick'");
    carColorView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_choose_locate_city, "method 'onClick'");
    locateCityView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_choose_ascription_city, "method 'onClick'");
    ascriptionCityView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_register_date, "method 'onClick'");
    registerDateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_yearly_date, "method 'onClick'");
    yearlyDateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_compulsory_date, "method 'onClick'");
    compulsoryDateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_commercial_date, "method 'onClick'");
    commercialDateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_label, "method 'onClick'");
    labelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_advertise, "method 'onClick'");
    advertiseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_remark, "method 'onClick'");
    remarkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    // The add button is bound the same way as the rows, through the same onClick.
    view = Utils.findRequiredView(source, R.id.btn_add_car, "method 'onClick'");
    addCarButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // A second call fails here instead of hitting the null fields below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Removing each listener drops the view's reference to an anonymous listener that reaches the
    // activity; each field is then nulled.
    picManageView.setOnClickListener(null);
    picManageView = null;
    chooseCarTypeView.setOnClickListener(null);
    chooseCarTypeView = null;
    carConfigView.setOnClickListener(null);
    carConfigView = null;
    carColorView.setOnClickListener(null);
    carColorView = null;
    locateCityView.setOnClickListener(null);
    locateCityView = null;
    ascriptionCityView.setOnClickListener(null);
    ascriptionCityView = null;
    registerDateView.setOnClickListener(null);
    registerDateView = null;
    yearlyDateView.setOnClickListener(null);
    yearlyDateView = null;
    compulsoryDateView.setOnClickListener(null);
    compulsoryDateView = null;
    commercialDateView.setOnClickListener(null);
    commercialDateView = null;
    labelView.setOnClickListener(null);
    labelView = null;
    advertiseView.setOnClickListener(null);
    advertiseView = null;
    remarkView.setOnClickListener(null);
    remarkView = null;
    addCarButton.setOnClickListener(null);
    addCarButton = null;
  }
}
