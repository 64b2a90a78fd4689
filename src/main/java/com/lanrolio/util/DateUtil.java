/*
 * Formats and parses yyyy-MM-dd dates in the device time zone, and derives a next inspection date
 * and a relative-time label. Server times are seconds and are multiplied by 1000 before
 * formatting; parse failures turn into 0, which calcYearExamineTime treats as no date.
 */
package com.lanrolio.util;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 日期工具。默认格式 yyyy-MM-dd；服务端的时间单位是秒，其余方法的单位是毫秒。
 */
public class DateUtil {

    public static final String PATTERN_DATE = "yyyy-MM-dd";

    /**
     * A new instance per call, so no SimpleDateFormat, which holds mutable parse state, is shared
     * between callers.
     */
    private static SimpleDateFormat dateFormat() {
        return new SimpleDateFormat(PATTERN_DATE, Locale.CHINA);
    }

    public static String formatDate(long millis) {
        return dateFormat().format(new Date(millis));
    }

    public static String formatDate(Date date) {
        return dateFormat().format(date);
    }

    public static String formatDate(long millis, SimpleDateFormat format) {
        return format.format(new Date(millis));
    }

    public static long toMillis(Date date) {
        return date.getTime();
    }

    /**
     * yyyy-MM-dd 转毫秒；空文字或无法解析时返回 0
     */
    public static long dateToMillis(String date) {
        if (TextUtils.isEmpty(date)) {
            return 0;
        }
        try {
            return dateFormat().parse(date).getTime();
        } catch (ParseException e) {
            return 0;
        }
    }

    /**
     * 年检时间：由上牌日期算出当前日期起的下一次年检日期（两者都是 yyyy-MM-dd）。
     * 按非营运小型载客汽车的规定：上牌 6 年内每 2 年一检，6 至 15 年每年一检，15 年以上每 6 个月一检。
     */
    public static String calcYearExamineTime(String registerDate, String currentDate) {
        long register = dateToMillis(registerDate);
        if (register == 0) {
            return "";
        }
        long now = dateToMillis(currentDate);
        Calendar start = Calendar.getInstance();
        start.setTimeInMillis(register);
        Calendar due = (Calendar) start.clone();
        // For a car registered 9 years 3 months ago, due steps by two to years 2, 4 and 6, then by
        // one to 7, 8 and 9 (still before now), then to 10, which is returned. As a do-while it
        // always takes one step.
        do {
            // Counts only the year fields, which is exact while steps keep the month and day; the
            // 6-month steps begin after 15 years.
            int years = due.get(Calendar.YEAR) - start.get(Calendar.YEAR);
            if (years < 6) {
                due.add(Calendar.YEAR, 2);
            } else if (years < 15) {
                due.add(Calendar.YEAR, 1);
            } else {
                due.add(Calendar.MONTH, 6);
            }
        } while (due.getTimeInMillis() < now);
        return formatDate(due.getTimeInMillis());
    }

    /**
     * 由上牌日期（秒）得到年检时间；0 表示没有上牌日期，返回空文字
     */
    public static String formatRegisterDate(long registerSeconds) {
        if (registerSeconds <= 0) {
            return "";
        }
        // Formats both dates to text and parses them back, so the calculation works on whole days
        // at local midnight.
        return calcYearExamineTime(formatDate(registerSeconds * 1000L), formatDate(System.currentTimeMillis()));
    }

    /**
     * 相对时间（两个参数都是秒），如 "刚刚"、"5分钟前"、"3小时前"、"2天前"，一周以上显示日期
     */
    public static String formatRelativeTime(long createSeconds, long nowSeconds) {
        // Worked cases: 59 gives 刚刚, 3599 gives 59分钟前, 90000 gives 1天前, and 604800 or more gives
        // the date; a negative difference (creation after now) also gives 刚刚.
        long diff = nowSeconds - createSeconds;
        if (diff < 60) {
            return "刚刚";
        } else if (diff < 3600) {
            return diff / 60 + "分钟前";
        } else if (diff < 86400) {
            return diff / 3600 + "小时前";
        } else if (diff < 7 * 86400) {
            return diff / 86400 + "天前";
        }
        return formatDate(createSeconds * 1000L);
    }
}
