/*
 * Connects MyCarSourceDetailActivity to its detail layout. The constructor finds each view under
 * source by id, writes it into the activity's corresponding field, and hooks six views to the
 * activity's onClick(View) through debouncing listeners. Those six views are also held here,
 * because unbind() must detach their listeners after clearing the activity's fields. Construction
 * expects the inflated layout on the UI thread, and unbind() is valid once per instance.
 */
package com.lanrolio.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.lanrolio.R;

/**
 * 我的车源 - 详情界面
 */
public class MyCarSourceDetailActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind(), which uses the null value to detect a repeated
     * call.
     */
    private MyCarSourceDetailActivity target;

    /**
     * These are the six click sources, kept so that their listeners can be removed. right_iv and
     * share_ll are also stored in the target's mRightIv and mShareLl; the rest exist only here.
     */
    private View viewRightIv;
    private View viewPromotionSyncLl;
    private View viewShareLl;
    private View viewLeftIv;
    private View viewExamineAllTv;
    private View viewMarkSoldLl;

    /**
     * A missing id, or a view of the wrong class, makes the Utils lookups throw
     * IllegalStateException with the quoted field description, so the layout and the field types
     * must stay in step.
     */
    @UiThread
    public MyCarSourceDetailActivity_ViewBinding(final MyCarSourceDetailActivity target, View source) {
        this.target = target;

        // right_iv is fetched once, so the same object serves both as mRightIv (after castView
        // checks that it is an ImageView) and as the holder of the listener.
        View view = Utils.findRequiredView(source, R.id.right_iv, "field 'mRightIv' and method 'onClick'");
        target.mRightIv = Utils.castView(view, R.id.right_iv, "field 'mRightIv'", ImageView.class);
        viewRightIv = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // All six listeners call the same onClick, which must branch on v.getId(). A click
                // that arrives while the shared debounce gate is closed is dropped.
                target.onClick(v);
            }
        });
        // mBGABanner must be a BGABanner from the imported banner library. Like the text fields
        // that follow, it only receives a reference and gets no listener.
        target.mBGABanner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'mBGABanner'", BGABanner.class);
        target.mNameTv = Utils.findRequiredViewAsType(source, R.id.name_tv, "field 'mNameTv'", TextView.class);
        target.mSoldPriceTv = Utils.findRequiredViewAsType(source, R.id.sold_price_tv, "field 'mSoldPriceTv'", TextView.class);
        target.mShelfTv = Utils.findRequiredViewAsType(source, R.id.shelf_tv, "field 'mShelfTv'", TextView.class);
        target.mSyncTv = Utils.findRequiredViewAsType(source, R.id.sync_tv, "field 'mSyncTv'", TextView.class);
        target.mOriginalPriceTv = Utils.findRequiredViewAsType(source, R.id.original_price_tv, "field 'mOriginalPriceTv'", TextView.class);
        target.mSyncPlatformTv = Utils.findRequiredViewAsType(source, R.id.sync_platform_tv, "field 'mSyncPlatformTv'", TextView.class);
        target.mRecycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'mRecycler'", RecyclerView.class);
        target.mKilometerTv = Utils.findRequiredViewAsType(source, R.id.kilometer_tv, "field 'mKilometerTv'", TextView.class);
        target.mTimeTv = Utils.findRequiredViewAsType(source, R.id.time_tv, "field 'mTimeTv'", TextView.class);
        target.mReleaseTimeTv = Utils.findRequiredViewAsType(source, R.id.release_time_tv, "field 'mReleaseTimeTv'", TextView.class);
        target.mTransmissionTv = Utils.findRequiredViewAsType(source, R.id.transmission_tv, "field 'mTransmissionTv'", TextView.class);
        target.mDisplacementTv = Utils.findRequiredViewAsType(source, R.id.displacement_tv, "field 'mDisplacementTv'", TextView.class);
        target.mCityTv = Utils.findRequiredViewAsType(source, R.id.city_tv, "field 'mCityTv'", TextView.class);
        target.mCarMarkTv = Utils.findRequiredViewAsType(source, R.id.car_mark_tv, "field 'mCarMarkTv'", TextView.class);
        target.mCarColorTv = Utils.findRequiredViewAsType(source, R.id.car_color_tv, "field 'mCarColorTv'", TextView.class);
        target.mInspectionTimeTv = Utils.findRequiredViewAsType(source, R.id.inspection_time_tv, "field 'mInspectionTimeTv'", TextView.class);
        target.mScanTotalTv = Utils.findRequiredViewAsType(source, R.id.scan_total_tv, "field 'mScanTotalTv'", TextView.class);
        target.mShareTotalTv = Utils.findRequiredViewAsType(source, R.id.share_total_tv, "field 'mShareTotalTv'", TextView.class);
        target.mPromotionTotalTv = Utils.findRequiredViewAsType(source, R.id.promotion_total_tv, "field 'mPromotionTotalTv'", TextView.class);
        target.mSloganTv = Utils.findRequiredViewAsType(source, R.id.slogan_tv, "field 'mSloganTv'", TextView.class);
        target.mBottomLl = Utils.findRequiredViewAsType(source, R.id.bottom_ll, "field 'mBottomLl'", LinearLayout.class);
        // mShareLl is typed LinearLayout, so share_ll must be a LinearLayout, or a subclass of it,
        // in the layout.
        view = Utils.findRequiredView(source, R.id.share_ll, "field 'mShareLl' and method 'onClick'");
        target.mShareLl = Utils.castView(view, R.id.share_ll, "field 'mShareLl'", LinearLayout.class);
        viewShareLl = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // From here on, views are bound for clicks only and have no field in the activity.
        view = Utils.findRequiredView(source, R.id.left_iv, "method 'onClick'");
        viewLeftIv = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.examine_all_tv, "method 'onClick'");
        viewExamineAllTv = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.mark_sold_ll, "method 'onClick'");
        viewMarkSoldLl = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.promotion_sync_ll, "method 'onClick'");
        viewPromotionSyncLl = view;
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
        MyCarSourceDetailActivity target = this.target;
        // Calling unbind() twice throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After this step the activity's view fields are null, so activity code that runs after
        // unbind() must not rely on them.
        target.mRightIv = null;
        target.mBGABanner = null;
        target.mNameTv = null;
        target.mSoldPriceTv = null;
        target.mShelfTv = null;
        target.mSyncTv = null;
        target.mOriginalPriceTv = null;
        target.mSyncPlatformTv = null;
        target.mRecycler = null;
        target.mKilometerTv = null;
        target.mTimeTv = null;
        target.mReleaseTimeTv = null;
        target.mTransmissionTv = null;
        target.mDisplacementTv = null;
        target.mCityTv = null;
        target.mCarMarkTv = null;
        target.mCarColorTv = null;
        target.mInspectionTimeTv = null;
        target.mScanTotalTv = null;
        target.mShareTotalTv = null;
        target.mPromotionTotalTv = null;
        target.mSloganTv = null;
        target.mBottomLl = null;
        target.mShareLl = null;

        // Detaching each listener breaks the path from the view to the captured target inside the
        // anonymous listener, so the activity can be collected even if a view outlives it.
        viewRightIv.setOnClickListener(null);
        viewRightIv = null;
        viewShareLl.setOnClickListener(null);
        viewShareLl = null;
        viewLeftIv.setOnClickListener(null);
        viewLeftIv = null;
        viewExamineAllTv.setOnClickListener(null);
        viewExamineAllTv = null;
        viewMarkSoldLl.setOnClickListener(null);
        viewMarkSoldLl = null;
        viewPromotionSyncLl.setOnClickListener(null);
        viewPromotionSyncLl = null;
    }
}
