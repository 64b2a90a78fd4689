/*
 * Wires one EditCarSourceActivity instance to its inflated layout. The constructor looks up each
 * required view by id, casts it and stores it in the activity's fields, then attaches one
 * debouncing listener per click id. The binding keeps target and the click views so that unbind
 * can null the fields, detach the listeners and mark itself spent. It is built on the UI thread
 * after the layout exists, and unbind may run only once.
 */
package com.lanrolio.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanrolio.R;
import com.lanrolio.widget.XRadioGroup;

/**
 * Connects the views in the EditCarSourceActivity layout to the activity's fields and sends every
 * click listed in its @OnClick to its onClick. unbind() undoes both.
 */
public class EditCarSourceActivity_ViewBinding implements Unbinder {
  /**
   * The order of these ids fixes the slot each view takes in clickViews. Some ids, such as
   * select_brand_tv and second_photo_img, are also bound to fields, so those views get both a
   * field and a listener.
   */
  private static final int[] CLICK_IDS = {R.id.left_iv, R.id.select_brand_tv, R.id.car_location_tv,
      R.id.car_color_tv, R.id.on_time_tv, R.id.second_photo_text_rl, R.id.add_photo_img,
      R.id.second_photo_img, R.id.first_delet_img, R.id.second_delet_img, R.id.release_tv};

  /**
   * Becomes null in unbind, and that null is how unbind detects a second call.
   */
  private EditCarSourceActivity target;

  /** The click views, kept only so unbind() can detach their listeners. */
  private final View[] clickViews = new View[CLICK_IDS.length];

