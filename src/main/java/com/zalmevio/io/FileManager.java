/*
 * Chooses where the app keeps cache files, preferring external storage while it is mounted, and
 * checks free space before a write.
 */
package com.zalmevio.io;

import android.content.Context;
import android.os.Environment;

import java.io.File;

/**
 * 缓存目录与可用空间
 */
public class FileManager {

    /**
     * The external cache dir when external storage is mounted, else the internal cache dir, with
     * uniqueName appended.
     */
    public static File getDiskCacheDir(Context context, String uniqueName) {
        File cacheDir = null;
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            cacheDir = context.getExternalCacheDir();
        }
        // Also covers mounted storage whose external cache dir still comes back null.
        if (cacheDir == null) {
            cacheDir = context.getCacheDir();
        }
        return new File(cacheDir, uniqueName);
    }

    public static boolean hasUsableSpace(String path, long bytes) {
        // A path that names no partition reports 0 usable bytes, so it passes only when bytes is 0
        // or less.
        return new File(path).getUsableSpace() >= bytes;
    }
}
