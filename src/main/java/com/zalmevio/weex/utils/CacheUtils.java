/*
 * Deletes the file at a path; returns false when it is missing or cannot be deleted.
 */
package com.zalmevio.weex.utils;

import java.io.File;

/**
 * 清理已下载的 JS 包文件
 */
public class CacheUtils {

    public static boolean clearJsFile(String path) {
        File file = new File(path);
        return file.exists() && file.delete();
    }
}
