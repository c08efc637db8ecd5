/*
 * Compresses and decompresses whole byte arrays in memory with the GZIP format, each call creating
 * and closing its own streams.
 */
package com.zalmevio.weex.utils;

import com.alibaba.sdk.android.oss.common.utils.IOUtils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

public class GZipUtils {

    /**
     * Closing the GZIP stream before toByteArray writes the trailer, so reading the buffer earlier
     * would give an incomplete archive.
     */
    public static byte[] compress(byte[] data) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream(data.length);
        GZIPOutputStream gzip = new GZIPOutputStream(out);
        gzip.write(data);
        gzip.close();
        byte[] result = out.toByteArray();
        out.close();
        return result;
    }


    /**
     * Reads the inflated stream to its end, so the whole result is held in memory.
     */
    public static byte[] decompress(byte[] data) throws IOException {
        ByteArrayInputStream in = new ByteArrayInputStream(data);
        GZIPInputStream gzip = new GZIPInputStream(in);
        byte[] result = IOUtils.readStreamAsBytesArray(gzip);
        gzip.close();
        in.close();
        return result;
    }
}
