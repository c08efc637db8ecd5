// Stand-in for the Weex Android SDK (com.taobao.weex), which no registry serves: holds the live instances and the adapters,
// and carries module callbacks back to the instance (the script side).
package com.taobao.weex;

import android.os.Handler;
import android.os.Looper;

import com.taobao.weex.adapter.DefaultUriAdapter;
import com.taobao.weex.adapter.DefaultWXHttpAdapter;
import com.taobao.weex.adapter.IWXHttpAdapter;
import com.taobao.weex.adapter.IWXImgLoaderAdapter;
import com.taobao.weex.adapter.URIAdapter;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class WXSDKManager {
    private static final WXSDKManager instance = new WXSDKManager();
    private final Map<String, WXSDKInstance> instances = new ConcurrentHashMap<>();
    private InitConfig config = new InitConfig();

    public static WXSDKManager getInstance() {
        return instance;
    }

    void setInitConfig(InitConfig config) {
        this.config = config;
    }

    void addInstance(WXSDKInstance sdkInstance) {
        instances.put(sdkInstance.getInstanceId(), sdkInstance);
    }

    void removeInstance(String instanceId) {
        instances.remove(instanceId);
    }

    public WXSDKInstance getSDKInstance(String instanceId) {
        return instanceId == null ? null : instances.get(instanceId);
    }

    /** Hands data to the script callback callbackId of the instance; dropped when the instance is gone. */
    public void callback(String instanceId, String callbackId, Object data, boolean keepAlive) {
        WXSDKInstance sdkInstance = getSDKInstance(instanceId);
        if (sdkInstance != null) {
            sdkInstance.deliverCallback(callbackId, data, keepAlive);
        }
    }

    public void postOnUiThread(Runnable runnable, long delayMillis) {
        new Handler(Looper.getMainLooper()).postDelayed(runnable, delayMillis);
    }

    public IWXHttpAdapter getIWXHttpAdapter() {
        if (config.httpAdapter == null) {
            config.httpAdapter = new DefaultWXHttpAdapter();
        }
        return config.httpAdapter;
    }

    public IWXImgLoaderAdapter getIWXImgLoaderAdapter() {
        return config.imgAdapter;
    }

    public URIAdapter getURIAdapter() {
        if (config.uriAdapter == null) {
            config.uriAdapter = new DefaultUriAdapter();
        }
        return config.uriAdapter;
    }
}
