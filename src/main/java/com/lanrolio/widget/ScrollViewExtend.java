/*
 * Forwards each change in a ScrollView's vertical scroll position to one optional listener.
 */
package com.lanrolio.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * 可监听滚动位置的 ScrollView，把纵向滚动距离报给监听器。
 */
public class ScrollViewExtend extends ScrollView {

    private OnScrollChangedListener onScrollChangedListener;

    public ScrollViewExtend(Context context) {
        super(context);
    }

    public ScrollViewExtend(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ScrollViewExtend(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnScrollChangedListener(OnScrollChangedListener listener) {
        onScrollChangedListener = listener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        // super runs first, so the platform's own scroll-change handling completes before the
        // listener.
        super.onScrollChanged(l, t, oldl, oldt);
        if (onScrollChangedListener != null) {
            // Only the new vertical offset t is passed on: how many pixels the content is scrolled
            // from its top. Horizontal values and the previous offset are dropped.
            onScrollChangedListener.onScrollChanged(t);
        }
    }

    public interface OnScrollChangedListener {
        void onScrollChanged(int y);
    }
}
