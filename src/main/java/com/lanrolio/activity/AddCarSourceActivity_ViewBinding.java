/*
 * Binds the add-car-source form to an AddCarSourceActivity by looking up its views under a root
 * view. Some views are only stored into activity fields, some only get a click listener, and
 * several get both from a single lookup. All listeners forward to the activity's shared onClick
 * with the clicked view. Each clickable view is also kept in a field here so that unbind can
 * detach its listener. The constructor runs once on the UI thread, and unbind clears the
 * activity's fields and listeners; calling unbind a second time throws.
 */
package com.lanrolio.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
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
import com.lanrolio.widget.SwitchButton;
import com.lanrolio.widget.XRadioGroup;

public class AddCarSourceActivity_ViewBinding implements Unbinder {


	/**
	 * Non-null only between construction and unbind, and its nullness is the already-cleared check
	 * in unbind.
	 */
	private AddCarSourceActivity target;

	/**
	 * Holds the same view as the activity's mSelectBrandTv, typed as plain View and used only to
	 * remove the listener on unbind; the other View fields work the same way.
	 */
	private View viewSelectBrand;

	private View viewCarLocation;

	private View viewCarColor;

	private View viewOnTime;

	private View viewSecondPhotoImg;

	private View viewSecondPhotoText;

	private View viewSecondDelet;

	private View viewLeftIv;

	private View viewAddPhoto;

	private View viewFirstDelet;

	private View viewTip;

	private View viewRelease;

