package com.zalmevio.shangyantong.common.listener;

/**
 * Callback for a click on a loading-failed view.
 */
public interface OnLoadingFailedClickListener {
    void OnLoadingFailedClick();
}
