/*
 * Display operations a registration screen implements so the code running registration can update
 * its countdown button, texts, result icon, loading state and user profile, and end the flow
 * through finishRegister.
 */
package com.zalmevio.shangyantong.register.view;

import com.zalmevio.shangyantong.common.view.BaseView;
import com.zalmevio.shangyantong.usercenter.model.UserProfileModel;

public interface RegisterView extends BaseView {
    void showCountdownButton(boolean enabled, String text);

    void showPhone(String phone);

    void showTitle(String title);

    void showTip(String tip);

    void showResultIcon(int drawableRes);

    void showMessage(String message);

    void showLoading();

    void hideLoading();

    void setButtonEnabled(boolean isEnabled);

    void showUserProfile(UserProfileModel userProfile);

    void finishRegister();

}
