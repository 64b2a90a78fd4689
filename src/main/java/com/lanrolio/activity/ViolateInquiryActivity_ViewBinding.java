/*
 * Wires ViolateInquiryActivity to its layout. The constructor finds each required view in source
 * by id, stores six of them in the activity's fields, and gives seven views a debouncing click
 * listener that forwards to the activity's onClick. Each clickable view is also kept in a field
 * here so that unbind can later detach its listener. unbind clears the activity's fields and these
 * references, and uses a null target to reject a second call.
 */
package com.lanrolio.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanrolio.R;

public class ViolateInquiryActivity_ViewBinding implements Unbinder {
    /**
     * Non-null while bound; unbind sets it to null and checks it there to detect a repeat call.
     */
    private ViolateInquiryActivity target;

    /**
     * Held only so unbind can remove the click listener. left_iv, engine_tip_iv, carrack_tip_iv,
     * free_inquiry_tv and more_inquiry_tv have no matching activity field.
     */
    private View brandsTypeView;
    private View prefixView;
    private View leftView;
    private View engineTipView;
    private View carrackTipView;
    private View freeInquiryView;
    private View moreInquiryView;

    @UiThread
    public ViolateInquiryActivity_ViewBinding(final ViolateInquiryActivity target, View source) {
        this.target = target;

        View view;
        // The description names the field and method and is used in the error reported when the
        // layout lacks this id.
        view = Utils.findRequiredView(source, R.id.brands_type_tv, "field 'mBrandsTypeTv' and method 'onClick'");
        // castView checks that the found view is a TextView before it is stored in the activity
        // field.
        target.mBrandsTypeTv = Utils.castView(view, R.id.brands_type_tv, "field 'mBrandsTypeTv'", TextView.class);
        brandsTypeView = view;
        // DebouncingOnClickListener drops rapid repeat clicks. Every forwarded click lands in the
        // same onClick switch, which picks the action by view id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.prefix_tv, "field 'mPrefixTv' and method 'onClick'");
        target.mPrefixTv = Utils.castView(view, R.id.prefix_tv, "field 'mPrefixTv'", TextView.class);
        prefixView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // Views with no click handler are found and cast in a single call.
        target.mCarPlatenumEt = Utils.findRequiredViewAsType(source, R.id.car_platenum_et, "field 'mCarPlatenumEt'", EditText.class);
        target.mEngineNumEt = Utils.findRequiredViewAsType(source, R.id.engine_num_et, "field 'mEngineNumEt'", EditText.class);
        target.mCarRacknumEt = Utils.findRequiredViewAsType(source, R.id.car_racknum_et, "field 'mCarRacknumEt'", EditText.class);
        target.mRecycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'mRecycler'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.left_iv, "method 'onClick'");
        leftView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.engine_tip_iv, "method 'onClick'");
        engineTipView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.carrack_tip_iv, "method 'onClick'");
        carrackTipView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // A free_inquiry_tv click sets freeInquiry in onClick before validating, so it must keep
        // routing there.
        view = Utils.findRequiredView(source, R.id.free_inquiry_tv, "method 'onClick'");
        freeInquiryView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.more_inquiry_tv, "method 'onClick'");
        moreInquiryView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ViolateInquiryActivity target = this.target;
        // Reading and clearing target first makes a later unbind fail at once instead of touching
        // fields that are already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mBrandsTypeTv = null;
        target.mPrefixTv = null;
        target.mCarPlatenumEt = null;
        target.mEngineNumEt = null;
        target.mCarRacknumEt = null;
        target.mRecycler = null;

        // Each listener is removed before its reference is dropped, so the views stop forwarding
        // clicks to the activity.
        brandsTypeView.setOnClickListener(null);
        brandsTypeView = null;
        prefixView.setOnClickListener(null);
        prefixView = null;
        leftView.setOnClickListener(null);
        leftView = null;
        engineTipView.setOnClickListener(null);
        engineTipView = null;
        carrackTipView.setOnClickListener(null);
        carrackTipView = null;
        freeInquiryView.setOnClickListener(null);
        freeInquiryView = null;
        moreInquiryView.setOnClickListener(null);
        moreInquiryView = null;
    }
}
