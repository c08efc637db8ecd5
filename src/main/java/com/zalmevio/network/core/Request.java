/*
 * Holds the parameters every request carries.
 */
package com.zalmevio.network.core;

import java.util.HashMap;
import java.util.Map;

/**
 * 网络请求的基类，保存请求参数
 */
public abstract class Request {

    private Map<String, Object> params = new HashMap<String, Object>();

    public void setParams(Map<String, ?> params) {
        // Copies the given map, so later changes to the caller's map do not reach the request.
        // Null gives an empty map.
        this.params = params == null ? new HashMap<String, Object>() : new HashMap<String, Object>(params);
    }

    public Map<String, Object> getParams() {
        return params;
    }
}
