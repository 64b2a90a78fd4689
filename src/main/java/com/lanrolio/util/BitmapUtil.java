/*
 * Encodes a bitmap under a byte cap, PNG first, then lossy JPEG.
 */
package com.lanrolio.util;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

public class BitmapUtil {

    /** 微信分享缩略图的上限 32KB */
    private static final int THUMB_MAX_BYTES = 32 * 1024;

    /**
     * 位图转字节数组（用作微信分享的缩略图 thumbData）：先按 PNG，超过 32KB 时改用 JPEG 逐步降低质量。
     * needRecycle 为 true 时回收原图
     */
    public static byte[] bmpToByteArray(Bitmap bmp, boolean needRecycle) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        bmp.compress(Bitmap.CompressFormat.PNG, 100, output);
        // Tries JPEG at 90, 80 and so on down to 20; the loop stops at the first result within
        // 32768 bytes, or after 20 even if the result is still larger.
        for (int quality = 90; output.size() > THUMB_MAX_BYTES && quality > 10; quality -= 10) {
            output.reset();
            bmp.compress(Bitmap.CompressFormat.JPEG, quality, output);
        }
        if (needRecycle) {
            bmp.recycle();
        }
        return output.toByteArray();
    }
}
