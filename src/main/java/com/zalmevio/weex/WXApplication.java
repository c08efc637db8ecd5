/*
 * Sets up the Weex engine when the app process starts. Weex is initialized with an HTTP adapter,
 * an image adapter and a URI adapter, and the app's modules and components are registered under
 * the names Weex pages use. The hot-update cache is then pointed at an update source that matches
 * the current Weex domain. One receiver passes the download-complete, unzip and write-permission
 * broadcasts to WXCacheManager. The first permission broadcast is sent only after that receiver is
 * registered.
 */
package com.zalmevio.weex;

import android.Manifest;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.content.ContextCompat;

import com.taobao.weex.InitConfig;
import com.taobao.weex.WXSDKEngine;
import com.zalmevio.app.BaseApplication;
import com.zalmevio.debug.DomainModel;
import com.zalmevio.shangyantong.api.ApiUrls;
import com.zalmevio.shangyantong.api.DomainConfig;
import com.zalmevio.shangyantong.weex.component.WXLoading;
import com.zalmevio.shangyantong.weex.module.InfoModule;
import com.zalmevio.shangyantong.weex.module.PayModule;
import com.zalmevio.shangyantong.weex.module.SYTModalUIModule;
import com.zalmevio.shangyantong.weex.module.SYTNavigatorModule;
import com.zalmevio.shangyantong.weex.module.SYTNetworkModule;
import com.zalmevio.shangyantong.weex.module.SYTPickersModule;
import com.zalmevio.shangyantong.weex.module.UIComponentModule;
import com.zalmevio.titlebar.AppContext2;
import com.zalmevio.weex.adapter.CacheHttpAdapter;
import com.zalmevio.weex.adapter.CacheUriAdapter;
import com.zalmevio.weex.adapter.ImageAdapter;
import com.zalmevio.weex.adapter.WXCacheManager;
import com.zalmevio.weex.component.QCInput;
import com.zalmevio.weex.component.QCSwitch;
import com.zalmevio.weex.module.EventBusModule;
import com.zalmevio.weex.utils.BroadcastUtils;

/**
 * 应用对象（同一个实例，见 shangyantong.app.AppContext）：启动时初始化 Weex，注册模块、组件和热更新广播
 */
public class WXApplication extends AppContext2 {

    /**
     * Weex 热更新包是否已更新
     */
    public boolean isUpdated;

    /**
     * Casts the shared BaseApplication instance, so it only works while the running application
     * object is a WXApplication.
     */
    public static WXApplication getInstance() {
        return (WXApplication) BaseApplication.getInstance();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Runs after the base class's onCreate, so Weex starts on an application whose own setup
        // has finished.
        initWeex();
    }

    private void initWeex() {
        // The HTTP adapter gets a listener rather than a fixed URL, and the listener returns
        // ApiUrls.weexDomain when it is called, so a domain changed after startup is seen by the
        // adapter.
        WXSDKEngine.initialize(this, new InitConfig.Builder()
                .setHttpAdapter(new CacheHttpAdapter(new CacheHttpAdapter.OnWeexDomainChangeListener() {
                    @Override
                    public DomainModel getUrl() {
                        return ApiUrls.weexDomain;
                    }
                }))
                .setImgAdapter(new ImageAdapter())
                .setURIAdapter(new CacheUriAdapter())
                .build());
        // Each name is the one a Weex page asks for in JavaScript, so renaming an entry breaks
        // every page that uses the old name.
        WXSDKEngine.registerModule("navigator", SYTNavigatorModule.class);
        WXSDKEngine.registerModule("modal", SYTModalUIModule.class);
        WXSDKEngine.registerModule("network", SYTNetworkModule.class);
        WXSDKEngine.registerModule("eventBus", EventBusModule.class);
        WXSDKEngine.registerModule("info", InfoModule.class);
        WXSDKEngine.registerModule("pay", PayModule.class);
        WXSDKEngine.registerModule("pickers", SYTPickersModule.class);
        WXSDKEngine.registerModule("uiComponent", UIComponentModule.class);
        // Component names are the tags used in Weex templates, for example qc-input.
        WXSDKEngine.registerComponent("wx-loading", WXLoading.class);
        WXSDKEngine.registerComponent("qc-input", QCInput.class);
        WXSDKEngine.registerComponent("qc-switch", QCSwitch.class);

        // The update source follows the Weex domain, as DebugActivity sets it when the domain changes.
        WXCacheManager.getInstance().setHotUpdateUrl("线上".equals(ApiUrls.weexDomain.title)
                ? DomainConfig.getDefaultUpdateDomain().url : DomainConfig.getTestUpdateDomain().url);
        // One filter takes the system download-complete action and both actions defined in
        // BroadcastUtils, so a single receiver drives all three hot-update steps.
        IntentFilter filter = new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
        filter.addAction(BroadcastUtils.UNZIP_SUCCESS);
        filter.addAction(BroadcastUtils.WRITE_PERMISSION);
        BroadcastReceiver receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // The intent is handed on unchanged, and WXCacheManager chooses what to do from
                // its action.
                WXCacheManager.getInstance().handleReceivedBroadcast(intent);
            }
        };
        // The flag argument of registerReceiver exists from API 33, and RECEIVER_EXPORTED lets
        // broadcasts sent by other apps, such as the system download service, reach this receiver;
        // older versions take the two-argument form.
        if (Build.VERSION.SDK_INT >= 33) {
            registerReceiver(receiver, filter, Context.RECEIVER_EXPORTED);
        } else {
            registerReceiver(receiver, filter);
        }
        // Sent only after registration so that the receiver above receives this first report.
        notifyWritePermission();
    }

    /**
     * 告知热更新是否可写存储；可写时开始检查更新
     */
    public void notifyWritePermission() {
        // setPackage keeps the broadcast inside this app, and "isGranted" carries the current
        // WRITE_EXTERNAL_STORAGE grant; because the method is public, it can be called again later
        // to report a changed grant.
        Intent intent = new Intent(BroadcastUtils.WRITE_PERMISSION);
        intent.setPackage(getPackageName());
        intent.putExtra("isGranted", ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED);
        sendBroadcast(intent);
    }
}
