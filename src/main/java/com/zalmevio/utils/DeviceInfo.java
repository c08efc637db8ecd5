/*
 * Static reads of this process's memory use and of fixed device fields from Build. Nothing is
 * cached, so each call reads the current value.
 */
package com.zalmevio.utils;

import android.content.Context;
import android.os.Build;
import android.os.Debug;

/**
 * 设备与系统信息
 */
public class DeviceInfo {

    /**
     * Memory used by this process (total PSS), in KB.
     */
    public static int getUsedMemory(Context context) {
        Debug.MemoryInfo memoryInfo = new Debug.MemoryInfo();
        // Fills memoryInfo for the calling process.
        Debug.getMemoryInfo(memoryInfo);
        return memoryInfo.getTotalPss();
    }

    public static int getSdkVersion() {
        return Build.VERSION.SDK_INT;
    }

    public static String getDeviceModel() {
        return Build.MODEL;
    }

    public static String getSystemVersion() {
        return Build.VERSION.RELEASE;
    }

    @SuppressWarnings("deprecation")
    public static String getSerialNumber() {
        return Build.SERIAL;
    }
}
