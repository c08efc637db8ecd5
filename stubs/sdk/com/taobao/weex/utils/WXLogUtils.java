// Stand-in for the Weex Android SDK (com.taobao.weex), which no registry serves: logging.
package com.taobao.weex.utils;

import android.util.Log;

public class WXLogUtils {
    public static void e(String msg, Throwable e) {
        Log.e("weex", msg, e);
    }
}
