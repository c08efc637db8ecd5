/*
 * States a view can switch between: error, loading, content and empty.
 */
package com.zalmevio.shangyantong.common.base;

public interface ViewCallback {
    void showError(int errorCode, String error, String msg);
    void showLoading();
    void showContent();
    void showEmptyState();
}
