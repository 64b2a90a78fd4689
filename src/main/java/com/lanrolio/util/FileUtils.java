package com.lanrolio.util;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.provider.OpenableColumns;
import android.webkit.MimeTypeMap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Turns a Uri into a readable File. File Uris map straight to their path. Content Uris first try
 * the media store's DATA path; otherwise they are copied into the app cache directory under their
 * display name or a generated one. Returns null when the stream cannot be opened or copying fails.
 */
public class FileUtils {

    /**
     * Uri 转文件：file:// 直接取路径；content:// 先查媒体库的文件路径，取不到或不可读时复制到缓存目录（保留扩展名）。
     * 失败返回 null
     */
    public static File getFileFromUri(Uri uri, Context context) {
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            return new File(uri.getPath());
        }
        ContentResolver resolver = context.getContentResolver();
        String name = null;
        Cursor cursor = resolver.query(uri, null, null, null, null);
        if (cursor != null) {
            try {
                if (cursor.moveToFirst()) {
                    int dataIndex = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
                    if (dataIndex >= 0 && cursor.getString(dataIndex) != null) {
                        File file = new File(cursor.getString(dataIndex));
                        // A DATA path is used only when it is readable; otherwise the code falls
                        // through to copying.
                        if (file.canRead()) {
                            return file;
                        }
                    }
                    int nameIndex = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME);
                    if (nameIndex >= 0) {
                        name = cursor.getString(nameIndex);
                        if (name != null) {
                            // Keeps only the last path segment, so the copy lands directly in the
                            // cache directory.
                            name = new File(name).getName();
                        }
                    }
                }
            } finally {
                cursor.close();
            }
        }
        // Example: with no usable name and type image/png, the name is image_<millis>.png; an
        // unknown type gives .jpg.
        if (name == null || !name.contains(".") || name.equals("..")) {
            String extension = MimeTypeMap.getSingleton().getExtensionFromMimeType(resolver.getType(uri));
            name = "image_" + System.currentTimeMillis() + "." + (extension == null ? "jpg" : extension);
        }
        // A later Uri with the same display name overwrites this file, since FileOutputStream
        // truncates it.
        File file = new File(context.getCacheDir(), name);
        InputStream in = null;
        OutputStream out = null;
        try {
            in = resolver.openInputStream(uri);
            // openInputStream can return null, which counts as failure here.
            if (in == null) {
                return null;
            }
            out = new FileOutputStream(file);
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            return file;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            try {
                if (in != null) in.close();
                if (out != null) out.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
