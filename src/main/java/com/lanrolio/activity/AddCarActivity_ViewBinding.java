/*
 * Binds the add-car screen's layout to an AddCarActivity: the constructor looks up views inside
 * the given root view, stores the title text and toolbar directly into the activity's fields, and
 * attaches click listeners to fourteen more views. Every listener forwards to the same
 * target.onClick, passing the clicked view. The clickable views are also kept in fields of this
 * object so that unbind can detach their listeners later. The constructor must run once on the UI
 * thread, and unbind must be called at most once afterwards.
 */
package com.lanrolio.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanrolio.R;

public class AddCarActivity_ViewBinding implements Unbinder {

	/**
	 * Stays non-null from construction until unbind, and unbind treats null as the sign that
	 * bindings were already cleared.
	 */
	private AddCarActivity target;

	/**
	 * Kept only so unbind can remove this view's click listener; the other View fields below serve
	 * the same purpose for their views.
	 */
	private View viewPicManage;

	private View viewChooseCarType;

	private View viewCarConfig;

	private View viewCarColor;

	private View viewChooseLocateCity;

	private View viewChooseAscriptionCity;

	private View viewRegisterDate;

	private View viewYearlyDate;

	private View viewCompulsoryDate;

	private View viewCommercialDate;

	private View viewLabel;

	private View viewAdvertise;

	private View viewRemark;

	private View viewAddCar;

	/**
	 * Lookups run in source order, so a missing id throws partway through and leaves the fields
	 * assigned before it set.
	 */
	@UiThread
	public AddCarActivity_ViewBinding(AddCarActivity target, View source) {
		this.target = target;
		// The quoted description is used only in the exception raised when the id is absent or the
		// view has the wrong type.
		target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'mTitleTv'", TextView.class);
		target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);

		// The one local variable is reused for each clickable view, and the field assignment right
		// after it preserves each reference before the next lookup overwrites it.
		View view = Utils.findRequiredView(source, R.id.ll_pic_manage, "method 'onClick'");
		this.viewPicManage = view;
		// The debouncing listener drops repeated clicks that arrive in quick succession, so a fast
		// double tap reaches onClick once.
		view.setOnClickListener(new DebouncingOnClickListener() {

			@Override
			public void doClick(View v) {
				// The anonymous listener captures the constructor's target, so the view keeps the
				// activity reachable until unbind removes the listener.
				target.onClick(v);
			}
		});

		view = Utils.findRequiredView(source, R.id.ll_choose_car_type, "method 'onClick'");
		this.viewChooseCarType = view;
		view.setOnClickListener(new DebouncingOnClickListener() {

			@Override
			public void doClick(View v) {
				target.onClick(v);
			}
		});

		view = Utils.findRequiredView(source, R.id.rl_car_config, "method 'onClick'");
		this.viewCarConfig = view;
		view.setOnClickListener(new DebouncingOnClickListener() {

			@Override
			public void doClick(View v) {
				target.onClick(v);
			}
		});

		view = Utils.findRequiredView(source, R.id.rl_car_color, "method 'onClick'");
		this.viewCarColor = view;
		view.setOnClickListener(new DebouncingOnClickListener() {

			@Override
			public void doClick(View v) {
				target.onClick(v);
			}
		});

		view = Utils.findRequiredView(source, R.id.rl_choose_locate_city, "method 'onClick'");
		this.viewChooseLocateCity = view;
		view.setOnClickListener(new DebouncingOnClickListener() {

			@Override
			public void doClick(View v) {
				target.onClick(v);
			}
		});


		view = Utils.findRequiredView(source, R.id.rl_choose_ascription_city, "method 'onClick'");
		this.viewChooseAscriptionCity = view;
		view.setOnClickListener(new DebouncingOnClickListener() {

			@Override
			public void doClick(View v) {
				target.onClick(v);
			}
		});


		view = Utils.findRequiredView(source, R.id.rl_register_date, "method 'onClick'");
		this.viewRegisterDate = view;
		view.setOnClickListener(new DebouncingOnClickListener() {

			@Override
			public void doClick(View v) {
				target.onClick(v);
			}
		});

		view = Utils.findRequiredView(source, R.id.rl_yearly_date, "method 'onClick'");
		this.viewYearlyDate = view;
		view.setOnClickListener(new DebouncingOnClickListener() {

			@Override
			public void doClick(View v) {
				target.onClick(v);
			}
		});

		view = Utils.findRequiredView(source, R.id.rl_compulsory_date, "method 'onClick'");
		this.viewCompulsoryDate = view;
		view.setOnClickListener(new DebouncingOnClickListener() {

			@Override
			public void doClick(View v) {
				target.onClick(v);
			}
		});

		view = Utils.findRequiredView(source, R.id.rl_commercial_date, "method 'onClick'");
		this.viewCommercialDate = view;
		view.setOnClickListener(new DebouncingOnClickListener() {

			@Override
			public void doClick(View v) {
				target.onClick(v);
			}
		});

		view = Utils.findRequiredView(source, R.id.rl_label, "method 'onClick'");
		this.viewLabel = view;
		view.setOnClickListener(new DebouncingOnClickListener() {

			@Override
			public void doClick(View v) {
				target.onClick(v);
			}
		});

		view = Utils.findRequiredView(source, R.id.rl_advertise, "method 'onClick'");
		this.viewAdvertise = view;
		view.setOnClickListener(new DebouncingOnClickListener() {

			@Override
			public void doClick(View v) {
				target.onClick(v);
			}
		});

		view = Utils.findRequiredView(source, R.id.rl_remark, "method 'onClick'");
		this.viewRemark = view;
		view.setOnClickListener(new DebouncingOnClickListener() {

			@Override
			public void doClick(View v) {
				target.onClick(v);
			}
		});

		// The submit button uses the same shared onClick as the form rows, so that handler must
		// tell them apart by the view it receives.
		view = Utils.findRequiredView(source, R.id.btn_add_car, "method 'onClick'");
		this.viewAddCar = view;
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
		AddCarActivity target = this.target;
		if (target == null) {
			throw new IllegalStateException("Bindings already cleared.");
		} else {
			// Clearing this.target first lets any later call hit the check above.
			this.target = null;
			target.mTitleTv = null;
			target.mToolbar = null;
			// Removing each listener drops the captured reference to the activity, and nulling the
			// field releases the view held by this object.
			this.viewPicManage.setOnClickListener(null);
			this.viewPicManage = null;
			this.viewChooseCarType.setOnClickListener(null);
			this.viewChooseCarType = null;
			this.viewCarConfig.setOnClickListener(null);
			this.viewCarConfig = null;
			this.viewCarColor.setOnClickListener(null);
			this.viewCarColor = null;
			this.viewChooseLocateCity.setOnClickListener(null);
			this.viewChooseLocateCity = null;
			this.viewChooseAscriptionCity.setOnClickListener(null);
			this.viewChooseAscriptionCity = null;
			this.viewRegisterDate.setOnClickListener(null);
			this.viewRegisterDate = null;
			this.viewYearlyDate.setOnClickListener(null);
			this.viewYearlyDate = null;
			this.viewCompulsoryDate.setOnClickListener(null);
			this.viewCompulsoryDate = null;
			this.viewCommercialDate.setOnClickListener(null);
			this.viewCommercialDate = null;
			this.viewLabel.setOnClickListener(null);
			this.viewLabel = null;
			this.viewAdvertise.setOnClickListener(null);
			this.viewAdvertise = null;
			this.viewRemark.setOnClickListener(null);
			this.viewRemark = null;
			this.viewAddCar.setOnClickListener(null);
			this.viewAddCar = null;
		}
	}
}
