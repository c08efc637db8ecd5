/*
 * Static checks of the running SDK level against fixed Android version codes.
 */
package com.zalmevio.utils;

import android.os.Build;

/**
 * 系统版本判断
 */
public class DeviceUtils {

    /**
     * TYPE_TOAST windows need no overlay permission from KitKat up to Android 7.0.
     */
    public static boolean useToastWindow() {
        // KITKAT is 19 and N_MR1 is 25, so SDK 24 gives true while 18 and 25 give false.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT
                && Build.VERSION.SDK_INT < Build.VERSION_CODES.N_MR1;
    }

    public static boolean hasKitKat() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;
    }

    public static boolean hasHoneycombMR1() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR1;
    }
}
