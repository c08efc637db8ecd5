/*
 * First registration screen: password fields plus a VerifyCodeFragment that holds the phone number
 * and code. onCreate reads the token, email and job_num extras and calls initView on
 * PasswordPresenter. The presenter calls back hideProgress, which creates the fragment, and
 * showError, which sets the title and the next button. Tapping next passes the phone, code and
 * both passwords to presenter.submit. When the fragment reports onVerified, the activity picks a
 * channel-specific second step and forwards all collected values. The back key and the back button
 * both go through the abandon dialog.
 */
package com.zalmevio.shangyantong.register.activity;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.zalmevio.mvp.BasePresenter;
import com.zalmevio.shangyantong.app.BaseMvpActivity;
import com.zalmevio.shangyantong.common.ClientChannel;
import com.zalmevio.shangyantong.common.fragment.VerifyCodeFragment;
import com.zalmevio.shangyantong.databinding.ActivityRegisterVerifyBinding;
import com.zalmevio.shangyantong.register.account.PasswordPresenter;
import com.zalmevio.shangyantong.register.view.RegisterFormView;
import com.zalmevio.shangyantong.utils.DialogUtils;
import com.zalmevio.sytlilly.R;

public class RegisterVerifyActivity extends BaseMvpActivity implements
		View.OnClickListener, VerifyCodeFragment.VerifyCodeListener, RegisterFormView {

	private ActivityRegisterVerifyBinding activityRegisterVerifyBinding;
	private VerifyCodeFragment verifyCodeFragment;

	private String token;
	private String email;
	private String jobNumber;

	/**
	 * verifyCodeFragment stays null until this runs. onClick, onVerified and the other methods
	 * that call the fragment depend on hideProgress having run first.
	 */
	private void setupVerifyFragment() {
		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
		verifyCodeFragment = new VerifyCodeFragment();
		transaction.replace(R.id.register_one_verify_code_layout,
				verifyCodeFragment);
		// commit is asynchronous, but setKind and the listener are set on the instance directly,
		// so they apply before the fragment is attached.
		transaction.commit();
		// the verify code type depends on the client channel
		verifyCodeFragment
				.setKind(ClientChannel.getInstance().usesExtendedVerifyKind() ? 4 : 3);
		verifyCodeFragment.setVerifyListener(this);
	}

	public PasswordPresenter createPresenter() {
		return new PasswordPresenter(getApiService());
	}

	@Override
	public void showError(String title) {
		getTitleBar().setTitle(title);
		// The right text button uses this activity as its listener, so tapping it runs onClick and
		// submits the form.
		getTitleBar().addRightTextButton("tag", "下一步", this);
		getTitleBar().setLeftButton(com.zalmevio.weex.R.drawable.back, new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				showAbandonDialog();
			}
		});
	}

	@Override
	public void onVerified(String phone, String code) {
		// The value of the repeat-password field is what travels to the next step as "pwd".
		String password = activityRegisterVerifyBinding.repasswordEdit
				.getText().toString().trim();
		Intent intent = null;
		// Channel "ucb" goes to UCBRegisterTwoActivity, "msd" to MSDRegisterTwoActivity, any other
		// channel to RegisterTwoActivity. Every target gets the same six extras.
		if (ClientChannel.getInstance().getChannel().equals("ucb")) {
			intent = new Intent(this, com.zalmevio.shangyantong.register.activity.UCBRegisterTwoActivity.class); 
		}else if (ClientChannel.getInstance().getChannel().equals("msd")) {
			intent = new Intent(this, com.zalmevio.shangyantong.register.activity.MSDRegisterTwoActivity.class);
		}else {
			intent = new Intent(this, RegisterTwoActivity.class);
		}
		intent.putExtra("pwd", password);
		intent.putExtra("code", code);
		intent.putExtra("phone", phone);
		intent.putExtra("token", token);
		intent.putExtra("email", email);
		intent.putExtra("job_num", jobNumber);
		// Request code 1001 makes onActivityResult reset the fragment when the user comes back,
		// whatever the result code.
		startActivityForResult(intent, 1001);
	}

	@Override
	public void showAgreement() {
		Intent intent = new Intent(this, RegisterSuccessActivity.class);
		intent.putExtra("pwd",
				activityRegisterVerifyBinding.passwordEdit.getText().toString()
						.trim());
		intent.putExtra("name", verifyCodeFragment.getPhone());
		// Status 2 tells RegisterSuccessActivity's presenter which step result to show. The
		// fragment's phone is passed as "name".
		intent.putExtra("status", 2);
		startActivity(intent);
	}

	@Override
	public void onRegisterSuccess() {
		showAgreement();
	}

	@Override
	public String getValidationMessage() {
		return getErrorMessage();
	}

	@Override
	public void hideProgress() {
		setupVerifyFragment();
		activityRegisterVerifyBinding.setClickListener(this);
	}

	@Override
	public void setSubmitEnabled(boolean isValid) {
		// A valid state shows the password layout and an invalid one hides it.
		activityRegisterVerifyBinding.passwordLayout.setVisibility(isValid ? View.VISIBLE : View.GONE);
	}

	@Override
	public void setAgreed(boolean agree) {
		if (agree) {
			activityRegisterVerifyBinding.hintText.setVisibility(View.VISIBLE);
		}else {
			activityRegisterVerifyBinding.hintText.setVisibility(View.GONE);
		}
	}

	@Override
	public BasePresenter onCreatePresenter() {
		return createPresenter();
	}

	@Override
	public void submitForm() {
		verifyCodeFragment.submitVerify();
	}

	@Override
	public boolean isAgreed() {
		// Returns the fragment's own input check.
		return verifyCodeFragment.checkInput();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 1001) {
			verifyCodeFragment.resetView();
		}
	}

	@Override
	public void onBackPressed() {
		showAbandonDialog();
	}

	@Override
	public void onClick(View v) {
		// Both fields are trimmed before validation, so leading and trailing spaces never count
		// toward a password.
		String password = activityRegisterVerifyBinding.passwordEdit.getText()
				.toString().trim();
		String repassword = activityRegisterVerifyBinding.repasswordEdit
				.getText().toString().trim();
		String phone = verifyCodeFragment.getPhone();
		String code = verifyCodeFragment.getCode();
		((PasswordPresenter) presenter).submit(phone, code, password, repassword);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		activityRegisterVerifyBinding = DataBindingUtil.setContentView(this,
				R.layout.activity_register_verify);
		Intent intent = getIntent();
		token = intent.getStringExtra("token");
		email = intent.getStringExtra("email");
		jobNumber = intent.getStringExtra("job_num");
		
		((PasswordPresenter) presenter).initView();
		
	}

	public void showAbandonDialog() {
		// The message depends on complete-info mode. Only the "放弃" button has a listener, which
		// finishes this screen; "继续" has none.
		DialogUtils.showDialog(
				RegisterVerifyActivity.this,
				-1,
				(ClientChannel.getInstance().isCompleteInfoMode() ? "是否放弃完善信息"
						: "是否放弃注册？"), null, "放弃",
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						finish();
					}
				}, "继续", null);
	}
}
