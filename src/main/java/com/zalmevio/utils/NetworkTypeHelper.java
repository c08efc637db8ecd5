/*
 * Turns the active network into a short display name: a no-network text, "WIFI", or the type name
 * with the subtype in brackets.
 */
package com.zalmevio.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 当前网络类型名称
 */
public class NetworkTypeHelper {

    @SuppressWarnings("deprecation")
    public static String getNetworkName(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing ConnectivityManager counts the same as having no network.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return "无网络";
        }
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return "WIFI";
        }
        String subtype = info.getSubtypeName();
        // For example, a mobile link with subtype LTE gives "MOBILE(LTE)". An empty subtype leaves
        // just "MOBILE".
        return subtype == null || subtype.length() == 0 ? info.getTypeName() : info.getTypeName() + "(" + subtype + ")";
    }
}
