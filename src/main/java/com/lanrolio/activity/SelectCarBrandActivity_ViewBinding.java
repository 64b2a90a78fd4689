/*
 * ButterKnife binding for SelectCarBrandActivity. The constructor fills six view fields from the
 * source view. status_operate_tv is both a field and a click target, while left_iv is only a click
 * target. Both click listeners forward to target.onClick. unbind clears the fields and listeners,
 * and it fails if called twice.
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

import com.lanrolio.R;
import com.lanrolio.widget.IndexLayout;

public class SelectCarBrandActivity_ViewBinding implements Unbinder {
    private SelectCarBrandActivity target;
    private View viewStatusOperateTv;
    private View viewLeftIv;

    @UiThread
    public SelectCarBrandActivity_ViewBinding(final SelectCarBrandActivity target, View source) {
        this.target = target;

        View view;
        target.mRecycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'mRecycler'", RecyclerView.class);
        target.mIndexLt = Utils.findRequiredViewAsType(source, R.id.index_lt, "field 'mIndexLt'", IndexLayout.class);
        target.mStatusIconIv = Utils.findRequiredViewAsType(source, R.id.status_icon_iv, "field 'mStatusIconIv'", ImageView.class);
        target.mStatusTipTv = Utils.findRequiredViewAsType(source, R.id.status_tip_tv, "field 'mStatusTipTv'", TextView.class);
        // The retry view is looked up once and used twice: cast into mStatusOperateTv and given
        // the click listener.
        view = Utils.findRequiredView(source, R.id.status_operate_tv, "field 'mStatusOperateTv' and method 'onClick'");
        // castView throws if the view with this id is not a TextView.
        target.mStatusOperateTv = Utils.castView(view, R.id.status_operate_tv, "field 'mStatusOperateTv'", TextView.class);
        this.viewStatusOperateTv = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // Lookups throw if a required id is missing from the layout, so the activity never
        // receives null view fields from this constructor.
        target.mLoadstatusLl = Utils.findRequiredViewAsType(source, R.id.loadstatus_ll, "field 'mLoadstatusLl'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.left_iv, "method 'onClick'");
        this.viewLeftIv = view;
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
        // The local copy lets the fields be cleared after this.target has been set to null.
        SelectCarBrandActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing the target first makes a second unbind fail the null check.
        this.target = null;

        target.mRecycler = null;
        target.mIndexLt = null;
        target.mStatusIconIv = null;
        target.mStatusTipTv = null;
        target.mStatusOperateTv = null;
        target.mLoadstatusLl = null;

        // Removing the listeners drops their references to the activity before the view references
        // are released.
        this.viewStatusOperateTv.setOnClickListener(null);
        this.viewStatusOperateTv = null;
        this.viewLeftIv.setOnClickListener(null);
        this.viewLeftIv = null;
    }
}
