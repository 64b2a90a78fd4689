/*
 * Shows toasts of short or long duration. The remaining helpers each show a short toast with a
 * fixed Chinese message for a network error, a data error, login required or no data.
 */
package com.smz.baselibrary.util;

import android.content.Context;
import android.widget.Toast;

/**
 * Toasts shown by every screen.
 */
public class ToastUtils {

    public static void show(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    public static void showLong(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
    }

    public static void showNetworkError(Context context) {
        show(context, "网络异常，请检查网络后重试");
    }

    public static void showDataError(Context context) {
        show(context, "数据异常，请稍后重试");
    }

    public static void showLoginToast(Context context) {
        show(context, "请先登录");
    }

    public static void showNoData(Context context) {
        show(context, "暂无数据");
    }
}
