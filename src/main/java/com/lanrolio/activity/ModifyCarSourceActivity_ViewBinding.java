/*
 * Binds the views of the car-source editing screen to fields on ModifyCarSourceActivity and routes
 * their clicks to it, using ButterKnife's Utils lookups. The constructor runs once against the
 * inflated root view: it fills the activity's view fields and attaches a debouncing click listener
 * to each tappable view. It also keeps each clicked view in a private field of its own. unbind
 * undoes both halves, and it may be called only once per binding.
 */
package com.lanrolio.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanrolio.R;
import com.lanrolio.widget.XRadioGroup;

public class ModifyCarSourceActivity_ViewBinding implements Unbinder {
  /**
   * Non-null while bound. unbind checks it to refuse a second call, then clears it first so a
   * repeated call fails fast instead of nulling fields twice.
   */
  private ModifyCarSourceActivity target;

  /**
   * Only views that carry a click handler get a field here, so unbind can detach their listeners.
   * Views bound only as activity fields need no such reference.
   */
  private View selectBrandView;

  private View carLocationView;

  private View carColorView;

  private View onTimeView;

  private View secondPhotoImgView;

  private View secondPhotoTextView;

  private View secondDeletView;

  private View leftView;

  private View keepView;

  private View addPhotoView;

  private View firstDeletView;

