/*
 * Draws a pill-shaped track with a white round thumb and flips a boolean state on each click. The
 * state starts from the android:checked layout attribute. performClick toggles it and notifies the
 * listener, and onDraw reads it to choose the track colour and the side of the thumb.
 */
package com.lanrolio.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 开关按钮：点击切换开/关并通知监听器。初始状态取布局里的 android:checked。
 */
public class SwitchButton extends View {

    private static final int COLOR_ON = Color.parseColor("#FF8A00");
    private static final int COLOR_OFF = Color.parseColor("#DDDDDD");

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF track = new RectF();
    private boolean checked;
    private OnCheckedChangeListener onCheckedChangeListener;

    public SwitchButton(Context context) {
        this(context, null);
    }

    public SwitchButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Reads the platform checked attribute from the layout; without it the switch starts off.
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.checked});
        checked = a.getBoolean(0, false);
        // The TypedArray must be recycled once read.
        a.recycle();
        // Clickable, so taps reach performClick.
        setClickable(true);
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        onCheckedChangeListener = listener;
    }

    @Override
    public boolean performClick() {
        // The state flips and the listener is notified before super.performClick runs any
        // OnClickListener and the accessibility click handling.
        checked = !checked;
        invalidate();
        if (onCheckedChangeListener != null) {
            onCheckedChangeListener.onCheckedChanged(this, checked);
        }
        return super.performClick();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        // Preferred size is 50 by 30dp, reduced only if the parent imposes limits.
        setMeasuredDimension(resolveSize((int) (50 * density), widthMeasureSpec),
                resolveSize((int) (30 * density), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float density = getResources().getDisplayMetrics().density;
        track.set(getPaddingLeft(), getPaddingTop(), getWidth() - getPaddingRight(),
                getHeight() - getPaddingBottom());
        // A radius of half the height makes both ends of the track full semicircles.
        float radius = track.height() / 2;
        paint.setColor(checked ? COLOR_ON : COLOR_OFF);
        canvas.drawRoundRect(track, radius, radius, paint);
        // The thumb is 2dp smaller than the end cap, leaving a coloured ring around it. At density
        // 2 with a 60px track, the radius is 30 and the thumb 26.
        float thumbRadius = radius - 2 * density;
        // The thumb is centred in the right cap when on and in the left cap when off.
        float cx = checked ? track.right - radius : track.left + radius;
        paint.setColor(Color.WHITE);
        canvas.drawCircle(cx, track.centerY(), thumbRadius, paint);
    }

    public interface OnCheckedChangeListener {
        void onCheckedChanged(SwitchButton view, boolean isChecked);
    }
}
