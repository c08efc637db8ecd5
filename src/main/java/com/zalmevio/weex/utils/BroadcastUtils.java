/*
 * Holds intent action strings; the unzip task in ZipUtils broadcasts UNZIP_SUCCESS when extraction
 * ends without error.
 */
package com.zalmevio.weex.utils;

public class BroadcastUtils {

    public static final String UNZIP_SUCCESS = "com.zalmevio.columbus.action.UNZIP_SUCCESS";
    public static final String WRITE_PERMISSION = "com.zalmevio.columbus.action.WRITE_PERMISSION";
}
