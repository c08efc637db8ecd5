/*
 * Fixed request settings: url, upper-cased method, cache minutes and a timeout that is always
 * positive.
 */
package com.zalmevio.network.request;

import com.zalmevio.network.core.Request;

import java.util.HashMap;
import java.util.Map;

/**
 * HTTP请求：地址、方法、缓存时间（分钟，0为不缓存）和超时（毫秒）
 */
public class HttpRequest extends Request {

    public static final int DEFAULT_TIMEOUT = 30 * 1000;

    private final String url;
    private final String method;
    private final int cacheTime;
    private final int timeout;

    public HttpRequest(String url, String method) {
        this(url, method, 0);
    }

    public HttpRequest(String url, String method, int cacheTime) {
        this(url, method, cacheTime, DEFAULT_TIMEOUT);
    }

    public HttpRequest(String url, String method, int cacheTime, int timeout) {
        this.url = url;
        // A null method means POST, and lower case is normalized, so get becomes GET.
        this.method = method == null ? "POST" : method.toUpperCase();
        this.cacheTime = cacheTime;
        // Zero or negative falls back to 30 seconds, so a connection never waits forever.
        this.timeout = timeout > 0 ? timeout : DEFAULT_TIMEOUT;
    }

    public String getUrl() {
        return url;
    }

    public String getMethod() {
        return method;
    }

    public int getCacheTime() {
        return cacheTime;
    }

    public int getTimeout() {
        return timeout;
    }

    /**
     * 发送时附加的请求头
     */
    public Map<String, String> getHeaders() {
        // A new empty map on each call lets subclasses add headers without touching shared state.
        return new HashMap<String, String>();
    }
}
