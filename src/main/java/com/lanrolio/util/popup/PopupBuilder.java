/*
 * Collects PopupWindow settings, creates the window in build(), then shows it and dims the host
 * Activity while it is open. build() must run before showAtLocation or showAtAnchorView, because
 * both use the window it creates. Content, width and height go into the window at build(), and
 * focus and outside-touch settings also update a window that is already built. The dim level and
 * the dismiss listener are read each time the popup is shown or dismissed. However the popup
 * closes, the Activity's opacity is restored before the caller's listener runs.
 */
package com.lanrolio.util.popup;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.annotation.IdRes;
import android.support.annotation.LayoutRes;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

/**
 * PopupWindow 的构建器，同时是建好后的弹窗句柄（显示、关闭、查找控件）。
 * setBackgroundAlpha 在弹窗显示时把所在页面调暗，关闭时恢复。
 */
public class PopupBuilder {

    /** showAtAnchorView 的竖直方向 */
    public static final int CENTER = 0, ABOVE = 1, BELOW = 2, ALIGN_TOP = 3, ALIGN_BOTTOM = 4;
    /** showAtAnchorView 的水平方向 */
    public static final int LEFT = 1, RIGHT = 2, ALIGN_LEFT = 3, ALIGN_RIGHT = 4;

    private final Context context;
    private View contentView;
    private int width = ViewGroup.LayoutParams.WRAP_CONTENT;
    private int height = ViewGroup.LayoutParams.WRAP_CONTENT;
    private boolean focusable;
    private boolean outsideTouchable;
    private float backgroundAlpha = 1f;
    private PopupWindow.OnDismissListener onDismissListener;
    private PopupWindow popupWindow;

    public PopupBuilder(Context context) {
        this.context = context;
    }

    public PopupBuilder setContentView(@LayoutRes int layoutId) {
        // Inflating with a null parent drops the root element's layout_width and layout_height;
        // the popup's size comes from width and height instead.
        this.contentView = LayoutInflater.from(context).inflate(layoutId, null);
        return this;
    }

    public PopupBuilder setContentView(View view) {
        this.contentView = view;
        return this;
    }

    public PopupBuilder setWidth(int width) {
        this.width = width;
        return this;
    }

    public PopupBuilder setHeight(int height) {
        this.height = height;
        return this;
    }

    public PopupBuilder setFocusable(boolean focusable) {
        this.focusable = focusable;
        if (popupWindow != null) {
            popupWindow.setFocusable(focusable);
            if (popupWindow.isShowing()) {
                // update() applies the change to a popup already on screen; before build() only
                // the field is kept, for build() to use.
                popupWindow.update();
            }
        }
        return this;
    }

    public PopupBuilder setOutsideTouchable(boolean outsideTouchable) {
        this.outsideTouchable = outsideTouchable;
        if (popupWindow != null) {
            popupWindow.setOutsideTouchable(outsideTouchable);
            if (popupWindow.isShowing()) {
                popupWindow.update();
            }
        }
        return this;
    }

    public PopupBuilder setFocusAndOutsideEnable(boolean enable) {
        return setFocusable(enable).setOutsideTouchable(enable);
    }

    /**
     * 弹窗显示时页面的透明度，如 0.5f
     */
    public PopupBuilder setBackgroundAlpha(float alpha) {
        this.backgroundAlpha = alpha;
        return this;
    }

    public PopupBuilder setOnDismissListener(PopupWindow.OnDismissListener listener) {
        this.onDismissListener = listener;
        return this;
    }

