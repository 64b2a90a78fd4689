/*
 * Attaches a contract-edit screen's views to fields of a ModifyContractInfoActivity and sends taps
 * on eleven of them to that activity's single onClick method. The constructor finds each view
 * under the given root and casts it wherever the activity keeps a field. It then installs a
 * debouncing click listener, keeping its own reference to each clicked view. unbind uses those
 * references to remove the listeners. unbind may run only once; afterwards the activity's bound
 * fields are null and no listener set here points back at it.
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

public class ModifyContractInfoActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity; unbind sets it to null and treats that as the sign that bindings were
   * already cleared.
   */
  private ModifyContractInfoActivity target;

  /**
   * Each View field below holds a clicked view only so unbind can detach its listener; this class
   * reads them nowhere else.
   */
  private View customerNameTv;
  private View contractTimeTv;
  private View mandatoryInsuranceExpiresTv;
  private View commercialInsuranceExpiresTv;
  private View secondPhotoImg;
  private View secondPhotoTextRl;
  private View secondDeletImg;
  private View leftIv;
  private View keepTv;
  private View addPhotoImg;
  private View firstDeletImg;

  /**
   * Lookups run in field order. findRequiredView throws IllegalStateException quoting the
   * description when an id is absent, and castView throws when the view has another class, so a
   * layout missing one of these ids fails here instead of leaving a null field. If a lookup fails
   * partway, the fields assigned before it stay set.
   */
  @UiThread
  public ModifyContractInfoActivity_ViewBinding(ModifyContractInfoActivity target, View source) {
    this.target = target;

    // Reused for every view that both fills a field and gets a listener, so each such view is
    // found once and then cast.
    View view;
    target.mParentLl = Utils.findRequiredViewAsType(source, R.id.parent_ll, "field 'mParentLl'", LinearLayout.class);
    target.mBrandModelsTv = Utils.findRequiredViewAsType(source, R.id.brand_models_tv, "field 'mBrandModelsTv'", TextView.class);
    // The description names both the field and the handler, so the error for a missing id says
    // which binding needed it.
    view = Utils.findRequiredView(source, R.id.customer_name_tv, "field 'mCustomerNameTv' and method 'onClick'");
    target.mCustomerNameTv = Utils.castView(view, R.id.customer_name_tv, "field 'mCustomerNameTv'", TextView.class);
    customerNameTv = view;
    // DebouncingOnClickListener drops a click that arrives before the previous debounced click has
    // been handled on the main thread, so a quick double tap reaches onClick once. The tapped view
    // is passed on unchanged, so onClick must tell the views apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mPhoneNumTv = Utils.findRequiredViewAsType(source, R.id.phone_num_tv, "field 'mPhoneNumTv'", TextView.class);
    target.mContractPriceEt = Utils.findRequiredViewAsType(source, R.id.contract_price_et, "field 'mContractPriceEt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.contract_time_tv, "field 'mContractTimeTv' and method 'onClick'");
    target.mContractTimeTv = Utils.castView(view, R.id.contract_time_tv, "field 'mContractTimeTv'", TextView.class);
    contractTimeTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mYearExamineTimeTv = Utils.findRequiredViewAsType(source, R.id.year_examine_time_tv, "field 'mYearExamineTimeTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.mandatory_insurance_expires_tv, "field 'mMandatoryInsuranceExpiresTv' and method 'onClick'");
    target.mMandatoryInsuranceExpiresTv = Utils.castView(view, R.id.mandatory_insurance_expires_tv, "field 'mMandatoryInsuranceExpiresTv'", TextView.class);
    mandatoryInsuranceExpiresTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.commercial_insurance_expires_tv, "field 'mCommercialInsuranceExpiresTv' and method 'onClick'");
    target.mCommercialInsuranceExpiresTv = Utils.castView(view, R.id.commercial_insurance_expires_tv, "field 'mCommercialInsuranceExpiresTv'", TextView.class);
    commercialInsuranceExpiresTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // These photo containers and the first image are only stored on the activity; they get no
    // listener, so unbind just nulls their fields.
    target.mFirstPhotoRl = Utils.findRequiredViewAsType(source, R.id.first_photo_rl, "field 'mFirstPhotoRl'", RelativeLayout.class);
    target.mFirstPhotoImg = Utils.findRequiredViewAsType(source, R.id.first_photo_img, "field 'mFirstPhotoImg'", ImageView.class);
    target.mSecondPhotoRl = Utils.findRequiredViewAsType(source, R.id.second_photo_rl, "field 'mSecondPhotoRl'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.second_photo_img, "field 'mSecondPhotoImg' and method 'onClick'");
    target.mSecondPhotoImg = Utils.castView(view, R.id.second_photo_img, "field 'mSecondPhotoImg'", ImageView.class);
    secondPhotoImg = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.second_photo_text_rl, "field 'mSecondPhotoTextRl' and method 'onClick'");
    target.mSecondPhotoTextRl = Utils.castView(view, R.id.second_photo_text_rl, "field 'mSecondPhotoTextRl'", RelativeLayout.class);
    secondPhotoTextRl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.second_delet_img, "field 'mSecondDeletImg' and method 'onClick'");
    target.mSecondDeletImg = Utils.castView(view, R.id.second_delet_img, "field 'mSecondDeletImg'", ImageView.class);
    secondDeletImg = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // From here on the views only get click listeners: the activity has no field for them, so they
    // are found but never cast.
    view = Utils.findRequiredView(source, R.id.left_iv, "method 'onClick'");
    leftIv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.keep_tv, "method 'onClick'");
    keepTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.add_photo_img, "method 'onClick'");
    addPhotoImg = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.first_delet_img, "method 'onClick'");
    firstDeletImg = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * A second call throws IllegalStateException because target is cleared first. The stored views
   * need no null check, since the constructor either set every one of them or threw.
   */
  @Override
  @CallSuper
  public void unbind() {
    ModifyContractInfoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears each field the constructor assigned on the activity, so code reading them after
    // unbinding sees null.
    target.mParentLl = null;
    target.mBrandModelsTv = null;
    target.mCustomerNameTv = null;
    target.mPhoneNumTv = null;
    target.mContractPriceEt = null;
    target.mContractTimeTv = null;
    target.mYearExamineTimeTv = null;
    target.mMandatoryInsuranceExpiresTv = null;
    target.mCommercialInsuranceExpiresTv = null;
    target.mFirstPhotoRl = null;
    target.mFirstPhotoImg = null;
    target.mSecondPhotoRl = null;
    target.mSecondPhotoImg = null;
    target.mSecondPhotoTextRl = null;
    target.mSecondDeletImg = null;

    // Removing each listener breaks the link from the view back to this binding and the activity;
    // the local reference is dropped right after.
    customerNameTv.setOnClickListener(null);
    customerNameTv = null;
    contractTimeTv.setOnClickListener(null);
    contractTimeTv = null;
    mandatoryInsuranceExpiresTv.setOnClickListener(null);
    mandatoryInsuranceExpiresTv = null;
    commercialInsuranceExpiresTv.setOnClickListener(null);
    commercialInsuranceExpiresTv = null;
    secondPhotoImg.setOnClickListener(null);
    secondPhotoImg = null;
    secondPhotoTextRl.setOnClickListener(null);
    secondPhotoTextRl = null;
    secondDeletImg.setOnClickListener(null);
    secondDeletImg = null;
    leftIv.setOnClickListener(null);
    leftIv = null;
    keepTv.setOnClickListener(null);
    keepTv = null;
    addPhotoImg.setOnClickListener(null);
    addPhotoImg = null;
    firstDeletImg.setOnClickListener(null);
    firstDeletImg = null;
  }
}
