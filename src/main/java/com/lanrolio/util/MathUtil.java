/*
 * Rounds doubles to a given number of decimal places, half up.
 */
package com.lanrolio.util;

import java.math.BigDecimal;

public class MathUtil {

    /**
     * 四舍五入保留 scale 位小数
     */
    public static double round(double value, int scale) {
        // Double.toString keeps the short decimal form, so round(2.675, 2) gives 2.68 rather than
        // 2.67.
        return new BigDecimal(Double.toString(value)).setScale(scale, BigDecimal.ROUND_HALF_UP).doubleValue();
    }
}
