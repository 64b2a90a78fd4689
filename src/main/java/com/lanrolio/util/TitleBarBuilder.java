/*
 * Configures the title bar that pages share in their layouts, finding its widgets by fixed ids
 * either in an Activity or in any view tree. Every setter changes its widget at once and returns
 * this for chaining. Only the right-side click listener is stored: build() applies it and also
 * makes the left icon finish the Activity when that icon has no listener of its own. setListener
 * must therefore come before build(), and a later setListener takes effect only after build() runs
 * again.
 */
package com.lanrolio.util;

import android.app.Activity;
import android.support.annotation.ColorInt;
import android.support.annotation.DrawableRes;
import android.support.annotation.StringRes;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanrolio.R;

/**
 * 标题栏构建器：配置每个页面布局里共用的标题栏（left_iv、titlebar_title_tv、right_tv、right_iv、
 * titlebar_divider，根布局 titlebar_rl）。每个 set 方法立即作用在控件上，所以 build() 之后仍可修改。
 */
public class TitleBarBuilder {

    /**
     * Only the Activity constructor sets this; with the View constructor it stays null, and
     * build() then gives the left icon no close action.
     */
    private Activity activity;
    private View root;
    private ImageView leftIv;
    private TextView titleTv;
    private TextView rightTv;
    private ImageView rightIv;
    private View divider;
    private View.OnClickListener rightListener;

    public TitleBarBuilder(Activity activity) {
        this.activity = activity;
        // Each lookup returns null when the layout lacks that id. Setters on that widget would
        // then throw, while build() null-checks only leftIv.
        this.root = activity.findViewById(R.id.titlebar_rl);
        this.leftIv = (ImageView) activity.findViewById(R.id.left_iv);
        this.titleTv = (TextView) activity.findViewById(R.id.titlebar_title_tv);
        this.rightTv = (TextView) activity.findViewById(R.id.right_tv);
        this.rightIv = (ImageView) activity.findViewById(R.id.right_iv);
        this.divider = activity.findViewById(R.id.titlebar_divider);
    }

    /**
     * Searches inside the given view, for example a Fragment's root, and keeps no Activity.
     */
    public TitleBarBuilder(View view) {
        this.root = view.findViewById(R.id.titlebar_rl);
        this.leftIv = (ImageView) view.findViewById(R.id.left_iv);
        this.titleTv = (TextView) view.findViewById(R.id.titlebar_title_tv);
        this.rightTv = (TextView) view.findViewById(R.id.right_tv);
        this.rightIv = (ImageView) view.findViewById(R.id.right_iv);
        this.divider = view.findViewById(R.id.titlebar_divider);
    }

    /**
     * Setting the image also forces the icon visible, which undoes an earlier
     * setLeftVisible(false).
     */
    public TitleBarBuilder setLeftImage(@DrawableRes int resId) {
        leftIv.setImageResource(resId);
        leftIv.setVisibility(View.VISIBLE);
        return this;
    }

    public TitleBarBuilder setLeftVisible(boolean visible) {
        leftIv.setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }

    public TitleBarBuilder setTitle(@StringRes int resId) {
        titleTv.setText(resId);
        return this;
    }

    public TitleBarBuilder setTitle(String title) {
        titleTv.setText(title);
        return this;
    }

    public TitleBarBuilder setTitleColor(@ColorInt int color) {
        titleTv.setTextColor(color);
        return this;
    }

    /**
     * 0 清除并隐藏右侧图标
     */
    public TitleBarBuilder setRightImage(@DrawableRes int resId) {
        // 0 means no resource, because resource ids are never 0.
        if (resId == 0) {
            rightIv.setImageDrawable(null);
            rightIv.setVisibility(View.GONE);
        } else {
            rightIv.setImageResource(resId);
            rightIv.setVisibility(View.VISIBLE);
        }
        return this;
    }

    public TitleBarBuilder setRightText(@StringRes int resId) {
        // Unlike setRightText(String), this always shows the text, even when the string resource
        // is empty.
        rightTv.setText(resId);
        rightTv.setVisibility(View.VISIBLE);
        return this;
    }

    /**
     * 空文字隐藏右侧文字
     */
    public TitleBarBuilder setRightText(String text) {
        rightTv.setText(text);
        rightTv.setVisibility(text == null || text.isEmpty() ? View.GONE : View.VISIBLE);
        return this;
    }

    public TitleBarBuilder setRightTextColor(@ColorInt int color) {
        rightTv.setTextColor(color);
        return this;
    }

    /**
     * Toggles text and icon together, so it can also reveal a side that was never given content.
     */
    public TitleBarBuilder setRightVisible(boolean visible) {
        int visibility = visible ? View.VISIBLE : View.GONE;
        rightTv.setVisibility(visibility);
        rightIv.setVisibility(visibility);
        return this;
    }

    public TitleBarBuilder setBackgroundColor(@ColorInt int color) {
        root.setBackgroundColor(color);
        return this;
    }

    public TitleBarBuilder setDividerVisible(boolean visible) {
        divider.setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }

    /**
     * 右侧操作（文字或图标）的点击监听，在 build() 时设置
     */
    public TitleBarBuilder setListener(View.OnClickListener listener) {
        this.rightListener = listener;
        return this;
    }

    /**
     * 左侧图标没有别的点击处理时，点击关闭当前页面
     */
    public void build() {
        // hasOnClickListeners lets a listener set earlier on left_iv win; a listener set after
        // build() replaces this one.
        if (activity != null && leftIv != null && !leftIv.hasOnClickListeners()) {
            leftIv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    activity.finish();
                }
            });
        }
        if (rightListener != null) {
            // Text and icon share one listener; onClick receives the view that was clicked, so
            // callers can tell the two apart by id.
            rightTv.setOnClickListener(rightListener);
            rightIv.setOnClickListener(rightListener);
        }
    }
}
