/*
 * A TextView styled as a red badge with white centred text. Its background corner radius is reset
 * to half the height on every size change, so a square view becomes a circle and a wider one a
 * pill.
 */
package com.lanrolio.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

/**
 * 未读数角标：红底白字，单个数字为圆形，"99+" 等较长文字为两端半圆的胶囊形。
 */
public class BadgeView extends TextView {

    private GradientDrawable badge;

    public BadgeView(Context context) {
        this(context, null);
    }

    public BadgeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Minimum size and padding are given in dp and converted with the screen density.
        float density = getResources().getDisplayMetrics().density;
        setGravity(Gravity.CENTER);
        setTextColor(Color.WHITE);
        setMinWidth((int) (16 * density));
        setMinHeight((int) (16 * density));
        setPadding((int) (4 * density), 0, (int) (4 * density), 0);
        // A background given in XML is kept; badge then stays null, and onSizeChanged leaves that
        // background's corners alone.
        if (getBackground() == null) {
            badge = new GradientDrawable();
            badge.setColor(Color.parseColor("#F5453B"));
            setBackground(badge);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (badge != null) {
            badge.setCornerRadius(h / 2f);
        }
    }
}
