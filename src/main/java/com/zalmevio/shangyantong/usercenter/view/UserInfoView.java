/*
 * Screen contract for UserInfoPresenter, adding a success signal sent on status 0.
 */
package com.zalmevio.shangyantong.usercenter.view;

import com.zalmevio.shangyantong.common.view.BaseView;

public interface UserInfoView extends BaseView{
    void showSaveSuccess();
}
