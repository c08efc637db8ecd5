/*
 * Holds a parameter map type built as a copy of a given map.
 */
package com.zalmevio.network.request;

import java.util.HashMap;
import java.util.Map;

public class RequestParams {

    /**
     * 请求参数表
     */
    public static class ParamsMap extends HashMap<String, Object> {

        public ParamsMap(Map<String, ?> params) {
            super(params);
        }
    }
}
