/*
 * Produces lowercase hex digests of a string's UTF-8 bytes. md5 builds the hex inline, while sha1
 * hands the bytes to bytesToHex. Both return null if the digest algorithm is unavailable.
 */
package com.lanrolio.util;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class HashUtil {

    /**
     * 利用java原生的摘要实现MD5加密
     * @param str
     *            需要加密的内容
     * @return 产生的MD5摘要值
     */
    public static String md5(String str) {
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            try {
                // A null str throws NullPointerException here, before any digest is taken.
                digest.update(str.getBytes("UTF-8"));
            } catch (UnsupportedEncodingException e) {
                // Reached only if the runtime lacks UTF-8; the platform default charset is then
                // used, which can give a different digest for non-ASCII text.
                digest.update(str.getBytes());
            }
            byte messageDigest[] = digest.digest();
            // Create Hex String
            StringBuffer hexString = new StringBuffer("");
            for (int i = 0; i < messageDigest.length; i++) {
                int value = messageDigest[i];
                // Java bytes are signed, so 0xAB arrives as -85; adding 256 gives 171, which
                // toHexString prints as "ab".
                if (value < 0) {
                    value = value + 256;
                }
                String token = Integer.toHexString(value);
                // Values below 16 print as one digit, so a zero is prefixed: 10 becomes "0a",
                // keeping every byte two characters wide and the MD5 result 32 long.
                if (value < 16) {
                    hexString.append("0");
                }
                hexString.append(token);
            }
            return hexString.toString();

        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 利用java原生的摘要实现SHA1加密
     *
     * @param str
     *            需要加密的内容
     * @return 产生的SHA1摘要值
     */
    public static String sha1 (String str) {
        try {
            MessageDigest digest = MessageDigest.getInstance("SHA-1");
            try {
                digest.update(str.getBytes("UTF-8"));
            } catch (UnsupportedEncodingException e) {
                digest.update(str.getBytes());
            }
            byte messageDigest[] = digest.digest();

            String sha1 = bytesToHex(messageDigest);
            return bytesToHex(messageDigest);

        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return null;
    }
    /**
     *  字节数字转换成16进制字符串
     * @param bytes 字节数组
     * @return 16进制字符串
     */
    public static String bytesToHex(byte[] bytes) {
        String result = "";
        for (int i = 0; i < bytes.length; i++) {
            // & 0xFF does the same unsigned conversion as md5's +256: -1 becomes 255, printed
            // "ff". Padding then gives 40 characters for SHA-1's 20 bytes.
            String hexString = Integer.toHexString(bytes[i] & 0xFF);
            if (hexString.length() == 1) {
                result = result+"0";
            }
            result = result+hexString;
        }
        return result;
    }
}
