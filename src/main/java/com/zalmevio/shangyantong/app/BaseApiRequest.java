package com.zalmevio.shangyantong.app;

/**
 * 应用接口请求（同 com.zalmevio.network.request.ApiRequest）
 */
public class BaseApiRequest extends com.zalmevio.network.request.ApiRequest {

    public BaseApiRequest(String path, String method) {
        super(path, method);
    }
}
