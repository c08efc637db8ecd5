/*
 * Callback pair for when something is shown and when it is hidden.
 */
package com.zalmevio.shangyantong.common.base;

public interface RefreshListener {

    public void onShow();

    public void onHide();
}
