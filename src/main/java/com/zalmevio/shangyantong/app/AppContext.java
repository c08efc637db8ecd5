/*
 * Application object that installs crash handling at start and then reapplies the stored debug
 * settings: the page cache switch, the debug screen to launch, console logging and the domain
 * title on the floating debug view. The static accessors all cast the base application singleton
 * to this class.
 */
package com.zalmevio.shangyantong.app;

import com.zalmevio.app.BaseApplication;
import com.zalmevio.debug.DebugManager;
import com.zalmevio.log.analysis.AnalysisLogger;
import com.zalmevio.log.crash.CrashHandler;
import com.zalmevio.shangyantong.activity.DebugActivity;
import com.zalmevio.shangyantong.api.ApiUrls;
import com.zalmevio.utils.PreferenceUtils;
import com.zalmevio.weex.WXApplication;
import com.zalmevio.weex.adapter.CacheHttpAdapter;

/**
 * 应用的 Application；BaseApplication、AppContext2、WXApplication 的 getInstance 都返回这一个实例
 */
public class AppContext extends WXApplication {

    /**
     * 推送服务分配的设备号
     */
    public String pushDeviceId;

    @Override
    public void onCreate() {
        super.onCreate();
        CrashHandler.install(this);
        // The debug switches stored by DebugActivity take effect again at each start.
        CacheHttpAdapter.setCacheEnable(PreferenceUtils.getBoolean(this, "WEEX_CACHE", true));
        // The launch screen is set before restoreState, and the logging flag is read only after
        // restoreState has brought the console state back.
        DebugManager.getInstance().setLaunchActivity(DebugActivity.class);
        DebugManager.getInstance().restoreState();
        AnalysisLogger.setEnabled(DebugManager.getInstance().isConsoleEnabled());
        // No floating view may exist, so the title is set only when there is one.
        if (DebugManager.getInstance().getFloatView() != null) {
            DebugManager.getInstance().getFloatView().setDomainTitle(ApiUrls.apiDomain.title);
        }
    }

    public static AppContext getInstance() {
        // Throws ClassCastException if the running application is not an AppContext; getApp and
        // getContext are other names for this call.
        return (AppContext) BaseApplication.getInstance();
    }

    public static AppContext getApp() {
        return getInstance();
    }

    public static AppContext getContext() {
        return getInstance();
    }
}
