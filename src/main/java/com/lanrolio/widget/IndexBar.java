/*
 * Draws a caller-supplied list of labels as a vertical column of equal cells, highlights the cell
 * being touched, and reports the label under the finger to an IndexChangeListener. cellHeight and
 * top hold the layout math that both onDraw and onTouchEvent use, so touch positions map onto the
 * same cells that are drawn. currentIndex is the shared highlight state: touch sets it, and
 * release, cancel or a new list resets it to -1.
 */
package com.lanrolio.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * 竖向索引条，显示调用方给出的索引项（如 ["*","A","B"]）；按下或滑过某项时把该项报给监听器。
 * 项数少时每项最高 20dp，整列竖直居中。
 */
public class IndexBar extends View {

    /**
     * Centre alignment makes the x passed to drawText the horizontal middle of the label.
     */
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Replaced by a fresh copy in setIndexsList, so later changes to the caller's list do not
     * reach the bar.
     */
    private List<String> indexs = new ArrayList<>();
    /**
     * -1 means no cell is highlighted.
     */
    private int currentIndex = -1;
    private IndexChangeListener indexChangeListener;

    public IndexBar(Context context) {
        this(context, null);
    }

    public IndexBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
    }

    public void setIndexsList(List<String> indexs) {
        // The highlight is reset because the old index may be out of range for the new list.
        this.indexs = new ArrayList<>(indexs);
        currentIndex = -1;
        invalidate();
    }

    public void setIndexChangeListener(IndexChangeListener listener) {
        indexChangeListener = listener;
    }

    private float cellHeight() {
        // Cells split the view height evenly, capped at 20dp. For a 400px view at density 2 with 5
        // items, min(40, 80) gives 40px cells and a 200px column.
        float max = 20 * getResources().getDisplayMetrics().density;
        return indexs.isEmpty() ? max : Math.min(max, (float) getHeight() / indexs.size());
    }

    private float top() {
        // Offset that centres the column. With the numbers above, (400 - 200) / 2 leaves 100px
        // blank above and below; it is zero when the cells fill the height.
        return (getHeight() - cellHeight() * indexs.size()) / 2;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Preferred width is 24dp, reduced by resolveSize only if the parent limits it; the height
        // takes whatever the parent offers.
        int width = (int) (24 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(resolveSize(width, widthMeasureSpec),
                getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cell = cellHeight();
        float top = top();
        Paint.FontMetrics fm = paint.getFontMetrics();
        // Baseline that centres text vertically in a cell. Ascent is negative, so subtracting half
        // of ascent plus descent puts the baseline below the cell's middle.
        float baseline = cell / 2 - (fm.ascent + fm.descent) / 2;
        for (int i = 0; i < indexs.size(); i++) {
            paint.setColor(i == currentIndex ? Color.parseColor("#FF8A00") : Color.parseColor("#666666"));
            canvas.drawText(indexs.get(i), getWidth() / 2f, top + cell * i + baseline, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // With no items there are no cells to hit, so the default View handling gets the event.
        if (indexs.isEmpty()) {
            return super.onTouchEvent(event);
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                // Maps touch y to a cell using the same top and cell height as drawing. floor
                // keeps a touch above the column negative instead of truncating it to 0.
                int index = (int) Math.floor((event.getY() - top()) / cellHeight());
                // Touches above or below the column snap to the first or last item, so sliding
                // past the ends keeps reporting them.
                index = Math.max(0, Math.min(indexs.size() - 1, index));
                // The listener is called only when the cell changes, not again for moves within
                // one cell.
                if (index != currentIndex) {
                    currentIndex = index;
                    invalidate();
                    if (indexChangeListener != null) {
                        indexChangeListener.onIndexChanged(indexs.get(index));
                    }
                }
                // Returning true on DOWN claims the gesture, so the later MOVE and UP events
                // arrive here.
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Release clears the highlight without notifying the listener.
                currentIndex = -1;
                invalidate();
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    public interface IndexChangeListener {
        void onIndexChanged(String index);
    }
}
