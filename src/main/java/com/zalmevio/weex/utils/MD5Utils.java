/*
 * Computes MD5 digests of text or bytes and returns them as hex via HexUtils or as Base64; both
 * public methods share the private digest helper.
 */
package com.zalmevio.weex.utils;

import android.util.Base64;

import com.zalmevio.utils.HexUtils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 摘要
 */
public class MD5Utils {

    private static byte[] digest(byte[] data) {
        try {
            // A new MessageDigest is made per call, so concurrent callers share no state.
            return MessageDigest.getInstance("MD5").digest(data);
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform must supply MD5, so this path is not expected; it turns the
            // checked exception into an unchecked one.
            throw new IllegalStateException(e);
        }
    }

    /**
     * Lower-case hex MD5 of the UTF-8 bytes of text.
     */
    public static String MD5(String text) {
        return HexUtils.bytesToHex(digest(text.getBytes(StandardCharsets.UTF_8)));
    }

    /**
     * Base64 of the MD5 digest, the form of a Content-MD5 header.
     */
    public static String MD5AndBase64(byte[] data) {
        // NO_WRAP leaves out line breaks, so the 16-byte digest becomes one 24-character string.
        return Base64.encodeToString(digest(data), Base64.NO_WRAP);
    }
}
