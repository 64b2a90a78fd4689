/*
 * Shows and hides the soft keyboard through the system InputMethodManager service.
 */
package com.lanrolio.util;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * 软键盘的显示与隐藏
 */
public class KeyboardUtil {

    /**
     * 隐藏 view 所在窗口的软键盘（view 不必是输入框）
     */
    public static void hideKeyboard(View view, Context context) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // Hiding goes by window token, so any view attached to the window works.
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * 强制弹出软键盘；调用时 view 可能还没有获得焦点或还没显示
     */
    public static void showKeyboard(View view, Context context) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // showSoftInput returns false when the request is not taken, for example when the view is
        // not yet focused; toggleSoftInput then forces the keyboard without a focused view.
        if (imm != null && !imm.showSoftInput(view, InputMethodManager.SHOW_FORCED)) {
            imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
        }
    }
}
