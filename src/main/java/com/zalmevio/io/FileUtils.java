/*
 * Thin path helpers over java.io.File. getParentPath gives null for a bare name, and isFileExists
 * is false for null or empty paths.
 */
package com.zalmevio.io;

import java.io.File;

/**
 * 文件路径工具
 */
public class FileUtils {

    public static String getFileName(String path) {
        return new File(path).getName();
    }

    public static String getParentPath(String path) {
        return new File(path).getParent();
    }

    public static boolean isFileExists(String path) {
        return path != null && path.length() > 0 && new File(path).exists();
    }
}
