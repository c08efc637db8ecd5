package com.zalmevio.shangyantong.common.view;

import com.zalmevio.shangyantong.common.base.ViewCallback;

/**
 * Screen contract of a presenter's view: messages, loading and progress states and the input box.
 */
public interface BaseView extends ViewCallback {
    void showMessage(String message);
    void setLoading(boolean isLoading);
    String getKeyword();
    void clearInput();
    void showToast(String message);
    void showLoading(boolean cancelable);
    void showProgress(boolean cancelable);
    void hideProgress();
    void hideLoading();
    void dismissLoading();
    String getErrorMessage();
}
