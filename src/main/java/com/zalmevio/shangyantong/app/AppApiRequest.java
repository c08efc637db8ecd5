/*
 * Request class for the app's API calls that adds nothing of its own; its three constructors pass
 * path, method, cache time and, in the last one, a timeout straight to the network request base.
 */
package com.zalmevio.shangyantong.app;

/**
 * 应用接口请求（同 com.zalmevio.network.request.ApiRequest）
 */
public class AppApiRequest extends com.zalmevio.network.request.ApiRequest {

    public AppApiRequest(String path, String method) {
        super(path, method);
    }

    public AppApiRequest(String path, String method, int cacheTime) {
        super(path, method, cacheTime);
    }

    public AppApiRequest(String path, String method, int cacheTime, int timeout) {
        super(path, method, cacheTime, timeout);
    }
}
