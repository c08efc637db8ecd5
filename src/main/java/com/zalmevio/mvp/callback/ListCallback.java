/*
 * BaseLoadingController calls onLoadStart when a page request begins. On success it calls
 * onRequestFinish then onPageLoaded, and on failure onRequestFinish then onRequestError.
 */
package com.zalmevio.mvp.callback;

/**
 * Told about each page load of a list: what is the page number, param the source's tag.
 */
public interface ListCallback {
    void onLoadStart();

    void onRequestFinish(int what, Object param, boolean success, Exception error);

    void onPageLoaded();

    void onRequestError(int what, Object param, Exception error);
}
