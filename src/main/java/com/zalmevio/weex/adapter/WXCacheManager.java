/*
 * Process-wide entry point for bundle hot updates. It holds one WXCacheHandler and forwards URL
 * setup, update requests and broadcasts to it; clearCache also wipes the JS file cache and the
 * installed-version record.
 */
package com.zalmevio.weex.adapter;

import android.content.Intent;

import com.zalmevio.titlebar.AppContext2;
import com.zalmevio.utils.PreferenceUtils;
import com.zalmevio.weex.WXApplication;

/**
 * bundle 更新manager
 */
public class WXCacheManager {
    private String appKey = "";
    private WXCacheHandler cacheHandler = new WXCacheHandler();

    // 单例对象
    private static class SingletonHolder {
        /**
         * Holder-class singleton: created on the first getInstance call, and JVM class
         * initialization makes it a single instance.
         */
        private static final WXCacheManager instance = new WXCacheManager();
    }

    private WXCacheManager() {

    }


    /**
     * @return the shared WXCacheManager
     */
    public static WXCacheManager getInstance() {
        return SingletonHolder.instance;
    }

    /**
     * 清除JS文件缓存
     */
    public void clearCache(){
        WXJSFileCache.getInstance().clear();
        ((WXApplication)WXApplication.getInstance()).isUpdated = false; // 清除缓存后，设置更新状态为false
        // With "hot_update_json" empty, the next sendHotUpdateRequest reports an empty module set;
        // "expected_update_json" is left as it is.
        PreferenceUtils.putString(AppContext2.getInstance(), "hot_update_json", ""); // 清除已更新信息
    }

    public String getAppKey() {
        return this.appKey;
    }

    public String getHotUpdateUrl(){
        return cacheHandler.getHotUpdateUrl();
    }

    public void handleReceivedBroadcast(Intent intent){
        cacheHandler.handleReceivedBroadcast(intent);
    }

    /**
     * The key is only stored here and returned by getAppKey.
     */
    public void init(String appKey) {
        this.appKey = appKey;
    }

    public void requestHotUpdate(){
        cacheHandler.sendHotUpdateRequest();
    }

    public void setHotUpdateUrl(String url){
        cacheHandler.setHotUpdateUrl(url);
    }
}
