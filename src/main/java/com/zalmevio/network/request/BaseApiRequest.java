/*
 * Adds nothing to HttpRequest; it only groups requests whose JSON answer has the status, code,
 * message and data shape.
 */
package com.zalmevio.network.request;

/**
 * 返回 {status, code, message, data} 结构的接口请求
 */
public class BaseApiRequest extends HttpRequest {

    public BaseApiRequest(String url, String method) {
        super(url, method);
    }

    public BaseApiRequest(String url, String method, int cacheTime) {
        super(url, method, cacheTime);
    }

    public BaseApiRequest(String url, String method, int cacheTime, int timeout) {
        super(url, method, cacheTime, timeout);
    }
}