    public PopupBuilder build() {
        // The last argument makes the window focusable, so it can receive key events such as back.
        popupWindow = new PopupWindow(contentView, width, height, focusable);
        popupWindow.setOutsideTouchable(outsideTouchable);
        // 有背景时点击弹窗外部才能关闭
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // setWindowAlpha returns early when no dimming is set, so an undimmed popup never
                // touches the Activity window.
                setWindowAlpha(1f);
                if (onDismissListener != null) {
                    onDismissListener.onDismiss();
                }
            }
        });
        return this;
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T findView(@IdRes int id) {
        // Searches the content view, so it works before build(); the cast is unchecked and a wrong
        // type fails at the caller's assignment.
        return (T) contentView.findViewById(id);
    }

    public PopupWindow getPopupWindow() {
        return popupWindow;
    }

    public void showAtLocation(View parent, int gravity, int x, int y) {
        popupWindow.showAtLocation(parent, gravity, x, y);
        setWindowAlpha(backgroundAlpha);
    }

    /**
     * 相对 anchor 显示：vertGravity 取 CENTER/ABOVE/BELOW/ALIGN_TOP/ALIGN_BOTTOM，
     * horizGravity 取 CENTER/LEFT/RIGHT/ALIGN_LEFT/ALIGN_RIGHT，x、y 为再加上的偏移（px）
     */
    public void showAtAnchorView(View anchor, int vertGravity, int horizGravity, int x, int y) {
        // Measuring first gives the popup's size before it is laid out, which the LEFT,
        // ALIGN_RIGHT, ABOVE, ALIGN_BOTTOM and centring offsets need.
        contentView.measure(measureSpec(width), measureSpec(height));
        int popupWidth = contentView.getMeasuredWidth();
        int popupHeight = contentView.getMeasuredHeight();
        int xOff;
        switch (horizGravity) {
            case LEFT:
                xOff = -popupWidth;
                break;
            case RIGHT:
                xOff = anchor.getWidth();
                break;
            case ALIGN_RIGHT:
                xOff = anchor.getWidth() - popupWidth;
                break;
            case ALIGN_LEFT:
                xOff = 0;
                break;
            default:
                // Centring: a 300px anchor and a 100px popup give xOff 100, leaving 100px on each
                // side.
                xOff = (anchor.getWidth() - popupWidth) / 2;
                break;
        }
        // showAsDropDown 的原点在 anchor 的左下角
        int yOff;
        switch (vertGravity) {
            case ABOVE:
                // From the anchor's bottom, moving up by the anchor height reaches its top, and
                // moving up by the popup height puts the popup's bottom on that top. For example,
                // 50 and 80 give -130.
                yOff = -anchor.getHeight() - popupHeight;
                break;
            case BELOW:
                yOff = 0;
                break;
            case ALIGN_TOP:
                yOff = -anchor.getHeight();
                break;
            case ALIGN_BOTTOM:
                yOff = -popupHeight;
                break;
            default:
                // With a 50px anchor and an 80px popup: -25 - 40 = -65, so the popup's centre is
                // at -25, the same as the anchor's centre.
                yOff = -anchor.getHeight() / 2 - popupHeight / 2;
                break;
        }
        popupWindow.showAsDropDown(anchor, xOff + x, yOff + y);
        setWindowAlpha(backgroundAlpha);
    }

    public boolean isShowing() {
        return popupWindow != null && popupWindow.isShowing();
    }

    public void dismiss() {
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
    }

    /**
     * Positive sizes are measured exactly; WRAP_CONTENT and MATCH_PARENT are negative and are
     * measured unconstrained.
     */
    private static int measureSpec(int size) {
        return size > 0 ? View.MeasureSpec.makeMeasureSpec(size, View.MeasureSpec.EXACTLY)
                : View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
    }

    private void setWindowAlpha(float alpha) {
        Activity activity = findActivity(context);
        // Checks the configured backgroundAlpha, not the argument, so a popup set to 1f never
        // changes the window, not even to restore it.
        if (activity == null || backgroundAlpha >= 1f) {
            return;
        }
        WindowManager.LayoutParams params = activity.getWindow().getAttributes();
        params.alpha = alpha;
        activity.getWindow().setAttributes(params);
    }

    private static Activity findActivity(Context context) {
        // Walks down base contexts because the Activity may be wrapped, for example in a themed
        // wrapper. An application context yields null, and then no dimming happens.
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
