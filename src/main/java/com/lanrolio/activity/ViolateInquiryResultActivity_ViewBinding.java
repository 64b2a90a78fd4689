/*
 * Connects ViolateInquiryResultActivity to its layout. The constructor stores the four summary
 * text views and the recycler in the activity's fields and routes left_iv clicks, debounced, to
 * the activity's onClick. unbind nulls those fields, detaches the listener, and refuses a second
 * call by checking that target is still set.
 */
package com.lanrolio.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanrolio.R;

public class ViolateInquiryResultActivity_ViewBinding implements Unbinder {
    private ViolateInquiryResultActivity target;

    /**
     * Kept only so unbind can remove the listener; the activity has no field for this view.
     */
    private View leftView;

    @UiThread
    public ViolateInquiryResultActivity_ViewBinding(final ViolateInquiryResultActivity target, View source) {
        this.target = target;

        View view;
        target.mVinTv = Utils.findRequiredViewAsType(source, R.id.vin_tv, "field 'mVinTv'", TextView.class);
        target.mViolateTv = Utils.findRequiredViewAsType(source, R.id.violate_tv, "field 'mViolateTv'", TextView.class);
        target.mDeductionTv = Utils.findRequiredViewAsType(source, R.id.deduction_tv, "field 'mDeductionTv'", TextView.class);
        target.mFineTv = Utils.findRequiredViewAsType(source, R.id.fine_tv, "field 'mFineTv'", TextView.class);
        target.mRecycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'mRecycler'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.left_iv, "method 'onClick'");
        leftView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // onClick finishes the activity when it sees the left_iv id.
                target.onClick(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ViolateInquiryResultActivity target = this.target;
        // The first call nulls target, so any later call throws here before touching cleared
        // views.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mVinTv = null;
        target.mViolateTv = null;
        target.mDeductionTv = null;
        target.mFineTv = null;
        target.mRecycler = null;

        leftView.setOnClickListener(null);
        leftView = null;
    }
}
