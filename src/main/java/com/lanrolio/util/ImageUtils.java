/*
 * Bitmap helpers that decode a local image at reduced size, write a bitmap to a file and copy out
 * a sub-rectangle; the methods share no state.
 */
package com.lanrolio.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class ImageUtils {

    /** 车源图片的标准宽度，解码时不缩到比它更小 */
    private static final int MIN_WIDTH = 1200;

    /**
     * 解码本地图片；大图按 2 的倍数缩小解码，宽度仍不小于 1200px
     */
    public static Bitmap decodeFile(File file) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass reads only the width and height into options and allocates no pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getAbsolutePath(), options);
        int sampleSize = 1;
        // Doubles the sample size while the halved width would still be at least 1200px. For width
        // 5000: 2500 passes, giving 2, then 1250 passes, giving 4, then 625 fails, so the decoded
        // width is about 1250. Any image narrower than 2400px decodes at full size.
        while (options.outWidth / (sampleSize * 2) >= MIN_WIDTH) {
            sampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        return BitmapFactory.decodeFile(file.getAbsolutePath(), options);
    }

    /**
     * 保存图片到 path，成功返回 true
     */
    public static boolean saveBitmap(Bitmap bitmap, String path, Bitmap.CompressFormat format) {
        File file = new File(path);
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            // The result of compress is returned, so false can come from compress itself as well
            // as from an IOException.
            boolean saved = bitmap.compress(format, 100, out);
            out.flush();
            return saved;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 截取 src 中从 (x, y) 起宽 width 高 height 的部分
     */
    public static Bitmap clipBitmap(Bitmap src, int x, int y, int width, int height) {
        return Bitmap.createBitmap(src, x, y, width, height);
    }
}
