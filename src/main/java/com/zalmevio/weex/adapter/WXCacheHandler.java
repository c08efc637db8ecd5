/*
 * Runs the hot update of cached Weex module bundles. sendHotUpdateRequest reads the
 * installed-module manifest from preference "hot_update_json" (or an empty model), posts it as
 * "appInfo" to hotUpdateUrl, and onRequestFinish, on errorCode 0, merges the returned modules into
 * that manifest, saves it as "expected_update_json" and queues a zip download for each module
 * while storage write permission is granted. Each DownloadManager id is mapped to "name/version";
 * handleReceivedBroadcast starts an unzip when a download completes and, on unzip success, deletes
 * the zip and copies that module's entry into "hot_update_json". A write-permission grant
 * broadcast restarts the whole cycle through WXCacheManager.
 */
package com.zalmevio.weex.adapter;

import android.Manifest;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.google.gson.JsonObject;
import com.zalmevio.datamodel.JsonHelper;
import com.zalmevio.network.core.RequestListener;
import com.zalmevio.network.request.ApiRequest;
import com.zalmevio.network.request.DefaultApiRequest;
import com.zalmevio.network.request.RequestParams;
import com.zalmevio.network.response.ApiResponse;
import com.zalmevio.titlebar.AppContext2;
import com.zalmevio.utils.PreferenceUtils;
import com.zalmevio.weex.WXApplication;
import com.zalmevio.weex.model.WXCacheModel;
import com.zalmevio.weex.utils.BroadcastUtils;
import com.zalmevio.weex.utils.CacheUtils;
import com.zalmevio.weex.utils.ZipUtils;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class WXCacheHandler implements RequestListener<ApiRequest, ApiResponse> {
    /**
     * Holds the request while in flight; onRequestFinish clears it.
     */
    private DefaultApiRequest hotUpdateRequest;
    /**
     * Stays empty until setHotUpdateUrl; each sendHotUpdateRequest uses the value current at that
     * moment.
     */
    private String hotUpdateUrl = "";
    /**
     * Manifest sent with the last request; updateCacheManifest merges into it, so
     * sendHotUpdateRequest must run before a response arrives.
     */
    private WXCacheModel hotCacheModel;
    /**
     * Maps each DownloadManager id to "name/version"; both broadcast branches split this value on
     * "/" to recover the module name.
     */
    private Map<Long, String> downloadReferenceMap = new HashMap<Long, String>();

    private void updateCacheManifest(JsonObject jsonObject){
        // "data" carries the new manifest as a JSON string, parsed a second time below; an empty
        // string leaves everything unchanged.
        String data = jsonObject.get("data").getAsString();
        if(!TextUtils.isEmpty(data)){
            ((WXApplication)WXApplication.getInstance()).isUpdated = true;
            WXCacheModel addCache = JsonHelper.parse(data, WXCacheModel.class);
            if(addCache != null && addCache.modules != null){
                // putAll replaces entries with the same module name, so the expected manifest
                // holds installed modules plus newer ones.
                hotCacheModel.modules.putAll(addCache.modules);

                for(Map.Entry<String, WXCacheModel.Model> entry : addCache.modules.entrySet()){
                    // Checked per module: without permission the download is skipped, yet the
                    // module is still saved in the expected manifest.
                    if (android.support.v4.content.ContextCompat.checkSelfPermission(AppContext2.getInstance().getApplicationContext(),
                            Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                        downloadByUrl(entry.getValue().url, entry.getKey(), entry.getValue().version);
                    }
                }
                // 后台记录信息
                PreferenceUtils.putString(AppContext2.getInstance(), "expected_update_json",
                        JSON.toJSONString(hotCacheModel));
            }
        }
    }
    
    private void updateModulesVersion(String modulesName) {
        // Installed manifest, replaced by an empty model when missing or unparseable.
        WXCacheModel updatedModel = JsonHelper.parse(PreferenceUtils.getString(
                WXApplication.getInstance(), "hot_update_json", ""), WXCacheModel.class);
        if(updatedModel == null){
            updatedModel = new WXCacheModel();
        }
        WXCacheModel cacheModel = JsonHelper.parse(PreferenceUtils.getString(
                WXApplication.getInstance(), "expected_update_json", ""), WXCacheModel.class);
        if (cacheModel != null && cacheModel.modules != null) {
            WXCacheModel.Model model = cacheModel.modules.get(modulesName);
            if (model != null) {
                // Only the named module is moved from the expected to the installed manifest, so a
                // module whose unzip never succeeds keeps its older entry in "hot_update_json".
                updatedModel.modules.put(modulesName, model);
                PreferenceUtils.putString(WXApplication.getInstance(), "hot_update_json",
                        JSON.toJSONString(updatedModel));
            }
        }
    }

    public void downloadByUrl(String url, String fileName, String fileVersion) {
        if (!TextUtils.isEmpty(url)) {
            DownloadManager downloadManager = (DownloadManager) WXApplication.getInstance().getSystemService(Context.DOWNLOAD_SERVICE);
            Uri uri = Uri.parse(url);
            DownloadManager.Request request = new DownloadManager.Request(uri);
            File mFolder = WXApplication.getInstance().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
            mFolder.mkdir();
            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_HIDDEN);
            // Saves as "<fileName>.zip" in the app's external Downloads folder, the same path that
            // is deleted below and later unzipped and cleared.
            request.setDestinationInExternalFilesDir(WXApplication.getInstance(), Environment.DIRECTORY_DOWNLOADS, fileName + ".zip");
            //先删除原来的zip包
            File oldFile = new File(mFolder + "/" + fileName + ".zip");
            if (oldFile.exists()) {
                oldFile.delete();
            }
            // Reads the enabled state of the system downloads provider package.
            int state = WXApplication.getInstance().getPackageManager().getApplicationEnabledSetting("com.android.providers.downloads");
            // enqueue only while the system download provider is enabled
            if (state != PackageManager.COMPONENT_ENABLED_STATE_DISABLED_USER
                    && state != PackageManager.COMPONENT_ENABLED_STATE_DISABLED
                    && state != PackageManager.COMPONENT_ENABLED_STATE_DISABLED_UNTIL_USED
                    ) {
                long id = downloadManager.enqueue(request);
                // Example: fileName "home" and version "3" are stored as "home/3".
                downloadReferenceMap.put(id, fileName + "/"+ fileVersion);
            }
        }
    }


    public String getHotUpdateUrl() {
        return this.hotUpdateUrl;
    }

    /**
     * 处理下载完成广播
     */
    public void handleReceivedBroadcast(Intent intent) {
        if (intent.getAction().equals(DownloadManager.ACTION_DOWNLOAD_COMPLETE)) {
            // Defaults to -1 when the intent carries no id extra.
            long completeDownLoadId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
            for (Map.Entry<Long, String> entry : downloadReferenceMap.entrySet()) {
                //handle the complete task
                if (entry.getKey() == completeDownLoadId) {
                    // Example: "home/3" splits to ["home", "3"], and "home" rebuilds the zip path.
                    String pathName[] = entry.getValue().split("/");
                    if (pathName.length >= 2) {
                        // Passes the download id on; the UNZIP_SUCCESS branch matches its "id"
                        // extra against the same map key.
                        ZipUtils.startUnzipToCache(entry.getKey(),
                                WXApplication.getInstance().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS)
                                        + "/" + pathName[0] + ".zip", entry.getValue());
                    }
                }
            }
        } else if (intent.getAction().equals(BroadcastUtils.WRITE_PERMISSION)) {
            if (intent.getBooleanExtra("isGranted", false) == true) {
                // Restarts the whole hot-update cycle once permission arrives.
                WXCacheManager.getInstance().requestHotUpdate();
            }
        } else if (intent.getAction().equals(BroadcastUtils.UNZIP_SUCCESS)) {
            for (Map.Entry<Long, String> entry : downloadReferenceMap.entrySet()) {
                // The boxed Long key is unboxed, so this compares values, not references.
                if (entry.getKey() == intent.getLongExtra("id", -1)) {
                    String pathName[] = entry.getValue().split("/");
                    if (pathName.length >= 2) {
                        // The zip is cleared first, then the module is promoted to the installed
                        // manifest.
                        CacheUtils.clearJsFile(WXApplication.getInstance().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS)
                                + "/" + pathName[0] + ".zip");
                        updateModulesVersion(pathName[0]);
                    }
                }
            }
        }
    }

    @Override
    public void onRequestFailed(ApiRequest ar, ApiResponse resp) {

    }

    @Override
    public void onRequestFinish(ApiRequest ar, ApiResponse resp) {
        // Expects {"base":{"errorCode":...},"data":"..."}; any non-zero code leaves both manifests
        // unchanged.
        JsonObject json = resp.getJsonElement().getAsJsonObject();
        JsonObject base = json.get("base").getAsJsonObject();
        int errorCode = base.get("errorCode").getAsInt();
        if (errorCode == 0) {
            updateCacheManifest(json);
        }
        // Cleared on every finished response, whatever the error code.
        this.hotUpdateRequest = null;
    }

    @Override
    public void onRequestProgress(ApiRequest ar, int progress, int total) {

    }

    @Override
    public void onRequestStart(ApiRequest ar) {

    }

    public void sendHotUpdateRequest() {
        this.hotUpdateRequest = new DefaultApiRequest(this.hotUpdateUrl, "POST");
        Map<String, String> params = new HashMap<>();

        String jsonData = PreferenceUtils.getString(AppContext2.getInstance(), "hot_update_json", "");
        if (TextUtils.isEmpty(jsonData)) {
            this.hotCacheModel = new WXCacheModel();
        } else {
            this.hotCacheModel = JsonHelper.parse(jsonData, WXCacheModel.class);
        }
        // The installed manifest goes out as the "appInfo" form parameter.
        params.put("appInfo", JsonHelper.toJson(this.hotCacheModel));
        RequestParams.ParamsMap paramsMap = new RequestParams.ParamsMap(params);
        this.hotUpdateRequest.setParams(paramsMap);
        // Asynchronous; results come back through this handler's RequestListener callbacks.
        AppContext2.getInstance().getApiService().exec(this.hotUpdateRequest, this);
    }

    public void setHotUpdateUrl(String hotUpdateUrl) {
        this.hotUpdateUrl = hotUpdateUrl;
    }
}
