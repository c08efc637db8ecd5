// Stand-in for the Weex Android SDK (com.taobao.weex), which no registry serves: runnables that log instead of crashing.
package com.taobao.weex.common;

import com.taobao.weex.utils.WXLogUtils;

public class WXThread {
    public static Runnable secure(final Runnable runnable) {
        return new Runnable() {
            @Override
            public void run() {
                try {
                    runnable.run();
                } catch (Throwable e) {
                    WXLogUtils.e("WXThread task failed", e);
                }
            }
        };
    }
}
