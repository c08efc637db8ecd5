/*
 * View contract adding an approval-success callback to the base view.
 */
package com.zalmevio.shangyantong.lillyrestaurant.view;

import com.zalmevio.shangyantong.common.view.BaseView;

public interface ApproveView extends BaseView {
    void onApproveSuccess();
}
