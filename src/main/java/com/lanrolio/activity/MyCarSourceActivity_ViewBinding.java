/*
 * Connects MyCarSourceActivity to its layout. The constructor looks up each view under source by
 * id, stores it in the activity's matching field, and attaches a debouncing click listener that
 * forwards to the activity's single onClick(View). Views that carry a click handler are also kept
 * in this class's own fields, so that unbind() can detach their listeners later. The constructor
 * needs the inflated layout on the UI thread, and unbind() may run only once: it clears the
 * activity's fields and the listeners.
 */
package com.lanrolio.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanrolio.R;
import com.lanrolio.widget.XRadioGroup;

/**
 * 我的车源 - 界面
 */
public class MyCarSourceActivity_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and cleared first in unbind(); a null here means the bindings are
     * already gone, so a later unbind() throws.
     */
    private MyCarSourceActivity target;

    /**
     * Each view* field holds a view that got a click listener, including the ones also stored in a
     * target field, because unbind() needs them to call setOnClickListener(null) after the target
     * fields are cleared.
     */
    private View viewBrandModelsTv;
    private View viewConfirmTv;
    private View viewStatusOperateTv;
    private View viewFilterTv;
    private View viewLeftIv;
    private View viewReleaseTimeLl;
    private View viewOnTimeLl;
    private View viewPriceLl;
    private View viewResetTv;

    /**
     * findRequiredView and findRequiredViewAsType throw IllegalStateException naming the quoted
     * field when the id is missing from source, and the cast helpers fail the same way when the
     * view has another class. A layout change that drops or retypes a view therefore fails here,
     * at bind time, rather than later with a null field.
     */
    @UiThread
    public MyCarSourceActivity_ViewBinding(final MyCarSourceActivity target, View source) {
        this.target = target;

        // These are plain field bindings: no listener is attached to them here, so any behavior on
        // them must be set up by the activity itself.
        target.mDrawer = Utils.findRequiredViewAsType(source, R.id.drawer, "field 'mDrawer'", DrawerLayout.class);
        target.mFilterLl = Utils.findRequiredViewAsType(source, R.id.filter_ll, "field 'mFilterLl'", LinearLayout.class);
        target.mRecycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'mRecycler'", RecyclerView.class);
        target.mReleaseTimeTv = Utils.findRequiredViewAsType(source, R.id.release_time_tv, "field 'mReleaseTimeTv'", TextView.class);
        target.mReleaseTimeIv = Utils.findRequiredViewAsType(source, R.id.release_time_iv, "field 'mReleaseTimeIv'", ImageView.class);
        target.mOnTimeTv = Utils.findRequiredViewAsType(source, R.id.on_time_tv, "field 'mOnTimeTv'", TextView.class);
        target.mOnTimeIv = Utils.findRequiredViewAsType(source, R.id.on_time_iv, "field 'mOnTimeIv'", ImageView.class);
        target.mPriceTv = Utils.findRequiredViewAsType(source, R.id.price_tv, "field 'mPriceTv'", TextView.class);
        target.mPriceIv = Utils.findRequiredViewAsType(source, R.id.price_iv, "field 'mPriceIv'", ImageView.class);
        // filter_tv is both a field and a click source. The view is fetched once, cast for
        // mFilterTv, and the same object is kept in viewFilterTv for unbind().
        View view = Utils.findRequiredView(source, R.id.filter_tv, "field 'mFilterTv' and method 'onClick'");
        target.mFilterTv = Utils.castView(view, R.id.filter_tv, "field 'mFilterTv'", TextView.class);
        viewFilterTv = view;
        // DebouncingOnClickListener drops a click that arrives before its re-enable post has run
        // on the main thread, and that gate is shared by all such listeners, so two quick taps on
        // any of the bound views reach onClick only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Every listener in this constructor forwards to the same target.onClick, so that
                // method must tell the views apart by v.getId().
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.brand_models_tv, "field 'mBrandModelsTv' and method 'onClick'");
        target.mBrandModelsTv = Utils.castView(view, R.id.brand_models_tv, "field 'mBrandModelsTv'", TextView.class);
        viewBrandModelsTv = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.mPriceXrg = Utils.findRequiredViewAsType(source, R.id.price_xrg, "field 'mPriceXrg'", XRadioGroup.class);
        target.mUnlimitRb = Utils.findRequiredViewAsType(source, R.id.unlimit_rb, "field 'mUnlimitRb'", RadioButton.class);
        target.mMinPriceEt = Utils.findRequiredViewAsType(source, R.id.min_price_et, "field 'mMinPriceEt'", EditText.class);
        target.mMaxPriceEt = Utils.findRequiredViewAsType(source, R.id.max_price_et, "field 'mMaxPriceEt'", EditText.class);
        target.mStatusXrg = Utils.findRequiredViewAsType(source, R.id.status_xrg, "field 'mStatusXrg'", XRadioGroup.class);
        target.mUnlimitsRb = Utils.findRequiredViewAsType(source, R.id.unlimits_rb, "field 'mUnlimitsRb'", RadioButton.class);
        target.mStatusIconIv = Utils.findRequiredViewAsType(source, R.id.status_icon_iv, "field 'mStatusIconIv'", ImageView.class);
        target.mStatusTipTv = Utils.findRequiredViewAsType(source, R.id.status_tip_tv, "field 'mStatusTipTv'", TextView.class);
        view = Utils.findRequiredView(source, R.id.status_operate_tv, "field 'mStatusOperateTv' and method 'onClick'");
        target.mStatusOperateTv = Utils.castView(view, R.id.status_operate_tv, "field 'mStatusOperateTv'", TextView.class);
        viewStatusOperateTv = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.mLoadstatusLl = Utils.findRequiredViewAsType(source, R.id.loadstatus_ll, "field 'mLoadstatusLl'", LinearLayout.class);
        // left_iv and the views after it are bound for clicks only. The activity has no field for
        // them, so the only reference to each view lives in this class.
        view = Utils.findRequiredView(source, R.id.left_iv, "method 'onClick'");
        viewLeftIv = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.release_time_ll, "method 'onClick'");
        viewReleaseTimeLl = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.on_time_ll, "method 'onClick'");
        viewOnTimeLl = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.price_ll, "method 'onClick'");
        viewPriceLl = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.reset_tv, "method 'onClick'");
        viewResetTv = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.confirm_tv, "method 'onClick'");
        viewConfirmTv = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        MyCarSourceActivity target = this.target;
        // A second unbind() finds target already null and throws, so each binding must be unbound
        // exactly once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the activity's view fields lets the view tree be released while the activity
        // object still exists; activity code that touches these fields after unbind() will see
        // null.
        target.mDrawer = null;
        target.mFilterLl = null;
        target.mRecycler = null;
        target.mReleaseTimeTv = null;
        target.mReleaseTimeIv = null;
        target.mOnTimeTv = null;
        target.mOnTimeIv = null;
        target.mPriceTv = null;
        target.mPriceIv = null;
        target.mFilterTv = null;
        target.mBrandModelsTv = null;
        target.mPriceXrg = null;
        target.mUnlimitRb = null;
        target.mMinPriceEt = null;
        target.mMaxPriceEt = null;
        target.mStatusXrg = null;
        target.mUnlimitsRb = null;
        target.mStatusIconIv = null;
        target.mStatusTipTv = null;
        target.mStatusOperateTv = null;
        target.mLoadstatusLl = null;

        // Removing each listener drops the anonymous listener that captured the final target
        // parameter, so the view no longer keeps the activity reachable. The view field is nulled
        // afterward for the same reason.
        viewFilterTv.setOnClickListener(null);
        viewFilterTv = null;
        viewBrandModelsTv.setOnClickListener(null);
        viewBrandModelsTv = null;
        viewStatusOperateTv.setOnClickListener(null);
        viewStatusOperateTv = null;
        viewLeftIv.setOnClickListener(null);
        viewLeftIv = null;
        viewReleaseTimeLl.setOnClickListener(null);
        viewReleaseTimeLl = null;
        viewOnTimeLl.setOnClickListener(null);
        viewOnTimeLl = null;
        viewPriceLl.setOnClickListener(null);
        viewPriceLl = null;
        viewResetTv.setOnClickListener(null);
        viewResetTv = null;
        viewConfirmTv.setOnClickListener(null);
        viewConfirmTv = null;
    }
}
