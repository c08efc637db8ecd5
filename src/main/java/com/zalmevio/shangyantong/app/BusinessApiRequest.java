/*
 * Request class for the app's API calls; it adds nothing of its own, and both constructors pass
 * their arguments straight to the network request base.
 */
package com.zalmevio.shangyantong.app;

/**
 * 应用接口请求（同 com.zalmevio.network.request.ApiRequest）
 */
public class BusinessApiRequest extends com.zalmevio.network.request.ApiRequest {

    public BusinessApiRequest(String path, String method) {
        super(path, method);
    }

    public BusinessApiRequest(String path, String method, int cacheTime) {
        super(path, method, cacheTime);
    }
}
