/*
 * Connects MyThematicShareActivity's four view fields and its three onClick targets to views in
 * source. It fails with a message naming the field or method if a required view is missing or of
 * the wrong type. Every click goes through a DebouncingOnClickListener that forwards to
 * target.onClick. unbind clears the fields and listeners and works only once; a second call throws
 * IllegalStateException.
 */
package com.lanrolio.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanrolio.R;

public class MyThematicShareActivity_ViewBinding implements Unbinder {
    /**
     * Held until unbind; null marks the bindings as cleared.
     */
    private MyThematicShareActivity target;

    /**
     * Kept so unbind can remove the click listeners it set.
     */
    private View nextTvView;
    private View leftIvView;
    private View rightTvView;

    @UiThread
    public MyThematicShareActivity_ViewBinding(final MyThematicShareActivity target, View source) {
        this.target = target;

        target.mHeadLl = Utils.findRequiredViewAsType(source, R.id.head_ll, "field 'mHeadLl'", LinearLayout.class);
        target.mRecycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'mRecycler'", RecyclerView.class);
        // next_tv is both a field and a click target, so it is found once and then cast.
        View view = Utils.findRequiredView(source, R.id.next_tv, "field 'mNextTv' and method 'onClick'");
        target.mNextTv = Utils.castView(view, R.id.next_tv, "field 'mNextTv'", TextView.class);
        nextTvView = view;
        // Repeat taps that arrive before the previous click is handled are dropped before they
        // reach onClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.mLoadstatusLl = Utils.findRequiredViewAsType(source, R.id.loadstatus_ll, "field 'mLoadstatusLl'", LinearLayout.class);
        // left_iv and right_tv are click targets only, with no matching fields.
        view = Utils.findRequiredView(source, R.id.left_iv, "method 'onClick'");
        leftIvView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.right_tv, "method 'onClick'");
        rightTvView = view;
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
        MyThematicShareActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared first, so a second unbind hits the check above.
        this.target = null;

        target.mHeadLl = null;
        target.mRecycler = null;
        target.mNextTv = null;
        target.mLoadstatusLl = null;

        // Removing the listeners means the views no longer hold the activity through them.
        nextTvView.setOnClickListener(null);
        nextTvView = null;
        leftIvView.setOnClickListener(null);
        leftIvView = null;
        rightTvView.setOnClickListener(null);
        rightTvView = null;
    }
}
