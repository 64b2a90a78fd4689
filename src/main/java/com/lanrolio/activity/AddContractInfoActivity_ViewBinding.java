/*
 * Wires the views of AddContractInfoActivity's layout into the activity's fields and sends clicks
 * on twelve of them to the activity's single onClick method, then undoes all of it in unbind. The
 * constructor finds each view by id inside the given source view. Where the activity keeps a typed
 * field, it casts the view and assigns it. Each clickable view gets a debouncing click listener
 * and is also kept in a private field of this class. unbind must follow the constructor and may
 * run only once: it clears the activity's fields and detaches every stored listener, and a second
 * call throws.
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

public class AddContractInfoActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind; unbind treats a null value as proof that it has
   * already run.
   */
  private AddContractInfoActivity target;

  /**
   * This field and the view fields after it exist only so unbind can reach each clickable view and
   * remove its listener. Views the activity keeps no field for, such as left_iv and release_tv,
   * could not be reached otherwise.
   */
  private View brandModelsTvView;

  private View customerNameTvView;

  private View contractTimeTvView;

  private View mandatoryInsuranceExpiresTvView;

  private View commercialInsuranceExpiresTvView;

  private View secondPhotoImgView;

  private View secondPhotoTextRlView;

  private View secondDeletImgView;

  private View leftIvView;

  private View releaseTvView;

  private View addPhotoImgView;

  private View firstDeletImgView;

  @UiThread
  public AddContractInfoActivity_ViewBinding(final AddContractInfoActivity target, View source) {
    this.target = target;

    View view;
    target.mParentLl = Utils.findRequiredViewAsType(source, R.id.parent_ll, "field 'mParentLl'", LinearLayout.class);
    // A view that is both a field and a click target is looked up once and then cast. The same
    // instance therefore feeds the activity field, the private field and the listener.
    view = Utils.findRequiredView(source, R.id.brand_models_tv, "field 'mBrandModelsTv' and method 'onClick'");
    target.mBrandModelsTv = Utils.castView(view, R.id.brand_models_tv, "field 'mBrandModelsTv'", TextView.class);
    brandModelsTvView = view;
    // The anonymous listener captures the constructor's final target parameter, not this.target,
    // so it keeps the activity reachable until unbind removes it. DebouncingOnClickListener drops
    // a click that arrives before the re-enable step of an earlier debounced click has run on the
    // main thread. A fast double tap across these views therefore reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Every listener calls the same onClick with the clicked view, so the activity must tell
        // the sources apart from v itself.
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.customer_name_tv, "field 'mCustomerNameTv' and method 'onClick'");
    target.mCustomerNameTv = Utils.castView(view, R.id.customer_name_tv, "field 'mCustomerNameTv'", TextView.class);
    customerNameTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mPhoneNumTv = Utils.findRequiredViewAsType(source, R.id.phone_num_tv, "field 'mPhoneNumTv'", TextView.class);
    target.mPhoneNumLl = Utils.findRequiredViewAsType(source, R.id.phone_num_ll, "field 'mPhoneNumLl'", LinearLayout.class);
    // phone_num_ve is bound as a plain View with no cast, so any view class in the layout
    // satisfies it.
    target.mPhoneNumVe = Utils.findRequiredView(source, R.id.phone_num_ve, "field 'mPhoneNumVe'");
    target.mContractPriceEt = Utils.findRequiredViewAsType(source, R.id.contract_price_et, "field 'mContractPriceEt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.contract_time_tv, "field 'mContractTimeTv' and method 'onClick'");
    target.mContractTimeTv = Utils.castView(view, R.id.contract_time_tv, "field 'mContractTimeTv'", TextView.class);
    contractTimeTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mYearExamineTimeTv = Utils.findRequiredViewAsType(source, R.id.year_examine_time_tv, "field 'mYearExamineTimeTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.mandatory_insurance_expires_tv, "field 'mMandatoryInsuranceExpiresTv' and method 'onClick'");
    target.mMandatoryInsuranceExpiresTv = Utils.castView(view, R.id.mandatory_insurance_expires_tv, "field 'mMandatoryInsuranceExpiresTv'", TextView.class);
    mandatoryInsuranceExpiresTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.commercial_insurance_expires_tv, "field 'mCommercialInsuranceExpiresTv' and method 'onClick'");
    target.mCommercialInsuranceExpiresTv = Utils.castView(view, R.id.commercial_insurance_expires_tv, "field 'mCommercialInsuranceExpiresTv'", TextView.class);
    commercialInsuranceExpiresTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mFirstPhotoRl = Utils.findRequiredViewAsType(source, R.id.first_photo_rl, "field 'mFirstPhotoRl'", RelativeLayout.class);
    target.mFirstPhotoImg = Utils.findRequiredViewAsType(source, R.id.first_photo_img, "field 'mFirstPhotoImg'", ImageView.class);
    target.mSecondPhotoRl = Utils.findRequiredViewAsType(source, R.id.second_photo_rl, "field 'mSecondPhotoRl'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.second_photo_img, "field 'mSecondPhotoImg' and method 'onClick'");
    target.mSecondPhotoImg = Utils.castView(view, R.id.second_photo_img, "field 'mSecondPhotoImg'", ImageView.class);
    secondPhotoImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.second_photo_text_rl, "field 'mSecondPhotoTextRl' and method 'onClick'");
    target.mSecondPhotoTextRl = Utils.castView(view, R.id.second_photo_text_rl, "field 'mSecondPhotoTextRl'", RelativeLayout.class);
    secondPhotoTextRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.second_delet_img, "field 'mSecondDeletImg' and method 'onClick'");
    target.mSecondDeletImg = Utils.castView(view, R.id.second_delet_img, "field 'mSecondDeletImg'", ImageView.class);
    secondDeletImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // From here on the views are click targets only: no activity field is assigned, and the
    // description names just the method.
    view = Utils.findRequiredView(source, R.id.left_iv, "method 'onClick'");
    leftIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.release_tv, "method 'onClick'");
    releaseTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.add_photo_img, "method 'onClick'");
    addPhotoImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.first_delet_img, "method 'onClick'");
    firstDeletImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  /**
   * Reading target into a local, checking it and nulling this.target before anything else means a
   * second call throws IllegalStateException without touching any field.
   */
  @Override
  @CallSuper
  public void unbind() {
    AddContractInfoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The activity's view fields are nulled so that code running after unbind sees null rather
    // than views from the old layout.
    target.mParentLl = null;
    target.mBrandModelsTv = null;
    target.mCustomerNameTv = null;
    target.mPhoneNumTv = null;
    target.mPhoneNumLl = null;
    target.mPhoneNumVe = null;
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

    // Each listener is removed before its field is dropped. Clearing only the field would leave
    // the view holding the listener, and through it the activity.
    brandModelsTvView.setOnClickListener(null);
    brandModelsTvView = null;
    customerNameTvView.setOnClickListener(null);
    customerNameTvView = null;
    contractTimeTvView.setOnClickListener(null);
    contractTimeTvView = null;
    mandatoryInsuranceExpiresTvView.setOnClickListener(null);
    mandatoryInsuranceExpiresTvView = null;
    commercialInsuranceExpiresTvView.setOnClickListener(null);
    commercialInsuranceExpiresTvView = null;
    secondPhotoImgView.setOnClickListener(null);
    secondPhotoImgView = null;
    secondPhotoTextRlView.setOnClickListener(null);
    secondPhotoTextRlView = null;
    secondDeletImgView.setOnClickListener(null);
    secondDeletImgView = null;
    leftIvView.setOnClickListener(null);
    leftIvView = null;
    releaseTvView.setOnClickListener(null);
    releaseTvView = null;
    addPhotoImgView.setOnClickListener(null);
    addPhotoImgView = null;
    firstDeletImgView.setOnClickListener(null);
    firstDeletImgView = null;
  }
}
