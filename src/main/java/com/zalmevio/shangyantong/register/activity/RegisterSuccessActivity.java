/*
 * Shows the result of a registration or activation step and lets the user activate the account or
 * ask for the activation again. It is an MVP view driven by ActivationPresenter. onCreatePresenter
 * builds the presenter from the intent's status, name and pwd. onCreate binds the layout and then
 * asks the presenter for showStepResult, and the presenter fills the screen through the show* and
 * set* callbacks, which write into the binding. The close button and the back key both return to
 * HomeLoginActivity.
 */
package com.zalmevio.shangyantong.register.activity;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.View;

import com.zalmevio.mvp.BasePresenter;
import com.zalmevio.shangyantong.activity.HomeLoginActivity;
import com.zalmevio.shangyantong.app.BaseMvpActivity;
import com.zalmevio.shangyantong.common.ClientChannel;
import com.zalmevio.shangyantong.databinding.RegisterSuccessActivityBinding;
import com.zalmevio.shangyantong.register.account.ActivationPresenter;
import com.zalmevio.shangyantong.register.view.RegisterView;
import com.zalmevio.shangyantong.usercenter.model.UserProfileModel;
import com.zalmevio.sytlilly.R;

public class RegisterSuccessActivity extends BaseMvpActivity implements
        View.OnClickListener, RegisterView {

    private RegisterSuccessActivityBinding registerSuccessActivityBinding;
    private String pwd;
    private String name;
    public int countdown = 60;
    private int status;

    /**
     * Shared by the title-bar close button and the back key, so both leave through the same path.
     */
    private void returnToHome() {
        Intent intent = new Intent(this, HomeLoginActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent, 3);
    }

    public ActivationPresenter createPresenter() {
        Intent intent = getIntent();
        // A missing "status" extra defaults to 1. The UCB step sends 1 and RegisterVerifyActivity
        // sends 2, and the presenter receives this value.
        status = intent.getIntExtra("status", 1);
        name = intent.getStringExtra("name");
        pwd = intent.getStringExtra("pwd");
        return new ActivationPresenter(getApiService(), status);
    }

    @Override
    public void showResultIcon(int drawableRes) {
        registerSuccessActivityBinding.resultIcon.setImageResource(drawableRes);
    }

    @Override
    public void showUserProfile(UserProfileModel profile) {
        registerSuccessActivityBinding.setProfile(profile);
    }

    @Override
    public void showMessage(String message) {
        registerSuccessActivityBinding.setMessage(message);
    }

    @Override
    public void hideLoading() {
        showToast(getString(R.string.network_abnormity));
    }

    @Override
    public void setButtonEnabled(boolean enabled) {
        // Despite the name, this shows or hides the whole action layout rather than changing an
        // enabled flag.
        registerSuccessActivityBinding.actionLayout.setVisibility(enabled ? View.VISIBLE
                : View.GONE);
    }

    @Override
    public void showCountdownButton(boolean enabled, String text) {
        registerSuccessActivityBinding.countdownButton.setText(text);
        // The presenter supplies both the label and the enabled state, so it controls the
        // countdown text on each update.
        registerSuccessActivityBinding.countdownButton.setEnabled(enabled);
    }

    @Override
    public BasePresenter onCreatePresenter() {
        return createPresenter();
    }

    @Override
    public void showPhone(String phone) {
        registerSuccessActivityBinding.phoneText.setText(phone);
    }

    @Override
    public void showTitle(String title) {
        getTitleBar().setTitle(title);
        // Closing from the title bar skips the default back handling and goes home like
        // onBackPressed.
        getTitleBar().setLeftButton(R.drawable.close, new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                returnToHome();
            }
        });
    }

    @Override
    public void showTip(String tip) {
        registerSuccessActivityBinding.tipText.setText(tip);
    }

    @Override
    public void finishRegister() {
        // Unlike returnToHome, this sets "main" to true for HomeLoginActivity.
        Intent intent = new Intent(this, HomeLoginActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("main", true);
        startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        registerSuccessActivityBinding = DataBindingUtil.setContentView(this,
                R.layout.activity_register_success);
        // The click listener and binding must be in place before showStepResult on the next line,
        // because the presenter's callbacks write into this binding.
        registerSuccessActivityBinding.setClickListener(this);
        ((ActivationPresenter) presenter).showStepResult();
    }

    @Override
    public void onBackPressed() {
        returnToHome();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Activation uses the name and pwd captured in createPresenter.
            case R.id.btn_register_log:
                ((ActivationPresenter) presenter).activateAccount(name, pwd);
                break;
            case R.id.btn_register_email:
                // Channels with the alternate email flow show a tip instead of asking the
                // presenter to resend.
                if (ClientChannel.getInstance().usesAlternateEmailFlow()) {
                    showRestrictedTip();
                } else {
                    ((ActivationPresenter) presenter).resendActivation(name);
                }
                break;
        }
    }
}
