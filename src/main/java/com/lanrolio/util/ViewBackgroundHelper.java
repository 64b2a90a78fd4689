/*
 * Gives a view a rounded-rectangle background that casts a blurred, coloured shadow, drawn by a
 * private Drawable through Paint.setShadowLayer. The card is inset from the view's bounds by the
 * shadow radius so the blur has room, and it is moved against the offset so the shifted shadow
 * still ends inside the view.
 */
package com.lanrolio.util;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.support.annotation.ColorInt;
import android.view.View;

/**
 * 给 view 设置带彩色柔和阴影的圆角背景
 */
public class ViewBackgroundHelper {

    /**
     * @param bgColor      卡片颜色
     * @param shapeRadius  圆角半径（px）
     * @param shadowColor  阴影颜色
     * @param shadowRadius 阴影模糊半径（px），卡片四周留出这么宽给阴影
     * @param offsetX      阴影水平偏移（px）
     * @param offsetY      阴影竖直偏移（px）
     */
    public static void setShadowDrawable(View view, @ColorInt int bgColor, int shapeRadius, @ColorInt int shadowColor,
                                         int shadowRadius, int offsetX, int offsetY) {
        // 阴影层只在软件绘制时生效
        view.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        view.setBackground(new ShadowDrawable(bgColor, shapeRadius, shadowColor, shadowRadius, offsetX, offsetY));
    }

    private static class ShadowDrawable extends Drawable {

        /**
         * This paint carries both the card colour and the shadow layer, so setAlpha and
         * setColorFilter change card and shadow together.
         */
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final RectF rect = new RectF();
        private final int shapeRadius;
        private final int shadowRadius;
        private final int offsetX;
        private final int offsetY;

        ShadowDrawable(int bgColor, int shapeRadius, int shadowColor, int shadowRadius, int offsetX, int offsetY) {
            this.shapeRadius = shapeRadius;
            this.shadowRadius = shadowRadius;
            this.offsetX = offsetX;
            this.offsetY = offsetY;
            paint.setColor(bgColor);
            paint.setShadowLayer(shadowRadius, offsetX, offsetY, shadowColor);
        }

        @Override
        protected void onBoundsChange(Rect bounds) {
            super.onBoundsChange(bounds);
            // Example: bounds 0,0,200,100 with shadowRadius 10, offsetX 0 and offsetY 4 give a
            // card of 10,6,190,86. The shadow, moved down 4, spans 10 to 90, and its 10px blur
            // reaches 0 and 100, exactly the view's edges.
            rect.set(bounds.left + shadowRadius - offsetX, bounds.top + shadowRadius - offsetY,
                    bounds.right - shadowRadius - offsetX, bounds.bottom - shadowRadius - offsetY);
        }

        @Override
        public void draw(Canvas canvas) {
            canvas.drawRoundRect(rect, shapeRadius, shapeRadius, paint);
        }

        @Override
        public void setAlpha(int alpha) {
            paint.setAlpha(alpha);
        }

        @Override
        public void setColorFilter(ColorFilter colorFilter) {
            paint.setColorFilter(colorFilter);
        }

        @Override
        public int getOpacity() {
            // Translucent because the rounded corners and the shadow leave parts of the bounds
            // partly or fully clear.
            return PixelFormat.TRANSLUCENT;
        }
    }
}
