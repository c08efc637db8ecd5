package com.zalmevio.shangyantong.register.view;

import com.zalmevio.shangyantong.common.view.BaseView;

/**
 * View contract for the registration form with its agreement checkbox and submit button.
 */
public interface RegisterFormView extends BaseView {

    void setSubmitEnabled(boolean enabled);

    void setAgreed(boolean agreed);

    void showError(String error);

    void showProgress();

    void hideProgress();

    void showAgreement();

    void onRegisterSuccess();

    /** Message shown when the submit request fails without an answer. */
    String getValidationMessage();

    void submitForm();

    /**
     * Current checkbox state, read back by the caller before submitting.
     */
    boolean isAgreed();

}
