/*
 * Draws group headers in a RecyclerView. A subclass names the group for each adapter position, and
 * a position starts a group when its name differs from the one before it. getItemOffsets reserves
 * header space above each group start. onDrawOver paints those headers plus a sticky header for
 * the first visible child, and the next group's header pushes it upward. getHeaderName is called
 * for a position and the position before it on every layout and draw pass.
 */
package com.lanrolio.util.decoration;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.lanrolio.util.DensityUtil;

/**
 * RecyclerView 的分组标题（如首字母 A、B、#）：每组第一项上方画出组名，列表顶部的组名吸顶，
 * 被下一组的标题顶上去。子类按适配器位置返回组名。
 */
public abstract class NormalDecoration extends RecyclerView.ItemDecoration {

    /**
     * Sizes are converted from dp once, when the decoration is created.
     */
    private final int headerHeight = DensityUtil.dp2px(30f);
    private final int textLeft = DensityUtil.dp2px(15f);
    private final Paint bgPaint = new Paint();
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public NormalDecoration() {
        bgPaint.setColor(Color.parseColor("#F2F2F2"));
        textPaint.setColor(Color.parseColor("#999999"));
        textPaint.setTextSize(DensityUtil.dp2px(14f));
    }

    public abstract String getHeaderName(int position);

    private boolean isGroupStart(int position) {
        if (position == 0) {
            return true;
        }
        // TextUtils.equals treats two nulls as equal, so consecutive null names form one group.
        return !TextUtils.equals(getHeaderName(position), getHeaderName(position - 1));
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // Views that are being removed report NO_POSITION and get no extra space.
        if (position != RecyclerView.NO_POSITION && isGroupStart(position)) {
            outRect.top = headerHeight;
        }
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (position == RecyclerView.NO_POSITION) {
                continue;
            }
            if (i == 0) {
                // 吸顶标题：下一组的第一项顶上来时跟着上移
                int bottom = Math.max(headerHeight, child.getTop());
                View next = i + 1 < childCount ? parent.getChildAt(i + 1) : null;
                int nextPosition = next == null ? RecyclerView.NO_POSITION : parent.getChildAdapterPosition(next);
                if (nextPosition != RecyclerView.NO_POSITION && isGroupStart(nextPosition)) {
                    bottom = Math.min(bottom, next.getTop() - headerHeight);
                }
                drawHeader(c, left, right, bottom, getHeaderName(position));
            } else if (isGroupStart(position)) {
                drawHeader(c, left, right, child.getTop(), getHeaderName(position));
            }
        }
    }

    private void drawHeader(Canvas c, int left, int right, int bottom, String name) {
        c.drawRect(left, bottom - headerHeight, right, bottom, bgPaint);
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        // Ascent is negative, so subtracting half of ascent plus descent from the header's middle
        // puts the text's vertical centre on that middle.
        float baseline = bottom - headerHeight / 2f - (fm.ascent + fm.descent) / 2f;
        c.drawText(name == null ? "" : name, left + textLeft, baseline, textPaint);
    }
}
