package com.zalmevio.weex;

import com.zalmevio.app.BaseApplication;
import com.zalmevio.titlebar.AppContext2;

/**
 * 应用对象（同一个实例，见 shangyantong.app.AppContext）
 */
public class WXApplication extends AppContext2 {

    /**
     * Weex 热更新包是否已更新
     */
    public boolean isUpdated;

    public static WXApplication getInstance() {
        return (WXApplication) BaseApplication.getInstance();
    }
}
