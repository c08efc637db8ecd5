/*
 * Serves Weex bundle requests from the JS file cache first and writes fresh 200 responses back
 * into it. sendRequest splits a relative "module/file" URL into modelName and fileName, looks up
 * that module's expected version in the "expected_update_json" preference, and builds a cache key.
 * On a hit it answers at once with a made-up 200 response. On a miss getUrl builds the full URL
 * from the domain the listener supplies, and CacheResponseListener stores the downloaded body
 * under the same key. sendRequest must set modelName and fileName before getUrl reads them.
 */
package com.zalmevio.weex.adapter;

import android.Manifest;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.zalmevio.datamodel.JsonHelper;
import com.zalmevio.debug.DomainModel;
import com.zalmevio.debug.DomainType;
import com.zalmevio.titlebar.AppContext2;
import com.zalmevio.utils.PreferenceUtils;
import com.zalmevio.weex.model.WXCacheModel;
import com.taobao.weex.adapter.DefaultWXHttpAdapter;
import com.taobao.weex.adapter.IWXHttpAdapter;
import com.taobao.weex.common.WXRequest;
import com.taobao.weex.common.WXResponse;

import java.util.List;
import java.util.Map;

/**
 * main bundle cache http adapter
 */
public class CacheHttpAdapter extends DefaultWXHttpAdapter {
    
    private WXJSFileCache jsFileCache = WXJSFileCache.getInstance(); // main bundle cache
    /**
     * Parts of the most recent relative request URL, written by sendRequest and read later by
     * getUrl for the same request.
     */
    private String modelName = "";
    private String fileName = "";
    private String expectedVersion = "";
    private OnWeexDomainChangeListener listener;
    /**
     * Static, so one switch covers every instance; it gates both the cache lookup in sendRequest
     * and the cache write in CacheResponseListener.
     */
    private static boolean cacheEnable = true;
    
    /**
     * Wraps the caller's listener but forwards only onHttpFinish; start, progress and header
     * callbacks are dropped here.
     */
    class CacheResponseListener implements IWXHttpAdapter.OnHttpListener {
        private IWXHttpAdapter.OnHttpListener listener;
        private String url;
        private String cacheKey;
        
        public CacheResponseListener(String url, String cacheKey, IWXHttpAdapter.OnHttpListener listener) {
            this.url = url;
            this.cacheKey = cacheKey;
            this.listener = listener;
        }
        
        

        @Override
        public void onHttpStart() {

        }

        @Override
        public void onHttpUploadProgress(int uploadProgress) {

        }

        @Override
        public void onHeadersReceived(int statusCode, Map<String, List<String>> headers) {

        }

        /**
         * Stores the body only when caching is on, the status is exactly "200" and a body exists.
         * It always forwards the response afterwards, including null or failed ones.
         */
        @Override
        public void onHttpFinish(WXResponse response) {
            // 本地禁用缓存，或者OSS文件更新，则资源不存入缓存
            if(cacheEnable && response != null && response.originalData !=null
                    && TextUtils.equals("200",response.statusCode) && url.split("/").length >= 2) {
                // new String(bytes) decodes with the platform default charset, and sendRequest's
                // getBytes re-encodes with the same charset on a hit.
                jsFileCache.put(cacheKey, new String(response.originalData));
            }
            if(listener != null) {
                listener.onHttpFinish(response);
            }
        }

        @Override
        public void onHttpResponseProgress(int loadedLength) {

        }
        
        
    }

    /**
     *
     * real domain change listener
     */
    public interface OnWeexDomainChangeListener{
        public DomainModel getUrl();
    }

    public CacheHttpAdapter(OnWeexDomainChangeListener listener){
        this.listener = listener;
    }

    private String getUrl(WXRequest request) {
        String url = request.url;
        if (url.startsWith ("http")) return url;
        String json = PreferenceUtils.getString(AppContext2.getInstance(), "expected_update_json", "");
        String version = "1.0.0";
        if(!TextUtils.isEmpty(json)) {
            WXCacheModel cacheModel = JsonHelper.parse(json,WXCacheModel.class);
            for(Map.Entry<String,WXCacheModel.Model> entry:cacheModel.modules.entrySet()){
                if(entry.getKey().equals(modelName)){
                    version = entry.getValue().version;
                    break;
                }
            }
        }

        // listener.getUrl() is called again in each branch, so the listener is asked for the
        // domain twice per request.
        if (listener.getUrl().domainType == DomainType.LOCAL) {
            url = listener.getUrl().url + modelName + "/" + fileName;
        } else {

            url = listener.getUrl().url + modelName + "/" + version + "/" + fileName;
        }

        return url;
    }
    
    public static void setCacheEnable(boolean enable) {
        cacheEnable = enable;
    }

    @Override
    public void sendRequest(WXRequest request, OnHttpListener listener) {

        String[] temp = request.url.split("/");
        if (temp.length >= 2) {
            modelName = temp[0];
            fileName = temp[1];
        }
        WXCacheModel cacheModel = JsonHelper.parse(PreferenceUtils.getString(AppContext2.getInstance(),
                "expected_update_json", ""), WXCacheModel.class);
        // Reset for each request, so a module missing from the manifest yields a key with an empty
        // version, e.g. "home//index.js".
        expectedVersion = "";
        if (cacheModel != null) {
            for (Map.Entry<String, WXCacheModel.Model> entry : cacheModel.modules.entrySet()) {
                if (modelName.equals(entry.getKey())) {
                    expectedVersion = entry.getValue().version;
                    break;
                }
            }
        }
        // an absolute URL is its own key; a bundle path is keyed by module, version and file
        String cacheKey = request.url.startsWith("http") ? request.url : modelName + "/" + expectedVersion + "/" + fileName;
            
        // find cache first
        if (cacheEnable && android.support.v4.content.ContextCompat.checkSelfPermission(AppContext2.getInstance(),
                Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {

            // Reached only when caching is enabled and external-storage write permission is
            // granted; otherwise every request goes to the network.
            String response = jsFileCache.get(cacheKey);
            if (response != null) {
                // The made-up response carries only a status and a body, with no headers.
                WXResponse wxResponse = new WXResponse();
                wxResponse.statusCode = "200";
                wxResponse.originalData = response.getBytes();
                listener.onHttpFinish(wxResponse);
                return;
            }
        }
        // The request is rewritten to the full URL before the download, while the listener keeps
        // the original cacheKey, so the write lands exactly where the next lookup reads.
        request.url = getUrl(request);
        super.sendRequest(request, new CacheResponseListener(request.url, cacheKey, listener));
    }
}
