/*
 * Scales a pager title in step with the indicator's page transition, on top of what the base
 * class's onEnter and onLeave already do.
 */
package com.lanrolio.widget;

import android.content.Context;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

/**
 * 页签标题：切换时文字在最小比例与原大小之间缩放，选中的页签为原大小。
 */
public class ScaleTransitionPagerTitleView extends SimplePagerTitleView {

    private static final float MIN_SCALE = 0.75f;

    public ScaleTransitionPagerTitleView(Context context) {
        super(context);
    }

    @Override
    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {
        super.onEnter(index, totalCount, enterPercent, leftToRight);
        // An entering title grows from 0.75 to 1; at enterPercent 0.5 the scale is 0.75 + 0.25 *
        // 0.5 = 0.875.
        setScale(MIN_SCALE + (1f - MIN_SCALE) * enterPercent);
    }

    @Override
    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {
        super.onLeave(index, totalCount, leavePercent, leftToRight);
        // A leaving title shrinks from 1 to 0.75 along the same line, so a title halfway out is
        // also at 0.875.
        setScale(1f + (MIN_SCALE - 1f) * leavePercent);
    }

    private void setScale(float scale) {
        setScaleX(scale);
        setScaleY(scale);
    }
}
