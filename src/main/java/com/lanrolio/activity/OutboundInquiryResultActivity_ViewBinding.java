/*
 * Wires the back image with id left_iv to OutboundInquiryResultActivity.onClick through
 * ButterKnife's debouncing listener, which ignores rapid repeat clicks, and removes that wiring on
 * unbind.
 */
package com.lanrolio.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanrolio.R;

public class OutboundInquiryResultActivity_ViewBinding implements Unbinder {
    private OutboundInquiryResultActivity target;

    private View leftBackView;

    @UiThread
    public OutboundInquiryResultActivity_ViewBinding(OutboundInquiryResultActivity target, View source) {
        this.target = target;

        // findRequiredView throws if the layout lacks left_iv; the text names the binding in that
        // error.
        leftBackView = Utils.findRequiredView(source, R.id.left_iv,
                "method 'onClick'");
        leftBackView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClick(view);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // A second unbind throws, since the first one left target null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;
        leftBackView.setOnClickListener(null);
        leftBackView = null;
    }
}
