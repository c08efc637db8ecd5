/*
 * Logs any object under the caller's tag, printing null as null.
 */
package com.zalmevio.log;

import android.util.Log;

/**
 * 带 tag 的日志，输出到 android.util.Log
 */
public class Logger {

    public static void log(String tag, Object message) {
        Log.i(tag, String.valueOf(message));
    }

    public static void debug(String tag, Object message) {
        Log.d(tag, String.valueOf(message));
    }
}
