/*
 * Connects the detail screen to its inflated layout. The constructor looks up each required view
 * by id and stores it in the activity's fields. For the three thumbnails and the left, right and
 * edit controls, it also installs a debouncing click listener that forwards to the activity's
 * onClick. Those six clickable views are kept here so that unbind can detach their listeners.
 * unbind clears the activity's view fields and the listeners, and a second call throws
 * IllegalStateException.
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

public class ContractInfoDetailActivity_ViewBinding implements Unbinder {
  /**
   * unbind sets this to null, which is how a repeated unbind is detected.
   */
  private ContractInfoDetailActivity target;

  /**
   * The clickable views are held only so that unbind can remove their listeners later.
   */
  private View viewFirstImg;

  private View viewLeftIv;

  private View viewSecondImg;

  private View viewThreeImg;

  private View viewRightIv;

  private View viewEditTv;

  @UiThread
  public ContractInfoDetailActivity_ViewBinding(final ContractInfoDetailActivity target,
      View source) {
    this.target = target;

    View view;
    // If the id is missing or the view has another type, an exception naming the field is thrown,
    // so a layout mismatch shows up at bind time.
    target.mBrandModelsTv = Utils.findRequiredViewAsType(source, R.id.brand_models_tv, "field 'mBrandModelsTv'", TextView.class);
    target.mCustomerNameTv = Utils.findRequiredViewAsType(source, R.id.customer_name_tv, "field 'mCustomerNameTv'", TextView.class);
    target.mPhoneNumTv = Utils.findRequiredViewAsType(source, R.id.phone_num_tv, "field 'mPhoneNumTv'", TextView.class);
    target.mContractPriceTv = Utils.findRequiredViewAsType(source, R.id.contract_price_tv, "field 'mContractPriceTv'", TextView.class);
    target.mContractTimeTv = Utils.findRequiredViewAsType(source, R.id.contract_time_tv, "field 'mContractTimeTv'", TextView.class);
    target.mYearExamineTimeTv = Utils.findRequiredViewAsType(source, R.id.year_examine_time_tv, "field 'mYearExamineTimeTv'", TextView.class);
    target.mMandatoryInsuranceExpiresTv = Utils.findRequiredViewAsType(source, R.id.mandatory_insurance_expires_tv, "field 'mMandatoryInsuranceExpiresTv'", TextView.class);
    target.mCommercialInsuranceExpiresTv = Utils.findRequiredViewAsType(source, R.id.commercial_insurance_expires_tv, "field 'mCommercialInsuranceExpiresTv'", TextView.class);
    // Each thumbnail is both a field and a click target, so it is looked up once and then cast;
    // the description names both uses for any error message.
    view = Utils.findRequiredView(source, R.id.first_img, "field 'mFirstImg' and method 'onClick'");
    target.mFirstImg = Utils.castView(view, R.id.first_img, "field 'mFirstImg'", ImageView.class);
    viewFirstImg = view;
    // The debouncing listener drops further clicks until the main thread has moved past the one
    // being handled, so a quick double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.second_img, "field 'mSecondImg' and method 'onClick'");
    target.mSecondImg = Utils.castView(view, R.id.second_img, "field 'mSecondImg'", ImageView.class);
    viewSecondImg = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.three_img, "field 'mThreeImg' and method 'onClick'");
    target.mThreeImg = Utils.castView(view, R.id.three_img, "field 'mThreeImg'", ImageView.class);
    viewThreeImg = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mShowImgsLl = Utils.findRequiredViewAsType(source, R.id.show_imgs_ll, "field 'mShowImgsLl'", LinearLayout.class);
    // The left, right and edit controls have no field in the activity; only their click handling
    // is bound.
    view = Utils.findRequiredView(source, R.id.left_iv, "method 'onClick'");
    viewLeftIv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.right_iv, "method 'onClick'");
    viewRightIv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.edit_tv, "method 'onClick'");
    viewEditTv = view;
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
    ContractInfoDetailActivity target = this.target;
    // Guards against running unbind twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBrandModelsTv = null;
    target.mCustomerNameTv = null;
    target.mPhoneNumTv = null;
    target.mContractPriceTv = null;
    target.mContractTimeTv = null;
    target.mYearExamineTimeTv = null;
    target.mMandatoryInsuranceExpiresTv = null;
    target.mCommercialInsuranceExpiresTv = null;
    target.mFirstImg = null;
    target.mSecondImg = null;
    target.mThreeImg = null;
    target.mShowImgsLl = null;

    // Listeners are removed before the references are dropped, so the views no longer point back
    // to the activity.
    viewFirstImg.setOnClickListener(null);
    viewFirstImg = null;
    viewSecondImg.setOnClickListener(null);
    viewSecondImg = null;
    viewThreeImg.setOnClickListener(null);
    viewThreeImg = null;
    viewLeftIv.setOnClickListener(null);
    viewLeftIv = null;
    viewRightIv.setOnClickListener(null);
    viewRightIv = null;
    viewEditTv.setOnClickListener(null);
    viewEditTv = null;
  }
}
