/*
 * Connects LoginActivity's pager and tab fields to views found in a root view, and wires the two
 * tabs and the right title button to the activity's onClick. Each lookup is required, so a missing
 * id fails during construction. unbind clears the fields and listeners and throws if called a
 * second time.
 */
package com.lanrolio.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanrolio.R;
import com.lanrolio.widget.NoScrollViewPager;

/**
 * butterknife 绑定 findviewbyid 创建代替ID的类
 */
public class LoginActivity_ViewBinding implements Unbinder {
    private LoginActivity target;

    /**
     * Kept only so unbind can detach their click listeners.
     */
    private View quickLoginView;
    private View passLoginView;
    private View rightView;

    /**
     * 依次绑定控件和点击事件
     * @param target 绑定目标
     * @param source 根视图
     */
    @UiThread
    public LoginActivity_ViewBinding(final LoginActivity target, View source) {
        this.target = target;
        // The pager is bound as a field only and gets no click listener.
        target.mViewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewpager'", NoScrollViewPager.class);
        // 绑定控件并设置点击事件
        quickLoginView = Utils.findRequiredView(source, R.id.quick_login_tv, "field 'mQuickLoginTv' and method 'onClick'");
        target.mQuickLoginTv = Utils.castView(quickLoginView, R.id.quick_login_tv, "field 'mQuickLoginTv'", TextView.class);
        // The debouncing listener suppresses rapid repeat taps and forwards the clicked view to
        // the activity's onClick, which switches on its id.
        quickLoginView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p) {
                target.onClick(p);
            }
        });
        passLoginView = Utils.findRequiredView(source, R.id.pass_login_tv, "field 'mPassLoginTv' and method 'onClick'");
        target.mPassLoginTv = Utils.castView(passLoginView, R.id.pass_login_tv, "field 'mPassLoginTv'", TextView.class);
        passLoginView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p) {
                target.onClick(p);
            }
        });

        rightView = Utils.findRequiredView(source, R.id.right_iv, "method 'onClick'");
        rightView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p) {
                target.onClick(p);
            }
        });


    }

    @Override
    @CallSuper
    public void unbind() {
        LoginActivity target = this.target;
        // A null target means unbind already ran, so a second call fails here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.mViewpager = null;
        target.mQuickLoginTv = null;
        target.mPassLoginTv = null;

        // 解除点击监听
        quickLoginView.setOnClickListener(null);
        quickLoginView = null;
        passLoginView.setOnClickListener(null);
        passLoginView = null;
        rightView.setOnClickListener(null);
        rightView = null;
    }
}
