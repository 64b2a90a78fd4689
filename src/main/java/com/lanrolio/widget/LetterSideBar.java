/*
 * Draws 27 fixed labels, A to Z then #, in equal cells that fill the view height, highlights the
 * touched one and reports it. onTouchEvent maps each touch to a cell, and changeIndex drops
 * repeats and fans the new index out to the listener's callbacks. Touch-state callbacks bracket
 * the gesture: ACTION_DOWN on press, and ACTION_UP on release or cancel. currentIndex is the
 * highlight that touch handling and drawing share.
 */
package com.lanrolio.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * 列表旁的 A–Z、# 竖向索引条：按下或滑过某个字母时把该字母报给监听器，由调用方把列表滚到对应分组。
 */
public class LetterSideBar extends View {

    /**
     * Array order fixes the index reported to the listener: A is 0 and # is 26.
     */
    private static final String[] LETTERS = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K",
            "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * -1 means nothing is highlighted; release and cancel set it back.
     */
    private int currentIndex = -1;
    private OnLetterChangedListener onLetterChangedListener;

    public LetterSideBar(Context context) {
        this(context, null);
    }

    public LetterSideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
    }

    public void setOnLetterChangedListener(OnLetterChangedListener listener) {
        onLetterChangedListener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Preferred width is 24dp; the height comes from the parent.
        int width = (int) (24 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(resolveSize(width, widthMeasureSpec),
                getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Cells always split the full height, with no cap and no centring. A 540px view gives 20px
        // cells.
        float cellHeight = (float) getHeight() / LETTERS.length;
        Paint.FontMetrics fm = paint.getFontMetrics();
        // Baseline that centres each label in its cell. The negative ascent moves it below the
        // cell's midpoint.
        float baseline = cellHeight / 2 - (fm.ascent + fm.descent) / 2;
        for (int i = 0; i < LETTERS.length; i++) {
            paint.setColor(i == currentIndex ? Color.parseColor("#FF8A00") : Color.parseColor("#666666"));
            canvas.drawText(LETTERS[i], getWidth() / 2f, cellHeight * i + baseline, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Maps y proportionally onto the labels. At 540px height, y = 275 gives 275 / 540 * 27 =
        // 13.75, which truncates to 13, the letter N.
        int index = (int) (event.getY() / getHeight() * LETTERS.length);
        // Clamps to 0..26, so sliding above the top or below the bottom keeps the first or last
        // label. The int cast truncates toward zero, so small negative values already become 0.
        index = Math.max(0, Math.min(LETTERS.length - 1, index));
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // The press state is reported before the first letter change, so listeners see
                // DOWN ahead of any letter.
                if (onLetterChangedListener != null) {
                    onLetterChangedListener.onTouchStateChanged(MotionEvent.ACTION_DOWN);
                }
                changeIndex(index);
                return true;
            case MotionEvent.ACTION_MOVE:
                changeIndex(index);
                return true;
            case MotionEvent.ACTION_UP:
            // Cancel is reported as ACTION_UP too, so listeners only ever see these two states.
            case MotionEvent.ACTION_CANCEL:
                currentIndex = -1;
                invalidate();
                if (onLetterChangedListener != null) {
                    onLetterChangedListener.onTouchStateChanged(MotionEvent.ACTION_UP);
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    private void changeIndex(int index) {
        // Moves within the same cell do nothing, so each callback fires once per letter change.
        if (index == currentIndex) {
            return;
        }
        currentIndex = index;
        invalidate();
        if (onLetterChangedListener != null) {
            // Every index callback receives the same value, the position in LETTERS; listeners
            // override whichever ones they use.
            onLetterChangedListener.onLetterChanged(LETTERS[index]);
            onLetterChangedListener.onIndexChanged(index);
            onLetterChangedListener.onLetterIndexChanged(index);
            onLetterChangedListener.onPositionChanged(index);
            onLetterChangedListener.onLetterIndex(index);
        }
    }

    /**
     * onLetterChanged 报触摸到的字母；其余回调为可选：字母下标（0 = A … 26 = #），
     * 以及触摸状态（MotionEvent.ACTION_DOWN 按下 / ACTION_UP 抬起）。
     */
    public interface OnLetterChangedListener {
        void onLetterChanged(String letter);

        default void onIndexChanged(int currentIndex) {
        }

        default void onLetterIndexChanged(int index) {
        }

        default void onPositionChanged(int position) {
        }

        default void onLetterIndex(int index) {
        }

        default void onTouchStateChanged(int state) {
        }
    }
}
