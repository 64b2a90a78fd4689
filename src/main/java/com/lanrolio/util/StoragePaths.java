/*
 * Fixes cache paths once, at class load. cacheDir is the app's external cache directory or, when
 * that is null, the external storage root, ending in the file separator either way.
 */
package com.lanrolio.util;

import android.os.Environment;

import com.lanrolio.activity.app.MyApplication;

import java.io.File;

public class StoragePaths {

    public final static String fileSeparator = System.getProperty("file.separator");
    public final static String lineSeparator = System.getProperty("line.separator");

    public static String cacheDir;

    static {
        File file = MyApplication.getAppContext().getExternalCacheDir();
        if (file != null) {
            cacheDir = file.getAbsolutePath() + fileSeparator;
        } else {
            cacheDir = Environment.getExternalStorageDirectory().getAbsolutePath() + fileSeparator;

        }
    }
    /**
     * Placed after the static block, so cacheDir is already set; textual order drives static
     * initialization.
     */
    public final static String installApkPath = cacheDir + "test_install.apk";
    public final static String CACHE_DIR = cacheDir;




}
