/*
 * Connects IntegralRuleFragment to its layout. The constructor finds the five required views in
 * the inflated source, stores them in the fragment's fields and sends debounced taps on the retry
 * text to the fragment's onClick. unbind reverses this by nulling the fields and removing the
 * listener. A second unbind throws IllegalStateException because target is already cleared.
 */
package com.lanrolio.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanrolio.R;
import com.tencent.smtt.sdk.WebView;

public class IntegralRuleFragment_ViewBinding implements Unbinder {
    private IntegralRuleFragment target;

    @UiThread
    public IntegralRuleFragment_ViewBinding(IntegralRuleFragment target, View source) {
        this.target = target;

        target.mWeb = Utils.findRequiredViewAsType(source, R.id.web, "field 'mWeb'", WebView.class);
        target.mStatusIconIv = Utils.findRequiredViewAsType(source, R.id.status_icon_iv, "field 'mStatusIconIv'", ImageView.class);
        target.mStatusTipTv = Utils.findRequiredViewAsType(source, R.id.status_tip_tv, "field 'mStatusTipTv'", TextView.class);
        View view;
        // The retry view is fetched once and kept both as the fragment field and in
        // statusOperateView, so unbind can still detach its listener after the fragment field is
        // nulled.
        view = Utils.findRequiredView(source, R.id.status_operate_tv, "field 'mStatusOperateTv' and method 'onClick'");
        target.mStatusOperateTv = Utils.castView(view, R.id.status_operate_tv, "field 'mStatusOperateTv'", TextView.class);
        statusOperateView = view;
        // Debounced, so a tap that arrives while the previous one is still being handled is
        // ignored rather than reaching onClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.mLoadstatusLl = Utils.findRequiredViewAsType(source, R.id.loadstatus_ll, "field 'mLoadstatusLl'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        IntegralRuleFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mWeb = null;
        target.mStatusIconIv = null;
        target.mStatusTipTv = null;
        target.mStatusOperateTv = null;
        target.mLoadstatusLl = null;

        statusOperateView.setOnClickListener(null);
        statusOperateView = null;
    }

    /**
     * Kept only so unbind can detach the click listener.
     */
    private View statusOperateView;
}
