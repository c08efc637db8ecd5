/*
 * Typed callbacks for one request's start, progress and outcome.
 */
package com.zalmevio.network.core;

/**
 * 请求回调，均在主线程调用
 */
public interface RequestListener<Q extends Request, S extends Response> {

    void onRequestStart(Q request);

    void onRequestProgress(Q request, int current, int total);

    void onRequestFinish(Q request, S response);

    void onRequestFailed(Q request, S response);
}
