/*
 * Screen contract for ProfileDetailPresenter: it receives the profile to display and edit, plus
 * per-field enabled flags derived from channel settings and empty values.
 */
package com.zalmevio.shangyantong.usercenter.view;

import com.zalmevio.shangyantong.common.view.BaseView;
import com.zalmevio.shangyantong.usercenter.model.UserProfileModel;

public interface ProfileDetailView extends BaseView{
    void showProfile(UserProfileModel profile);

    void showSaveSuccess();

    void showEditProfile(UserProfileModel profile);

    void setCostCenterEnabled(boolean enabled);

    void setInvoiceTitleEnabled(boolean enabled);

    void setCityEnabled(boolean enabled);

    void setEmailEnabled(boolean enabled);

    void setUsesCostCenter(boolean usesCostCenter);
}
