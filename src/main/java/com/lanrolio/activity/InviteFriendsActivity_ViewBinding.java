/*
 * Connects InviteFriendsActivity's view fields and click handlers to views found in a root view,
 * and undoes that in unbind. The constructor looks up each required view by id and stores it,
 * cast, in the activity's field. The retry, back and share views also get a listener that forwards
 * clicks to the activity's onClick. unbind works once; a second call finds target null and throws.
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

/**
 * butterknife 绑定 findviewbyid 创建代替ID的类
 */
public class InviteFriendsActivity_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and nulled by unbind, which is how a repeated unbind is detected.
     */
    private InviteFriendsActivity target;

    /**
     * Kept only so unbind can remove their click listeners.
     */
    private View leftView;
    private View shareView;
    private View statusOperateView;

    /**
     * 依次绑定控件和点击事件
     * @param target 绑定目标
     * @param source 根视图
     */
    @UiThread
    public InviteFriendsActivity_ViewBinding(final InviteFriendsActivity target, View source) {
        this.target = target;
        target.mWeb = Utils.findRequiredViewAsType(source, R.id.web, "field 'mWeb'", WebView.class);
        target.mStatusIconIv = Utils.findRequiredViewAsType(source, R.id.status_icon_iv, "field 'mStatusIconIv'", ImageView.class);
        target.mStatusTipTv = Utils.findRequiredViewAsType(source, R.id.status_tip_tv, "field 'mStatusTipTv'", TextView.class);

        // 绑定控件并设置点击事件
        statusOperateView = Utils.findRequiredView(source, R.id.status_operate_tv, "field 'mStatusOperateTv' and method 'onClick'");
        target.mStatusOperateTv = Utils.castView(statusOperateView, R.id.status_operate_tv, "field 'mStatusOperateTv'", TextView.class);
        // The debouncing listener suppresses rapid repeat taps before calling doClick, which
        // passes the view on to the activity's onClick.
        statusOperateView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p) {
                target.onClick(p);
            }
        });
        target.mLoadstatusLl = Utils.findRequiredViewAsType(source, R.id.loadstatus_ll, "field 'mLoadstatusLl'", LinearLayout.class);
        // left_iv and share_tv get no field. The description string appears only in the error
        // raised when the id is missing from the layout.
        leftView = Utils.findRequiredView(source, R.id.left_iv, "method 'onClick'");
        leftView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p) {
                target.onClick(p);
            }
        });
        shareView = Utils.findRequiredView(source, R.id.share_tv, "method 'onClick'");
        shareView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p) {
                target.onClick(p);
            }
        });


    }

    @Override
    @CallSuper
    public void unbind() {
        InviteFriendsActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Drops the activity's references to the bound views.
        target.mWeb = null;
        target.mStatusIconIv = null;
        target.mStatusTipTv = null;
        target.mStatusOperateTv = null;
        target.mLoadstatusLl = null;

        // 解除点击监听
        statusOperateView.setOnClickListener(null);
        statusOperateView = null;
        leftView.setOnClickListener(null);
        leftView = null;
        shareView.setOnClickListener(null);
        shareView = null;
    }
}
