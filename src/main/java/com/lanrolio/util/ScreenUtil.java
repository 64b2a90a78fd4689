/*
 * Reads the display size from a context's resources and the installed app's versionCode.
 */
package com.lanrolio.util;

import android.content.Context;
import android.content.pm.PackageManager;

public class ScreenUtil {

    /**
     * 屏幕宽度（px）
     */
    public static int getScreenWidth(Context context) {
        // Values are in pixels for the current orientation, so width and height swap when the
        // device rotates.
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * 屏幕高度（px）
     */
    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * 已安装应用的 versionCode
     */
    public static int getVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            // Returns 0 when the package lookup fails, so callers must read 0 as unknown.
            return 0;
        }
    }
}
