/*
 * Wires RankActivity's layout views into its `@BindView` fields and routes clicks on
 * `status_operate_tv` and `left_iv` to `onClick` through debouncing listeners. The constructor
 * looks each view up in `source` and throws if one is missing or of the wrong type. `unbind` then
 * nulls each bound field and detaches both listeners, and throws if the bindings were already
 * cleared.
 */
package com.lanrolio.activity;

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

public class RankActivity_ViewBinding implements Unbinder {
    private RankActivity target;

    /**
     * Kept so `unbind` can detach this listener after the activity's own field has been nulled.
     */
    private View viewStatusOperateTv;

    private View viewLeftIv;

    @UiThread
    public RankActivity_ViewBinding(final RankActivity target, View source) {
        this.target = target;

        View view;
        target.mWeb = Utils.findRequiredViewAsType(source, R.id.web, "field 'mWeb'", WebView.class);
        target.mStatusIconIv = Utils.findRequiredViewAsType(source, R.id.status_icon_iv, "field 'mStatusIconIv'", ImageView.class);
        target.mStatusTipTv = Utils.findRequiredViewAsType(source, R.id.status_tip_tv, "field 'mStatusTipTv'", TextView.class);
        // Looked up once as a plain View because it is both a field and a click source. `castView`
        // then checks that it is a TextView before assigning the field.
        view = Utils.findRequiredView(source, R.id.status_operate_tv, "field 'mStatusOperateTv' and method 'onClick'");
        target.mStatusOperateTv = Utils.castView(view, R.id.status_operate_tv, "field 'mStatusOperateTv'", TextView.class);
        viewStatusOperateTv = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        target.mLoadstatusLl = Utils.findRequiredViewAsType(source, R.id.loadstatus_ll, "field 'mLoadstatusLl'", LinearLayout.class);

        view = Utils.findRequiredView(source, R.id.left_iv, "method 'onClick'");
        viewLeftIv = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        RankActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Nulling the target before the fields makes any repeated `unbind` call fail at the check
        // above.
        this.target = null;

        target.mWeb = null;
        target.mStatusIconIv = null;
        target.mStatusTipTv = null;
        target.mStatusOperateTv = null;
        target.mLoadstatusLl = null;

        // Removing the listeners stops these views from calling into the activity once the
        // bindings are cleared.
        viewStatusOperateTv.setOnClickListener(null);
        viewStatusOperateTv = null;
        viewLeftIv.setOnClickListener(null);
        viewLeftIv = null;
    }
}
