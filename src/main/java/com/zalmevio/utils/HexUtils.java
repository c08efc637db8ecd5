/*
 * Lowercase hex encoding that turns each byte into two characters.
 */
package com.zalmevio.utils;

/**
 * 字节数组转十六进制字符串
 */
public class HexUtils {

    private static final char[] HEX_DIGITS = "0123456789abcdef".toCharArray();

    public static String bytesToHex(byte[] bytes) {
        char[] chars = new char[bytes.length * 2];
        for (int i = 0; i < bytes.length; i++) {
            // Masking makes negative bytes 0 to 255, so -1 becomes 255 and gives "ff". Without the
            // mask, v >>> 4 would index past the table. An empty array gives "".
            int v = bytes[i] & 0xFF;
            chars[i * 2] = HEX_DIGITS[v >>> 4];
            chars[i * 2 + 1] = HEX_DIGITS[v & 0x0F];
        }
        return new String(chars);
    }
}
