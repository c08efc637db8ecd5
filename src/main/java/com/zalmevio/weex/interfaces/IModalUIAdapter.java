/*
 * Declares the modal UI a host screen offers Weex pages: alerts, loading states, progress, toasts
 * and action sheets. Its JSCallback parameters carry the user's choice back to script.
 */
package com.zalmevio.weex.interfaces;

import com.taobao.weex.bridge.JSCallback;

public interface IModalUIAdapter {
    void showAlert(String title, String content, String title_left, String title_right, final JSCallback objectJSCallback);
    void showLoading();
    void dismissLoading();
    void showLoadingEmpty(String title, String image);
    void showLoadingFailure();
    void showProgress();
    void dismissProgress();
    void showToast(String msg);
    void showSheet(String[] titles, String cancelTitle, JSCallback callback, JSCallback cancelCallback);
    /**
     * ModalUIModule calls this when the hosting activity is destroyed.
     */
    void destroy();
}
