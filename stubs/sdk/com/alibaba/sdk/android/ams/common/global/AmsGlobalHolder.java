package com.alibaba.sdk.android.ams.common.global;

import com.zalmevio.app.BaseApplication;

/**
 * Stand-in for the Aliyun push SDK's (AMS) AmsGlobalHolder: the package name of the running app.
 */
public class AmsGlobalHolder {

    public static String getPackageName() {
        return BaseApplication.getInstance().getPackageName();
    }
}
