/*
 * Logs at several levels under one fixed tag. String.valueOf turns a null message into the text
 * null, so logging never throws on it.
 */
package com.zalmevio.log;

import android.util.Log;

/**
 * 应用日志，输出到 android.util.Log
 */
public class AppLogger {

    private static final String TAG = "AppLogger";

    public static void log(String message) {
        Log.i(TAG, String.valueOf(message));
    }

    public static void debug(String message) {
        Log.d(TAG, String.valueOf(message));
    }

    public static void debug(String tag, String message) {
        Log.d(tag, String.valueOf(message));
    }

    public static void warn(String message) {
        Log.w(TAG, String.valueOf(message));
    }

    public static void e(String message) {
        error(message);
    }

    public static void error(String message) {
        Log.e(TAG, String.valueOf(message));
    }
}
