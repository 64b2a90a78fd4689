/*
 * Hosts an IndexBar on top of its other children, pinned to the right edge and vertically centred.
 * On every measure the bar is resized to a fraction of the height offered to this layout. Callers
 * get the bar through getIndexBar to set its data and listener, and setIndexBarHeightRatio
 * triggers a relayout to apply a new fraction.
 */
package com.lanrolio.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;

/**
 * 包住列表的 FrameLayout，在右侧竖直居中放一个 IndexBar，其高度为本布局高度乘以 setIndexBarHeightRatio 给的比例。
 */
public class IndexLayout extends FrameLayout {

    private final IndexBar indexBar;
    /**
     * Fraction of this layout's height given to the bar; 1 is full height.
     */
    private float indexBarHeightRatio = 1f;

    public IndexLayout(Context context) {
        this(context, null);
    }

    public IndexLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        indexBar = new IndexBar(context);
        addView(indexBar, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT,
                Gravity.END | Gravity.CENTER_VERTICAL));
    }

    public IndexBar getIndexBar() {
        return indexBar;
    }

    public void setIndexBarHeightRatio(float ratio) {
        indexBarHeightRatio = ratio;
        requestLayout();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // 布局里的子控件在构造之后才加入，把索引条移到最上层
        bringChildToFront(indexBar);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // This must run before super.onMeasure so the bar is measured at the new height. For
        // example, 1000px offered with ratio 0.6 gives a 600px bar, centred with 200px free above
        // and below.
        indexBar.getLayoutParams().height = (int) (MeasureSpec.getSize(heightMeasureSpec) * indexBarHeightRatio);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