  @UiThread
  public ModifyCarSourceActivity_ViewBinding(final ModifyCarSourceActivity target, View source) {
    this.target = target;

    // Reused for every view that needs both a field and a listener, so each block must read it
    // before the next lookup overwrites it.
    View view;
    target.mParentLl = Utils.findRequiredViewAsType(source, R.id.parent_ll, "field 'mParentLl'", LinearLayout.class);
    // Found as a plain View first and cast separately because the same instance is needed for the
    // typed field, the kept reference and the listener. The description names both uses so a
    // lookup failure says which binding broke.
    view = Utils.findRequiredView(source, R.id.select_brand_tv, "field 'mSelectBrandTv' and method 'onClick'");
    target.mSelectBrandTv = Utils.castView(view, R.id.select_brand_tv, "field 'mSelectBrandTv'", TextView.class);
    selectBrandView = view;
    // The debouncing listener drops a tap that arrives while an earlier click is still being
    // handled, which guards the activity's handler against double taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Every listener in this class calls the same onClick, so the activity must tell the
        // sources apart by v's ID. Adding a clickable view here means adding a matching branch
        // there.
        target.onClick(v);
      }
    });
    target.mTotalKiloEt = Utils.findRequiredViewAsType(source, R.id.total_kilo_et, "field 'mTotalKiloEt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.car_location_tv, "field 'mCarLocationTv' and method 'onClick'");
    target.mCarLocationTv = Utils.castView(view, R.id.car_location_tv, "field 'mCarLocationTv'", TextView.class);
    carLocationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.car_color_tv, "field 'mCarColorTv' and method 'onClick'");
    target.mCarColorTv = Utils.castView(view, R.id.car_color_tv, "field 'mCarColorTv'", TextView.class);
    carColorView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.on_time_tv, "field 'mOnTimeTv' and method 'onClick'");
    target.mOnTimeTv = Utils.castView(view, R.id.on_time_tv, "field 'mOnTimeTv'", TextView.class);
    onTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mYearExamineTimeTv = Utils.findRequiredViewAsType(source, R.id.year_examine_time_tv, "field 'mYearExamineTimeTv'", TextView.class);
    target.mTransfersEt = Utils.findRequiredViewAsType(source, R.id.transfers_et, "field 'mTransfersEt'", EditText.class);
    target.mVehicleSourceEt = Utils.findRequiredViewAsType(source, R.id.vehicle_source_et, "field 'mVehicleSourceEt'", EditText.class);
    target.mSellPriceEt = Utils.findRequiredViewAsType(source, R.id.sell_price_et, "field 'mSellPriceEt'", EditText.class);
    target.mReceivePriceEt = Utils.findRequiredViewAsType(source, R.id.receive_price_et, "field 'mReceivePriceEt'", EditText.class);
    target.mMaintenanceCostsEt = Utils.findRequiredViewAsType(source, R.id.maintenance_costs_et, "field 'mMaintenanceCostsEt'", EditText.class);
    // The XRadioGroup and its six buttons are bound separately, so the activity can read the
    // group's state and also change each button.
    target.mCarLabelXrg = Utils.findRequiredViewAsType(source, R.id.car_label_xrg, "field 'mCarLabelXrg'", XRadioGroup.class);
    target.mOne = Utils.findRequiredViewAsType(source, R.id.one, "field 'mOne'", RadioButton.class);
    target.mTwo = Utils.findRequiredViewAsType(source, R.id.two, "field 'mTwo'", RadioButton.class);
    target.mThree = Utils.findRequiredViewAsType(source, R.id.three, "field 'mThree'", RadioButton.class);
    target.mFour = Utils.findRequiredViewAsType(source, R.id.four, "field 'mFour'", RadioButton.class);
    target.mFive = Utils.findRequiredViewAsType(source, R.id.five, "field 'mFive'", RadioButton.class);
    target.mSix = Utils.findRequiredViewAsType(source, R.id.six, "field 'mSix'", RadioButton.class);
    target.mPromotionSloganEt = Utils.findRequiredViewAsType(source, R.id.promotion_slogan_et, "field 'mPromotionSloganEt'", EditText.class);
    target.mFirstPhotoRl = Utils.findRequiredViewAsType(source, R.id.first_photo_rl, "field 'mFirstPhotoRl'", RelativeLayout.class);
    target.mFirstPhotoImg = Utils.findRequiredViewAsType(source, R.id.first_photo_img, "field 'mFirstPhotoImg'", ImageView.class);
    // The second photo has three clickable parts: the image, the text layout and the delete icon.
    // Each gets its own field and its own listener, but all share the one handler.
    view = Utils.findRequiredView(source, R.id.second_photo_img, "field 'mSecondPhotoImg' and method 'onClick'");
    target.mSecondPhotoImg = Utils.castView(view, R.id.second_photo_img, "field 'mSecondPhotoImg'", ImageView.class);
    secondPhotoImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Bound as a field only, with no listener, unlike the views around it.
    target.mSecondPhotoRl = Utils.findRequiredViewAsType(source, R.id.second_photo_rl, "field 'mSecondPhotoRl'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.second_photo_text_rl, "field 'mSecondPhotoTextRl' and method 'onClick'");
    target.mSecondPhotoTextRl = Utils.castView(view, R.id.second_photo_text_rl, "field 'mSecondPhotoTextRl'", RelativeLayout.class);
    secondPhotoTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.second_delet_img, "field 'mSecondDeletImg' and method 'onClick'");
    target.mSecondDeletImg = Utils.castView(view, R.id.second_delet_img, "field 'mSecondDeletImg'", ImageView.class);
    secondDeletView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // This view and the next three are looked up only to attach listeners. No activity field
    // receives them, so the activity can reach them only through the View passed to onClick.
    view = Utils.findRequiredView(source, R.id.left_iv, "method 'onClick'");
    leftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.keep_tv, "method 'onClick'");
    keepView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.add_photo_img, "method 'onClick'");
    addPhotoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.first_delet_img, "method 'onClick'");
    firstDeletView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  /**
   * Call once, before the activity is released, typically when its views are torn down. The
   * CallSuper annotation requires any overriding class to call this version too.
   */
  @Override
  @CallSuper
  public void unbind() {
    // Copied into a local so the activity's fields can still be cleared after this.target is set
    // to null.
    ModifyCarSourceActivity target = this.target;
    // A second call always throws here, because the first call left this.target null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's view fields means stray code running after unbind sees null instead
    // of detached views.
    target.mParentLl = null;
    target.mSelectBrandTv = null;
    target.mTotalKiloEt = null;
    target.mCarLocationTv = null;
    target.mCarColorTv = null;
    target.mOnTimeTv = null;
    target.mYearExamineTimeTv = null;
    target.mTransfersEt = null;
    target.mVehicleSourceEt = null;
    target.mSellPriceEt = null;
    target.mReceivePriceEt = null;
    target.mMaintenanceCostsEt = null;
    target.mCarLabelXrg = null;
    target.mOne = null;
    target.mTwo = null;
    target.mThree = null;
    target.mFour = null;
    target.mFive = null;
    target.mSix = null;
    target.mPromotionSloganEt = null;
    target.mFirstPhotoRl = null;
    target.mFirstPhotoImg = null;
    target.mSecondPhotoImg = null;
    target.mSecondPhotoRl = null;
    target.mSecondPhotoTextRl = null;
    target.mSecondDeletImg = null;

    // Each listener's inner class captures target, so the listener is removed from the view before
    // the kept reference is dropped. Otherwise a surviving view would still hold the activity. The
    // kept reference is also nulled in each pair, so a later call cannot reach these views.
    selectBrandView.setOnClickListener(null);
    selectBrandView = null;
    carLocationView.setOnClickListener(null);
    carLocationView = null;
    carColorView.setOnClickListener(null);
    carColorView = null;
    onTimeView.setOnClickListener(null);
    onTimeView = null;
    secondPhotoImgView.setOnClickListener(null);
    secondPhotoImgView = null;
    secondPhotoTextView.setOnClickListener(null);
    secondPhotoTextView = null;
    secondDeletView.setOnClickListener(null);
    secondDeletView = null;
    leftView.setOnClickListener(null);
    leftView = null;
    keepView.setOnClickListener(null);
    keepView = null;
    addPhotoView.setOnClickListener(null);
    addPhotoView = null;
    // Last pair of the eleven kept views; a view added to the constructor needs its own pair here
    // as well.
    firstDeletView.setOnClickListener(null);
    firstDeletView = null;
  }
}
