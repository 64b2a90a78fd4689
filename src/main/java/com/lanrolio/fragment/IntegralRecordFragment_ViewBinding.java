/*
 * Connects an IntegralRecordFragment to its inflated layout. The constructor fills the five view
 * fields the fragment annotates and sends taps on the status button to the fragment's onClick;
 * unbind clears those fields and detaches that listener. status_operate_tv is looked up once and
 * serves as both the field and the click target. A second call to unbind throws.
 */
package com.lanrolio.fragment;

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

import com.lanrolio.R;

public class IntegralRecordFragment_ViewBinding implements Unbinder {
    private IntegralRecordFragment target;

    private View statusOperateView;

    @UiThread
    public IntegralRecordFragment_ViewBinding(final IntegralRecordFragment target, View source) {
        this.target = target;

        View view;
        target.mRecycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'mRecycler'", RecyclerView.class);
        target.mStatusIconIv = Utils.findRequiredViewAsType(source, R.id.status_icon_iv, "field 'mStatusIconIv'", ImageView.class);
        target.mStatusTipTv = Utils.findRequiredViewAsType(source, R.id.status_tip_tv, "field 'mStatusTipTv'", TextView.class);
        // One required lookup serves both roles, so its description names both the field and the
        // method; castView then checks that the view is a TextView.
        view = Utils.findRequiredView(source, R.id.status_operate_tv, "field 'mStatusOperateTv' and method 'onClick'");
        target.mStatusOperateTv = Utils.castView(view, R.id.status_operate_tv, "field 'mStatusOperateTv'", TextView.class);
        statusOperateView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.mLoadstatusLl = Utils.findRequiredViewAsType(source, R.id.loadstatus_ll, "field 'mLoadstatusLl'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        IntegralRecordFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
         // target is cleared first so that a later call hits the guard above.
         this.target = null;
        target.mRecycler = null;
        target.mStatusIconIv = null;
        target.mStatusTipTv = null;
        target.mStatusOperateTv = null;
        target.mLoadstatusLl = null;

        // The listener holds target, so it is removed before the view reference is dropped.
        statusOperateView.setOnClickListener(null);
        statusOperateView = null;
    }
}
