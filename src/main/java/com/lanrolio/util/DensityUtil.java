package com.lanrolio.util;

import android.content.res.Resources;

public class DensityUtil {

    /**
     * dp 转 px，四舍五入，所以 0.5dp 的分割线至少 1px
     */
    public static int dp2px(float dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }
}
