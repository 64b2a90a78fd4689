/*
 * Reads and writes whole text files and reports external storage's mount state, root path and free
 * space. writeFile checks the content's byte length against getAvailableSize, which relies on
 * isSdCardMounted and getSdCardPath, and returns silently when space falls short. readFile joins a
 * file's lines into one string.
 */
package com.lanrolio.util;

import android.os.Environment;
import android.os.StatFs;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class FileUtil {
    /**
     * 写入文件到sdcard
     *
     * @param folder  要写入的文件夹
     * @param path    文件的绝对路径
     * @param content 文件内容
     */
    public static void writeFile(String folder, String path, String content) {
        // getAvailableSize returns 0 when storage isn't mounted, so any non-empty content is
        // dropped then; empty content still goes on, since 0 < 0 is false.
        long sdSize = getAvailableSize();
        if (sdSize < content.getBytes().length) {
            return;
        }
        // mkdir makes only the last level of folder. path is written whether or not it lies inside
        // folder, and failures are printed, not thrown.
        File file = new File(folder);
        if (!file.exists()) {
            file.mkdir();
        }
        FileOutputStream outStream = null;
        try {
            // false opens in overwrite mode, replacing any old contents.
            outStream = new FileOutputStream(path, false);
            outStream.write(content.getBytes());
            outStream.flush();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (outStream != null) {
                try {
                    outStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 根据文件路径读取文件内容
     *
     * @param filePath 文件路径
     * @return 文件内容
     */
    public static String readFile(String filePath) {
        // Starts empty and stays so when the path is a directory or can't be opened; on a read
        // error partway it keeps the lines read so far. Each line gets "\n", so "a\r\nb" comes
        // back as "a\nb\n".
        String str = "";
        File file = new File(filePath);
        // 如果path是传递过来的参数，可以做一个非目录的判断
        if (!file.isDirectory()) {
            InputStream input = null;
            try {
                input = new FileInputStream(file);
                if (input != null) {
                    InputStreamReader inputReader = new InputStreamReader(input);
                    BufferedReader buffReader = new BufferedReader(inputReader);
                    String line = "";
                    // 分行读取
                    while ((line = buffReader.readLine()) != null) {
                        str += line + "\n";
                    }
                    input.close();
                }
            } catch (IOException e) {
            } finally {
                if (input != null) {
                    try {
                        input.close();
                    } catch (IOException e) {
                    }
                }
            }
        }
        return str;
    }

    /**
     * 判断sdcard是否被挂载
     */
    public static boolean isSdCardMounted() {
        return Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED);
    }

    /**
     * 获取sdcard路径
     *
     * @return sdcard路径，以分隔符结尾
     */
    public static String getSdCardPath() {
        return Environment.getExternalStorageDirectory().getAbsolutePath()
                + File.separator;
    }

    /**
     * 获取sdcard可用空间大小
     *
     * @return 可用字节数，未挂载时为0
     */
    @SuppressWarnings("deprecation")
    public static long getAvailableSize() {
        // With 4096-byte blocks and 1000 available, the result is (1000 − 4) × 4096 = 4,079,616
        // bytes. Under 4 available blocks it turns negative, which makes writeFile skip any
        // content.
        if (isSdCardMounted()) {
            // 取得sdcard文件路径
            StatFs statFs = new StatFs(getSdCardPath());
            // 获取block的SIZE
            long sBlockSize = statFs.getBlockSize();
            // 获取BLOCK数量
            long sBlockCount = statFs.getAvailableBlocks();
            // 空闲的Bytes，预留4个block
            return (sBlockCount - 4) * sBlockSize;
        }
        return 0;
    }
}
