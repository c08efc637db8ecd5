/*
 * Passes its first argument through ApiRequest, so it gets the same path handling and headers.
 */
package com.zalmevio.network.request;

/**
 * 不经业务封装直接构建的接口请求（Weex 网络模块、热更新检查）
 */
public class DefaultApiRequest extends ApiRequest {

    public DefaultApiRequest(String url, String method) {
        super(url, method);
    }

    public DefaultApiRequest(String url, String method, int cacheTime) {
        super(url, method, cacheTime);
    }
}
