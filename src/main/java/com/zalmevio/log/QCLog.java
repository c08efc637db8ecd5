/*
 * Sends debug messages to AppLogger's fixed tag.
 */
package com.zalmevio.log;

/**
 * 调试日志，转到 AppLogger
 */
public class QCLog {

    public static void debug(String message) {
        AppLogger.debug(message);
    }
}
