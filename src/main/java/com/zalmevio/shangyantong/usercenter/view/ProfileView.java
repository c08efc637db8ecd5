package com.zalmevio.shangyantong.usercenter.view;

import com.zalmevio.shangyantong.common.view.BaseView;
import com.zalmevio.shangyantong.usercenter.model.UserProfileModel;

/**
 * View for the profile summary, with email visibility and closing.
 */
public interface ProfileView extends BaseView {
    void showProfile(UserProfileModel profile);
    void setEmailVisible(boolean visible);
    void finish();
}
