package com.zalmevio.stub.backend;

import android.content.Context;

import com.zalmevio.datamodel.JsonHelper;
import com.zalmevio.debug.DomainModel;
import com.zalmevio.debug.DomainType;
import com.zalmevio.shangyantong.api.ApiUrls;
import com.zalmevio.utils.PreferenceUtils;
import com.zalmevio.weex.adapter.WXCacheManager;

/**
 * Points the app at a running stand-in backend the way DebugActivity switches its domains:
 * the API, Weex, web and trace preferences (a DomainModel JSON each), the ApiUrls fields and the Weex update URL.
 */
public class AppBackend {

    public static void pointAppAt(Context context, BackendServer backend) {
        DomainModel model = new DomainModel("本机", backend.baseUrl(), DomainType.LOCAL);
        for (String key : new String[]{"API_DOMAIN", "WEEX_DOMAIN", "WEB_DOMAIN", "MARK_POINT_DOMAIN"}) {
            PreferenceUtils.putString(context, key, JsonHelper.toJson(model));
        }
        ApiUrls.apiDomain = model;
        // Weex bundles sit under their own path, fetched as <module>/<version>/<file>; the update check is here too.
        DomainModel weex = new DomainModel("本机", backend.baseUrl() + WeexRoutes.WEEX_PATH, DomainType.DEV);
        PreferenceUtils.putString(context, "WEEX_DOMAIN", JsonHelper.toJson(weex));
        ApiUrls.weexDomain = weex;
        WXCacheManager.getInstance().setHotUpdateUrl(backend.baseUrl() + WeexRoutes.UPDATE_PATH);
        ApiUrls.webDomain = model;
        ApiUrls.markPointDomain = model;
    }
}
