/*
 * Colours the status bar from API 21 on, combining the colour's RGB with a separate alpha. Older
 * versions are left untouched.
 */
package com.smz.baselibrary.util;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.WindowManager;

/**
 * Status bar colouring. An alpha of 0 leaves the bar transparent with the content laid out under it.
 */
public class StatusBarUtil {

    public static void setColor(Activity activity, int color, int statusBarAlpha) {
        if (Build.VERSION.SDK_INT < 21) {
            return;
        }
        // Only the low byte counts, so 0x1FF becomes 0xFF.
        int alpha = statusBarAlpha & 0xFF;
        int argb = Color.argb(alpha, Color.red(color), Color.green(color), Color.blue(color));
        // The translucent flag must be cleared and the bar-background flag set for
        // setStatusBarColor to take effect.
        activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        activity.getWindow().setStatusBarColor(argb);
        if (alpha == 0) {
            // Lays the content out under the bar. A non-zero alpha does not clear these flags if
            // an earlier call set them.
            activity.getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        }
    }
}
