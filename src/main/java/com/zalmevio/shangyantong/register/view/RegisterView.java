package com.zalmevio.shangyantong.register.view;

import com.zalmevio.shangyantong.common.view.BaseView;
import com.zalmevio.shangyantong.usercenter.model.UserProfileModel;

/**
 * View contract for the registration screen; the presenter drives every visible change through
 * these calls.
 */
public interface RegisterView extends BaseView {
    void showResult(boolean isShow, String message);

    void showPhone(String phone);

    void showCode(String code);

    void showPassword(String password);

    void showCountdown(int seconds);

    void showMessage(String message);

    void showLoading();

    void hideLoading();

    void setButtonEnabled(boolean isEnabled);

    void showUserProfile(UserProfileModel userProfile);

    void finishRegister();

}
