/*
 * Fills in the app's API path and adds per-user headers to every request.
 */
package com.zalmevio.network.request;

import android.text.TextUtils;

import com.zalmevio.shangyantong.api.ApiUrls;
import com.zalmevio.shangyantong.app.AppContext;
import com.zalmevio.utils.AppInfoHelper;
import com.zalmevio.utils.PreferenceUtils;

import java.util.Map;

/**
 * 应用接口请求：路径经 ApiUrls.resolveUrl 补全，并带上登录token（头 task）和版本号（头 versioncode）
 */
public class ApiRequest extends BaseApiRequest {

    public ApiRequest(String path, String method) {
        super(ApiUrls.resolveUrl(path), method);
    }

    public ApiRequest(String path, String method, int cacheTime) {
        super(ApiUrls.resolveUrl(path), method, cacheTime);
    }

    public ApiRequest(String path, String method, int cacheTime, int timeout) {
        super(ApiUrls.resolveUrl(path), method, cacheTime, timeout);
    }

    @Override
    public Map<String, String> getHeaders() {
        // The parent builds a new map on each call, so these additions never leak into other
        // requests.
        Map<String, String> headers = super.getHeaders();
        AppContext context = AppContext.getApp();
        headers.put("versioncode", AppInfoHelper.getVersionName(context));
        String token = PreferenceUtils.getString(context, "token", "");
        // When the user is not logged in, the stored token is empty, and the header is left out
        // rather than sent empty.
        if (!TextUtils.isEmpty(token)) {
            headers.put("task", token);
        }
        return headers;
    }
}
