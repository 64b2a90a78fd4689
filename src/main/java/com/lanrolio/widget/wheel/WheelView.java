/*
 * Draws adapter items in a column that the user drags or flings, all tracked through one float
 * offset in pixels. Touch events move the offset directly or start the Scroller, computeScroll
 * copies the Scroller's position into it on each frame, and onDraw places every item relative to
 * it. Item i sits between the centre lines when the offset is i times the item height, and both
 * release paths settle on such a multiple.
 */
package com.lanrolio.widget.wheel;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.Scroller;

import com.lanrolio.widget.wheel.adapter.ArrayWheelAdapter;

/**
 * 滚轮选择器：上下拖动或快速滑动，松手后停在最近的一项；中间两条线之间的一项为当前项。
 */
public class WheelView extends View {

    private static final int VISIBLE_ITEMS = 5;

    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint();
    private final Scroller scroller;
    private final int itemHeight;
    private final int minFlingVelocity;
    private final int maxFlingVelocity;
    private ArrayWheelAdapter<?> adapter;
    private VelocityTracker velocityTracker;
    /** 滚动位置（像素），第 i 项在中间时为 i * itemHeight */
    private float scrollPos;
    private float lastY;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        // The height is truncated to whole pixels (40dp at density 2.75 is 110 px), and every
        // scroll target is a multiple of it.
        itemHeight = (int) (40 * density);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(16 * getResources().getDisplayMetrics().scaledDensity);
        linePaint.setColor(Color.parseColor("#DDDDDD"));
        linePaint.setStrokeWidth(density);
        scroller = new Scroller(context);
        minFlingVelocity = ViewConfiguration.get(context).getScaledMinimumFlingVelocity();
        maxFlingVelocity = ViewConfiguration.get(context).getScaledMaximumFlingVelocity();
    }

    public void setViewAdapter(ArrayWheelAdapter<?> adapter) {
        this.adapter = adapter;
        // Stopping a running fling keeps computeScroll from overwriting the reset offset with a
        // position from the old list.
        scroller.forceFinished(true);
        scrollPos = 0;
        invalidate();
    }

    /** 当前项下标；仍在滚动时为滚动停下后的那一项。 */
    public int getCurrentItem() {
        // During a scroll this uses the Scroller's end point, so a caller gets the item the wheel
        // will land on. For example, a final Y of 250 with 110 px items gives round(2.27) = 2.
        return Math.round((scroller.isFinished() ? scrollPos : scroller.getFinalY()) / itemHeight);
    }

    private int maxScroll() {
        // This is the offset of the last item. It is 0 with no adapter, and the max() turns an
        // empty list's -1 into 0.
        return adapter == null ? 0 : Math.max(0, adapter.getItemsCount() - 1) * itemHeight;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The width takes what the parent offers. The height resolves five item heights against
        // the spec, so an exact height wins and a limit caps it.
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(itemHeight * VISIBLE_ITEMS, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float centerY = getHeight() / 2f;
        canvas.drawLine(0, centerY - itemHeight / 2f, getWidth(), centerY - itemHeight / 2f, linePaint);
        canvas.drawLine(0, centerY + itemHeight / 2f, getWidth(), centerY + itemHeight / 2f, linePaint);
        if (adapter == null) {
            return;
        }
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        // Shifting the baseline by -(ascent+descent)/2 centres the glyphs vertically on y instead
        // of letting them sit on it.
        float baselineOffset = -(fm.ascent + fm.descent) / 2;
        for (int i = 0; i < adapter.getItemsCount(); i++) {
            // This is item i's centre on screen. With 110 px items and scrollPos 165, item 1 is 55
            // px below the middle.
            float y = centerY + i * itemHeight - scrollPos;
            if (y < -itemHeight || y > getHeight() + itemHeight) {
                continue;
            }
            // The fade is the distance from the centre as a fraction of half the height, capped at
            // 1, so alpha runs from 255 in the middle down to 76 at the edges.
            float distance = Math.min(1f, Math.abs(y - centerY) / (getHeight() / 2f));
            textPaint.setColor(Color.argb((int) (255 * (1 - 0.7f * distance)), 0x33, 0x33, 0x33));
            canvas.drawText(String.valueOf(adapter.getItemText(i)), getWidth() / 2f, y + baselineOffset, textPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                scroller.forceFinished(true);
                lastY = event.getY();
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                // Moving the finger down makes the delta positive and lowers the offset, which
                // reveals earlier items. The offset is clamped to [0, maxScroll()].
                scrollPos = Math.max(0, Math.min(maxScroll(), scrollPos - (event.getY() - lastY)));
                lastY = event.getY();
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                velocityTracker.computeCurrentVelocity(1000, maxFlingVelocity);
                int velocity = (int) velocityTracker.getYVelocity();
                velocityTracker.recycle();
                velocityTracker = null;
                if (Math.abs(velocity) > minFlingVelocity) {
                    // The velocity is negated because a downward finger must decrease the offset,
                    // and the fling's Y is bounded to the list's range.
                    scroller.fling(0, (int) scrollPos, 0, -velocity, 0, 0, 0, maxScroll());
                    // 惯性滑动的终点对齐到最近一项
                    int target = Math.round((float) scroller.getFinalY() / itemHeight) * itemHeight;
                    // For example, a fling ending at 270 with 110 px items rounds to 220.
                    scroller.setFinalY(Math.max(0, Math.min(maxScroll(), target)));
                } else {
                    // On a slow release the wheel glides to the nearest item's offset, for example
                    // from 165 to 220 with 110 px items, since round(1.5) = 2.
                    scroller.startScroll(0, (int) scrollPos, 0, getCurrentItem() * itemHeight - (int) scrollPos);
                }
                invalidate();
                break;
            default:
                break;
        }
        return true;
    }

    @Override
    public void computeScroll() {
        // While the Scroller runs, this copies its position into scrollPos and invalidates, which
        // leads to another call on the next frame.
        if (scroller.computeScrollOffset()) {
            scrollPos = scroller.getCurrY();
            invalidate();
        }
    }
}