  /**
   * Each findRequiredViewAsType throws if the id is missing from source or the view is not of the
   * given class, and the quoted string names the field in that error. A layout change that drops
   * or retypes one of these views therefore fails here, at bind time, rather than at first use.
   */
  @UiThread
  public EditCarSourceActivity_ViewBinding(final EditCarSourceActivity target, View source) {
    this.target = target;
    target.mParentLl = Utils.findRequiredViewAsType(source, R.id.parent_ll, "field 'mParentLl'", LinearLayout.class);
    target.mFirstPhotoImg = Utils.findRequiredViewAsType(source, R.id.first_photo_img, "field 'mFirstPhotoImg'", ImageView.class);
    target.mSecondDeletImg = Utils.findRequiredViewAsType(source, R.id.second_delet_img, "field 'mSecondDeletImg'", ImageView.class);
    target.mSecondPhotoImg = Utils.findRequiredViewAsType(source, R.id.second_photo_img, "field 'mSecondPhotoImg'", ImageView.class);
    target.mSecondPhotoRl = Utils.findRequiredViewAsType(source, R.id.second_photo_rl, "field 'mSecondPhotoRl'", RelativeLayout.class);
    target.mFirstPhotoRl = Utils.findRequiredViewAsType(source, R.id.first_photo_rl, "field 'mFirstPhotoRl'", RelativeLayout.class);
    target.mSelectBrandTv = Utils.findRequiredViewAsType(source, R.id.select_brand_tv, "field 'mSelectBrandTv'", TextView.class);
    target.mTotalKiloEt = Utils.findRequiredViewAsType(source, R.id.total_kilo_et, "field 'mTotalKiloEt'", EditText.class);
    target.mWanKiloTv = Utils.findRequiredViewAsType(source, R.id.wan_kilo_tv, "field 'mWanKiloTv'", TextView.class);
    target.mCarLocationTv = Utils.findRequiredViewAsType(source, R.id.car_location_tv, "field 'mCarLocationTv'", TextView.class);
    target.mCarColorTv = Utils.findRequiredViewAsType(source, R.id.car_color_tv, "field 'mCarColorTv'", TextView.class);
    target.mSecondPhotoTextRl = Utils.findRequiredViewAsType(source, R.id.second_photo_text_rl, "field 'mSecondPhotoTextRl'", RelativeLayout.class);
    target.mOnTimeTv = Utils.findRequiredViewAsType(source, R.id.on_time_tv, "field 'mOnTimeTv'", TextView.class);
    target.mYearExamineTimeTv = Utils.findRequiredViewAsType(source, R.id.year_examine_time_tv, "field 'mYearExamineTimeTv'", TextView.class);
    target.mTransfersEt = Utils.findRequiredViewAsType(source, R.id.transfers_et, "field 'mTransfersEt'", EditText.class);
    target.mTimesTv = Utils.findRequiredViewAsType(source, R.id.times_tv, "field 'mTimesTv'", TextView.class);
    target.mSellPriceEt = Utils.findRequiredViewAsType(source, R.id.sell_price_et, "field 'mSellPriceEt'", EditText.class);
    target.mSellPriceTv = Utils.findRequiredViewAsType(source, R.id.sell_price_tv, "field 'mSellPriceTv'", TextView.class);
    target.mHelpPriceEt = Utils.findRequiredViewAsType(source, R.id.help_price_et, "field 'mHelpPriceEt'", EditText.class);
    target.mHelpPriceTv = Utils.findRequiredViewAsType(source, R.id.help_price_tv, "field 'mHelpPriceTv'", TextView.class);
    target.mReceivePriceEt = Utils.findRequiredViewAsType(source, R.id.receive_price_et, "field 'mReceivePriceEt'", EditText.class);
    target.mReceivePriceTv = Utils.findRequiredViewAsType(source, R.id.receive_price_tv, "field 'mReceivePriceTv'", TextView.class);
    target.mMaintenanceCostsEt = Utils.findRequiredViewAsType(source, R.id.maintenance_costs_et, "field 'mMaintenanceCostsEt'", EditText.class);
    target.mMaintenanceCostsTv = Utils.findRequiredViewAsType(source, R.id.maintenance_costs_tv, "field 'mMaintenanceCostsTv'", TextView.class);
    target.mPromotionSloganEt = Utils.findRequiredViewAsType(source, R.id.promotion_slogan_et, "field 'mPromotionSloganEt'", EditText.class);
    // XRadioGroup is the app's own widget, so the layout must use that class at car_label_xrg for
    // this cast to pass.
    target.mCarLabelXrg = Utils.findRequiredViewAsType(source, R.id.car_label_xrg, "field 'mCarLabelXrg'", XRadioGroup.class);
    // Every click goes to the same target.onClick(v), which branches on v's id. The debouncing
    // listener drops a rapid repeat tap instead of handling it twice.
    for (int i = 0; i < CLICK_IDS.length; i++) {
      // No type is needed here because only setOnClickListener, which every View has, is called on
      // these views. The quoted string names the handler in the error if the id is missing.
      clickViews[i] = Utils.findRequiredView(source, CLICK_IDS[i], "method 'onClick'");
      clickViews[i].setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          // This target is the final constructor parameter, not the field. The listener would keep
          // calling the activity after unbind nulls this.target, which is why unbind removes the
          // listeners themselves.
          target.onClick(v);
        }
      });
    }
  }

  @Override
  @CallSuper
  public void unbind() {
    // Read into a local and cleared before any other work, so a second unbind throws at the check
    // instead of clearing again.
    EditCarSourceActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, the activity no longer holds the layout's views, and code reading these fields
    // sees null.
    target.mParentLl = null;
    target.mFirstPhotoImg = null;
    target.mSecondDeletImg = null;
    target.mSecondPhotoImg = null;
    target.mSecondPhotoRl = null;
    target.mFirstPhotoRl = null;
    target.mSelectBrandTv = null;
    target.mTotalKiloEt = null;
    target.mWanKiloTv = null;
    target.mCarLocationTv = null;
    target.mCarColorTv = null;
    target.mSecondPhotoTextRl = null;
    target.mOnTimeTv = null;
    target.mYearExamineTimeTv = null;
    target.mTransfersEt = null;
    target.mTimesTv = null;
    target.mSellPriceEt = null;
    target.mSellPriceTv = null;
    target.mHelpPriceEt = null;
    target.mHelpPriceTv = null;
    target.mReceivePriceEt = null;
    target.mReceivePriceTv = null;
    target.mMaintenanceCostsEt = null;
    target.mMaintenanceCostsTv = null;
    target.mPromotionSloganEt = null;
    target.mCarLabelXrg = null;

    // Walks the same slots filled in the constructor. Each slot is nulled so the binding stops
    // holding the views as well.
    for (int i = 0; i < clickViews.length; i++) {
      clickViews[i].setOnClickListener(null);
      clickViews[i] = null;
    }
  }
}
