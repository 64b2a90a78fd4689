// Stand-in for com.zhy.view.flowlayout.FlowLayout (hongyang FlowLayout): lays its children left to right in rows,
// starting a new row when the next child would not fit the width. Child margins are honoured.
package com.zhy.view.flowlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * Rows always start at the left padding here, while the library's FlowLayout also offers centred
 * or right-aligned rows through a gravity attribute.
 */
public class FlowLayout extends ViewGroup {

    public FlowLayout(Context context) {
        super(context);
    }

    public FlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FlowLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        boolean unbounded = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED;
        for (int i = 0; i < getChildCount(); i++) {
            measureChildWithMargins(getChildAt(i), widthMeasureSpec, 0, heightMeasureSpec, 0);
        }
        int[] size = place(unbounded ? Integer.MAX_VALUE : width, false);
        int w = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.EXACTLY ? width
                : Math.min(size[0] + getPaddingRight(), unbounded ? Integer.MAX_VALUE : width);
        setMeasuredDimension(w, resolveSize(size[1] + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        place(r - l, true);
    }

    /** Runs the row layout for the given width; returns the right-most and bottom-most edges used. */
    private int[] place(int width, boolean layout) {
        int x = getPaddingLeft(), y = getPaddingTop(), rowHeight = 0, maxRight = x;
        int limit = width == Integer.MAX_VALUE ? width : width - getPaddingRight();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) continue;
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int cw = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int ch = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            if (x + cw > limit && x > getPaddingLeft()) {
                x = getPaddingLeft();
                y += rowHeight;
                rowHeight = 0;
            }
            if (layout) {
                int cl = x + lp.leftMargin, ct = y + lp.topMargin;
                child.layout(cl, ct, cl + child.getMeasuredWidth(), ct + child.getMeasuredHeight());
            }
            x += cw;
            rowHeight = Math.max(rowHeight, ch);
            maxRight = Math.max(maxRight, x);
        }
        return new int[]{maxRight, y + rowHeight};
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        return new MarginLayoutParams(p);
    }

    @Override
    protected boolean checkLayoutParams(LayoutParams p) {
        return p instanceof MarginLayoutParams;
    }
}
