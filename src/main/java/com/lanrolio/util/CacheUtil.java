/*
 * Measures and empties the app's internal cache directory and, only while external storage is
 * mounted, the external one too. Both paths recurse through the tree; sizes are summed in bytes
 * and turned into a megabyte string.
 */
package com.lanrolio.util;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.math.BigDecimal;

/**
 * 应用缓存目录（内部缓存和外部缓存）的大小统计与清除
 */
public class CacheUtil {

    /**
     * 缓存总大小，如 "1.23MB"、"0MB"
     */
    public static String getTotalCacheSize(Context context) throws Exception {
        long size = getFolderSize(context.getCacheDir());
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            size += getFolderSize(context.getExternalCacheDir());
        }
        return formatSize(size);
    }

    public static void clearAllCache(Context context) {
        deleteContents(context.getCacheDir());
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            deleteContents(context.getExternalCacheDir());
        }
    }

    private static long getFolderSize(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += getFolderSize(child);
            }
        }
        return size;
    }

    /**
     * 删除目录里的内容，目录本身保留
     */
    private static void deleteContents(File dir) {
        // Plain files return here and are removed by the caller's delete, so children go before
        // their directory, which must be empty for File.delete to succeed.
        if (dir == null || !dir.isDirectory()) {
            return;
        }
        File[] children = dir.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteContents(child);
                child.delete();
            }
        }
    }

    private static String formatSize(long bytes) {
        // Divides by 1048576 to two places, rounding half up: 1290000 bytes gives 1.23, and
        // anything under 5243 bytes rounds to 0.00.
        BigDecimal mb = new BigDecimal(bytes).divide(new BigDecimal(1024 * 1024), 2, BigDecimal.ROUND_HALF_UP);
        if (mb.signum() == 0) {
            return "0MB";
        }
        // toPlainString avoids exponent form, since 100.00 stripped becomes 1E+2 but prints as
        // "100".
        return mb.stripTrailingZeros().toPlainString() + "MB";
    }
}