	@UiThread
	public AddCarSourceActivity_ViewBinding(AddCarSourceActivity target, View source) {
		this.target = target;
		target.mParentLl = Utils.findRequiredViewAsType(source, R.id.parent_ll, "field 'mParentLl'", LinearLayout.class);

		// A single lookup serves both the field and the click binding, which is why the
		// description names both.
		View view = Utils.findRequiredView(source, R.id.select_brand_tv, "field 'mSelectBrandTv' and method 'onClick'");
		
		// castView checks the found view against TextView and reports a type mismatch as an
		// IllegalStateException that names the field, rather than as a bare ClassCastException.
		target.mSelectBrandTv =  Utils.castView(view, R.id.select_brand_tv, "field 'mSelectBrandTv'", TextView.class);
		this.viewSelectBrand = view;
		view.setOnClickListener(new DebouncingOnClickListener() {

			@Override
			public void doClick(View v) {
				// The listener captures the constructor's target, so the activity stays reachable
				// from this view until unbind detaches it.
				target.onClick(v);
			}
		});

		// Field-only bindings like this one get no listener and no View field here; unbind simply
		// nulls the activity's field.
		target.mTotalKiloEt = Utils.findRequiredViewAsType(source, R.id.total_kilo_et, "field 'mTotalKiloEt'", EditText.class);

		view = Utils.findRequiredView(source, R.id.car_location_tv, "field 'mCarLocationTv' and method 'onClick'");
		target.mCarLocationTv = Utils.castView(view, R.id.car_location_tv, "field 'mCarLocationTv'", TextView.class);
		this.viewCarLocation = view;
		view.setOnClickListener(new DebouncingOnClickListener() {

			@Override
			public void doClick(View v) {
				target.onClick(v);
			}
		});

		view = Utils.findRequiredView(source, R.id.car_color_tv, "field 'mCarColorTv' and method 'onClick'");
		target.mCarColorTv = Utils.castView(view, R.id.car_color_tv, "field 'mCarColorTv'", TextView.class);
		this.viewCarColor = view;
		view.setOnClickListener(new DebouncingOnClickListener() {

			@Override
			public void doClick(View v) {
				target.onClick(v);
			}
		});

		view = Utils.findRequiredView(source, R.id.on_time_tv, "field 'mOnTimeTv' and method 'onClick'");
		target.mOnTimeTv = Utils.castView(view, R.id.on_time_tv, "field 'mOnTimeTv'", TextView.class);
		this.viewOnTime = view;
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
		// XRadioGroup comes from the app's widget package, and the lookup fails if the view with
		// this id is of any other type.
		target.mCarLabelXrg = Utils.findRequiredViewAsType(source, R.id.car_label_xrg, "field 'mCarLabelXrg'",
				XRadioGroup.class);

		target.mPromotionSloganEt = Utils.findRequiredViewAsType(source, R.id.promotion_slogan_et, "field 'mPromotionSloganEt'", EditText.class);
		target.mSwitchbutton = Utils.findRequiredViewAsType(source, R.id.switchbutton, "field 'mSwitchbutton'", SwitchButton.class);
		target.mHelpPriceEt = Utils.findRequiredViewAsType(source, R.id.help_price_et, "field 'mHelpPriceEt'", EditText.class);
		target.mHelpPriceLl = Utils.findRequiredViewAsType(source, R.id.help_price_ll, "field 'mHelpPriceLl'", LinearLayout.class);
		// Because there is no type argument, mView is stored as a plain View with no cast check.
		target.mView = Utils.findRequiredView(source,R.id.view,"field 'mView'");
		target.mRecycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'mRecycler'", RecyclerView.class);
		target.mFirstPhotoRl = Utils.findRequiredViewAsType(source, R.id.first_photo_rl, "field 'mFirstPhotoRl'", RelativeLayout.class);
		target.mFirstPhotoImg = Utils.findRequiredViewAsType(source, R.id.first_photo_img, "field 'mFirstPhotoImg'", ImageView.class);

		// The second photo image, its text row and its delete icon are each stored on the activity
		// and are also clickable, while the first photo image below is stored but not clickable.
		view = Utils.findRequiredView(source, R.id.second_photo_img, "field 'mSecondPhotoImg' and method 'onClick'");
		target.mSecondPhotoImg = Utils.castView(view, R.id.second_photo_img, "field 'mSecondPhotoImg'", ImageView.class);
		this.viewSecondPhotoImg = view;
		view.setOnClickListener(new DebouncingOnClickListener() {

			@Override
			public void doClick(View v) {
				target.onClick(v);
			}
		});

		target.mSecondPhotoRl = Utils.findRequiredViewAsType(source, R.id.second_photo_rl, "field 'mSecondPhotoRl'", RelativeLayout.class);

		view = Utils.findRequiredView(source, R.id.second_photo_text_rl, "field 'mSecondPhotoTextRl' and method 'onClick'");
		target.mSecondPhotoTextRl = Utils.castView(view, R.id.second_photo_text_rl, "field 'mSecondPhotoTextRl'", RelativeLayout.class);
		this.viewSecondPhotoText = view;
		view.setOnClickListener(new DebouncingOnClickListener() {

			@Override
			public void doClick(View v) {
				target.onClick(v);
			}
		});


		view = Utils.findRequiredView(source, R.id.second_delet_img, "field 'mSecondDeletImg' and method 'onClick'");
		target.mSecondDeletImg = Utils.castView(view, R.id.second_delet_img, "field 'mSecondDeletImg'", ImageView.class);
		this.viewSecondDelet = view;
		view.setOnClickListener(new DebouncingOnClickListener() {

			@Override
			public void doClick(View v) {
				target.onClick(v);
			}
		});

		// This and the following click-only views are not stored on the activity, so onClick can
		// only recognise them through the view argument.
		view = Utils.findRequiredView(source, R.id.left_iv, "method 'onClick'");
		this.viewLeftIv = view;
		view.setOnClickListener(new DebouncingOnClickListener() {

			@Override
			public void doClick(View v) {
				target.onClick(v);
			}
		});

		view = Utils.findRequiredView(source, R.id.tip_tv, "method 'onClick'");
		this.viewTip = view;
		view.setOnClickListener(new DebouncingOnClickListener() {

			@Override
			public void doClick(View v) {
				target.onClick(v);
			}
		});

		view = Utils.findRequiredView(source, R.id.release_tv, "method 'onClick'");
		this.viewRelease = view;
		view.setOnClickListener(new DebouncingOnClickListener() {

			@Override
			public void doClick(View v) {
				target.onClick(v);
			}
		});

		view = Utils.findRequiredView(source, R.id.add_photo_img, "method 'onClick'");
		this.viewAddPhoto = view;
		view.setOnClickListener(new DebouncingOnClickListener() {

			@Override
			public void doClick(View v) {
				target.onClick(v);
			}
		});

		// This is the last binding, so reaching here means every required id was found with its
		// expected type.
		view = Utils.findRequiredView(source, R.id.first_delet_img, "method 'onClick'");
		this.viewFirstDelet = view;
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
		AddCarSourceActivity target = this.target;
		if (target == null) {
			throw new IllegalStateException("Bindings already cleared.");
		} else {
			// Nulling this.target before anything else makes any later call fail at the check
			// above.
			this.target = null;

			// Each activity field the constructor assigned is nulled here, so any activity code
			// that touches these fields after unbind sees null.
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
			target.mPromotionSloganEt = null;
			target.mSwitchbutton = null;
			target.mHelpPriceEt = null;
			target.mHelpPriceLl = null;
			target.mView = null;
			target.mRecycler = null;
			target.mFirstPhotoRl = null;
			target.mFirstPhotoImg = null;
			target.mSecondPhotoImg = null;
			target.mSecondPhotoRl = null;
			target.mSecondPhotoTextRl = null;
			target.mSecondDeletImg = null;
			// Removing each listener drops the anonymous class that holds the activity, and
			// nulling the field releases the view; each of the twelve clickable views is handled
			// in this pair pattern.
			this.viewSelectBrand.setOnClickListener(null);
			this.viewSelectBrand = null;
			this.viewCarLocation.setOnClickListener(null);
			this.viewCarLocation = null;
			this.viewCarColor.setOnClickListener(null);
			this.viewCarColor = null;
			this.viewOnTime.setOnClickListener(null);
			this.viewOnTime = null;
			this.viewSecondPhotoImg.setOnClickListener(null);
			this.viewSecondPhotoImg = null;
			this.viewSecondPhotoText.setOnClickListener(null);
			this.viewSecondPhotoText = null;
			this.viewSecondDelet.setOnClickListener(null);
			this.viewSecondDelet = null;
			this.viewLeftIv.setOnClickListener(null);
			this.viewLeftIv = null;
			this.viewTip.setOnClickListener(null);
			this.viewTip = null;
			this.viewRelease.setOnClickListener(null);
			this.viewRelease = null;
			this.viewAddPhoto.setOnClickListener(null);
			this.viewAddPhoto = null;
			this.viewFirstDelet.setOnClickListener(null);
			this.viewFirstDelet = null;
		}
	}
}
