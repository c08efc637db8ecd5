/*
 * Weex module that gives page scripts read-only app information. Each JS method builds a fresh map
 * with one or two keys and passes it to the callback once. The values come from app-wide
 * singletons or from ApiUrls: the API and web domains, the client channel, the selected city name
 * and id, and the user token.
 */
package com.zalmevio.shangyantong.weex.module;

import com.zalmevio.shangyantong.api.ApiUrls;
import com.zalmevio.shangyantong.common.CityManager;
import com.zalmevio.shangyantong.common.ClientChannel;
import com.zalmevio.shangyantong.common.UserAccountManager;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.bridge.JSCallback;
import com.taobao.weex.common.WXModule;

import java.util.HashMap;
import java.util.Map;

public class InfoModule extends WXModule{

    @JSMethod
    public void getApiDomain(JSCallback callback) {
        Map<String, Object> result = new HashMap<>();
        result.put("domain", ApiUrls.apiDomain.url);
        // invoke, rather than invokeAndKeepAlive, delivers a single result, so each callback is
        // used only once.
        callback.invoke(result);
    }

    @JSMethod
    public void getCompany(JSCallback callback) {
        Map<String, Object> result = new HashMap<>();
        // The company value is the client channel string, the same value getScheme returns under
        // the key "scheme".
        result.put("company", ClientChannel.getInstance().getChannel());
        callback.invoke(result);
    }

    @JSMethod
    public void getScheme(JSCallback callback) {
        Map<String, Object> result = new HashMap<>();
        result.put("scheme", ClientChannel.getInstance().getChannel());
        callback.invoke(result);
    }

    @JSMethod
    public void getSelectedCity(JSCallback callback) {
        Map<String, Object> result = new HashMap<>();
        result.put("city", CityManager.getInstance().getCityName());
        result.put("cityId", CityManager.getInstance().getCityId());
        callback.invoke(result);
    }

    @JSMethod
    public void getUserToken(JSCallback callback) {
        Map<String, Object> result = new HashMap<>();
        result.put("token", UserAccountManager.getInstance().getToken());
        callback.invoke(result);
    }

    @JSMethod
    public void getWebDomain(JSCallback callback) {
        Map<String, Object> result = new HashMap<>();
        result.put("domain", ApiUrls.webDomain.url);
        callback.invoke(result);
    }

}
