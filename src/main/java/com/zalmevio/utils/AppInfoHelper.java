/*
 * Reads the version name, app name and debuggable flag from the given Context.
 */
package com.zalmevio.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

/**
 * 应用版本、名称等信息
 */
public class AppInfoHelper {

    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // An empty string is returned when the package cannot be found.
            return "";
        }
    }

    /**
     * The app name is the last segment of the package name, e.g. "sytlilly" for
     * com.zalmevio.sytlilly.
     */
    public static String getAppName(Context context) {
        String packageName = context.getPackageName();
        // A package name with no dot has lastIndexOf -1, so the whole name is returned.
        return packageName.substring(packageName.lastIndexOf('.') + 1);
    }

    public static boolean isDebuggable(Context context) {
        return (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }
}
