/*
 * Changes the account's mobile number: the screen shows the current number, hosts a
 * VerifyCodeFragment for the new number and its code, and posts both, with the old number, to the
 * change-phone API. Both the title-bar 提交 button and the next button call submitPhoneChange. The
 * generic RequestListener callbacks cast to the API types and pass on to the handle methods, which
 * act only on the request stored in pendingRequest.
 */
package com.zalmevio.shangyantong.usercenter.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.TextView;

import com.zalmevio.datamodel.ResultModel;
import com.zalmevio.network.core.Request;
import com.zalmevio.network.core.RequestListener;
import com.zalmevio.network.core.Response;
import com.zalmevio.network.request.ApiRequest;
import com.zalmevio.network.response.ApiResponse;
import com.zalmevio.shangyantong.app.AppApiRequest;
import com.zalmevio.shangyantong.app.BaseActivity;
import com.zalmevio.shangyantong.common.UserAccountManager;
import com.zalmevio.shangyantong.common.fragment.VerifyCodeFragment;
import com.zalmevio.shangyantong.api.ApiUrls;
import com.zalmevio.sytlilly.R;

import java.util.HashMap;
import java.util.Map;

public class ChangePhoneActivity extends BaseActivity implements OnClickListener, RequestListener, VerifyCodeFragment.VerifyCodeListener {
	private Button nextButton;
	private TextView phoneText;
	private VerifyCodeFragment verifyCodeFragment;
	/**
	 * The one submission being awaited; replies to any other request are ignored, and the field
	 * goes back to null once its reply or failure has been handled.
	 */
	private AppApiRequest pendingRequest;

	private void setupTitleBar() {
		getTitleBar().setTitle("修改手机号码");
		getTitleBar().addTextButton("item", "提交", new OnClickListener() {

			@Override
			public void onClick(View v) {
				submitPhoneChange();
			}
		});
	}

	private void showVerifyCodeFragment() {
		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
		verifyCodeFragment = new VerifyCodeFragment();
		transaction.replace(R.id.change_phone_frame_layout, verifyCodeFragment);
		transaction.commit();
	}

	public void initViews() {
		nextButton = (Button)findViewById(R.id.register_one_but_next);

		phoneText = (TextView)findViewById(R.id.change_phone_code_text);
		phoneText.setText("原手机号：" + UserAccountManager.getInstance().getUserProfile().mobile);
		
		// commit() runs the transaction later on the main thread, so the setKind and
		// setVerifyListener calls below reach the fragment object before it is attached.
		showVerifyCodeFragment();
		verifyCodeFragment.setKind(1);
		verifyCodeFragment.setVerifyListener(this);
		nextButton.setOnClickListener(this);
	}
	
	public void handleRequestStart(ApiRequest request) {}
	public void handleRequestProgress(ApiRequest request, int process, int total) {}
	public void handleRequestFinish(ApiRequest request, ApiResponse response) {
		// Runs for every finished request, ahead of the pendingRequest check, so any reply hides
		// the loading view.
		hideLoading();
		ResultModel model = response.getResultModel();
		if (request == pendingRequest) {
			// Status 0 means success: the cached profile takes the new number at once, a fresh
			// profile is requested and the screen closes. The server message is toasted in either
			// case.
			if (model.status == 0) {
				UserAccountManager.getInstance().getUserProfile().mobile = verifyCodeFragment.getPhone();
				UserAccountManager.getInstance().requestProfile();
				finish();
			}
			if (!TextUtils.isEmpty(model.message))
				showToast(model.message);
			pendingRequest = null;
		}
	}
	public void handleRequestFailed(ApiRequest request, ApiResponse response) {
		if (pendingRequest == request) {
			hideLoading();
			showToast(getString(R.string.network_abnormity));
			pendingRequest = null;
		}
	}
	
	// --- Verify Code Delegates ---
	@Override
	public void onVerified(String phone, String code) {
		
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.register_one_but_next:
			submitPhoneChange();
			break;
		}
	}
	
	/**
	 * Nothing is sent unless the fragment accepts its input. old_mobile is read from the cached
	 * profile at this moment, the same value initViews displayed. A second submit before the reply
	 * arrives replaces pendingRequest, so the first reply is then ignored apart from hiding the
	 * loading view.
	 */
	public void submitPhoneChange() {
		if (verifyCodeFragment.checkInput()) {
			showLoading(true);
			Map<String, String> params = new HashMap<String, String>();
			params.put("code", verifyCodeFragment.getCode());
			params.put("new_mobile", verifyCodeFragment.getPhone());
			params.put("old_mobile", UserAccountManager.getInstance().getUserProfile().mobile);
			pendingRequest = new AppApiRequest(ApiUrls.changePhonePath, "POST");
			pendingRequest.setParams(params); 
			getApiService().exec(pendingRequest, this);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.change_phone_activity);

		setupTitleBar();
		
		initViews();
	}

	@Override
	public void onRequestFinish(Request request, Response response) {
		handleRequestFinish((ApiRequest)request, (ApiResponse)response);
	}

	@Override
	public void onRequestFailed(Request request, Response response) {
		handleRequestFailed((ApiRequest)request, (ApiResponse)response);
	}

	@Override
	public void onRequestStart(Request request) {
		handleRequestStart((ApiRequest)request);
	}

	@Override
	public void onRequestProgress(Request request, int process, int total) {
		handleRequestProgress((ApiRequest)request, process, total);
	}
}
