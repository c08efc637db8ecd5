package com.zalmevio.shangyantong.common.base;

/**
 * Screen contract for keyword search: messages, loading state and the input box.
 */
public interface BaseView extends ViewCallback {
    void showMessage(String message);
    void setLoading(boolean isLoading);
    String getKeyword();
    void clearInput();
}
