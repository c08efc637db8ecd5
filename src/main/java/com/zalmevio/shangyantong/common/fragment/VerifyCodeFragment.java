/*
 * Lets the user enter a phone number, ask the server for a verification code, and submit that code
 * to be checked. The get-code view calls sendVerifyCode, which posts the mobile and kind; a status
 * of 0 starts a one-second countdown that keeps the view disabled. submitVerify posts the mobile,
 * code and kind; a status of 0 passes the phone and code to the VerifyCodeListener. Both requests
 * share one set of callbacks and are told apart by the fields that hold them. onDestroy cancels
 * them along with the countdown task.
 */
package com.zalmevio.shangyantong.common.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.zalmevio.network.core.RequestListener;
import com.zalmevio.network.core.Response;
import com.zalmevio.network.core.Request;
import com.zalmevio.network.request.ApiRequest;
import com.zalmevio.network.response.ApiResponse;
import com.zalmevio.datamodel.ResultModel;
import com.zalmevio.shangyantong.app.AppApiRequest;
import com.zalmevio.shangyantong.app.BaseActivity;
import com.zalmevio.shangyantong.app.BaseFragment;
import com.zalmevio.shangyantong.api.ApiUrls;
import com.zalmevio.shangyantong.utils.ValidationUtils;
import com.zalmevio.shangyantong.widget.ClearEditText;
import com.zalmevio.sytlilly.R;

import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

public class VerifyCodeFragment extends BaseFragment implements OnClickListener,
		RequestListener {
	@InjectView(R.id.verification_code_phone_edit_text)
	ClearEditText phoneEditText;
	@InjectView(R.id.verification_code_get_code_text)
	TextView getCodeText;
	@InjectView(R.id.verification_code_code_edit_text)
	ClearEditText codeEditText;

	/**
	 * Each holds its request while it is in flight. The handlers match callbacks by identity and
	 * then set the field to null, so null means nothing is pending.
	 */
	AppApiRequest sendCodeRequest;
	AppApiRequest verifyRequest;

	private VerifyCodeListener verifyListener;
	private Timer timer = new Timer();

	private TimerTask timerTask = null;
	/**
	 * Seconds still to show before the get-code view is enabled again; each timer tick lowers it
	 * by one on the UI thread.
	 */
	private int countdown = 60;
	/**
	 * Sent as the kind parameter with both requests; change it through setKind.
	 */
	private int kind = 1;

	public interface VerifyCodeListener {
		void onVerified(String phone, String code);
	}

	@Override
	@OnClick({ R.id.verification_code_get_code_text })
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.verification_code_get_code_text:
			sendVerifyCode();
			break;
		default:
			break;
		}
	}

	// 检查电话号码
	private boolean checkPhone(String phone) {
		// Returns true only when the number is non-empty and ValidationUtils.isMobile accepts it;
		// otherwise it shows one matching toast and returns false.
		if (phone.length() == 0) {
			showToast("请输入手机号");
		} else if (!ValidationUtils.isMobile(phone)) {
			showToast("手机号码错误，请重新输入");
		} else {
			return true;
		}

		return false;
	}

	// 发送验证码请求
	private void sendVerifyCode() {
		String phone = phoneEditText.getText().toString().trim();
		if (checkPhone(phone)) {
			// Disabled so the user cannot send again while the request is pending; handleResponse
			// and handleFailure both enable it again.
			getCodeText.setEnabled(false);

			HashMap<String, String> params = new HashMap<String, String>();
			params.put("kind", String.valueOf(kind));
			params.put("mobile", phoneEditText.getText().toString().trim());
			sendCodeRequest = new AppApiRequest(ApiUrls.getCodePath, "POST");
			sendCodeRequest.setParams(params);
			getRequestManager().sendRequest(sendCodeRequest, VerifyCodeFragment.this);
		}
	}
	
	/*
	 * 获取验证码倒计时
	 */
	public void startCountdown() {
		// The task starts at once and repeats every 1000 ms on the Timer's own thread. Each tick
		// posts its work to the UI thread, because views may only be changed there. Starting from
		// 3, the ticks show 3秒, 2秒 and 1秒, and the fourth shows the retry text, enables the view
		// and cancels the task.
		timerTask = new TimerTask() {
			@Override
			public void run() {
				getActivity().runOnUiThread(new Runnable() {
					@Override
					public void run() {
						if (countdown <= 0) {
							getCodeText.setText("重新获取验证码");
							getCodeText.setEnabled(true);
							countdown = 60;
							timerTask.cancel();
						} else {
							getCodeText.setText(countdown + "秒");
							getCodeText.setEnabled(false);
						}
						countdown--;
					}
				});

			}
		};
		timer.schedule(timerTask, 0, 1000);
	}

	/*
	 * 设置验证码kind，默认为1
	 */
	public void setKind(int kind) {
		this.kind = kind;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View layout = inflater.inflate(R.layout.verification_code_fragment,
				null);
		ButterKnife.inject(this, layout);
		return layout;
	}

	/**
	 * Shows the loading indicator for any request; handleResponse and handleFailure hide it. The
	 * host activity must be a BaseActivity, or the cast throws.
	 */
	public void onStart(ApiRequest request) {
		((BaseActivity) getActivity()).showLoading(true);
	}

	public void onProgress(ApiRequest request, int total, int progress) {
	}

	public void handleResponse(ApiRequest request, ApiResponse response) {
		ResultModel result = response.getResult();
		((BaseActivity) getActivity()).hideLoading();
		if (request == sendCodeRequest) {
			// Enabled on every reply. On success, the countdown's first tick runs with no delay
			// and disables the view again.
			getCodeText.setEnabled(true);
			if (result.status == 0) {
				startCountdown();
				codeEditText.requestFocus();
				showToast("验证码已发送，请查看手机");
			} else if (result.status == 30031) {
				showToast(result.message);
			} else {
				showToast(result.message);
			}
			sendCodeRequest = null;
		}
		if (request == verifyRequest) {
			if (result.status == 0) {
				if (verifyListener != null) {
					// Passes the trimmed current field values, which match what submitVerify sent
					// unless they were edited in the meantime.
					verifyListener.onVerified(phoneEditText.getText()
							.toString().trim(), codeEditText.getText()
							.toString().trim());
				}
			} else {
				// A failed check with an empty server message shows no toast.
				if (!TextUtils.isEmpty(result.message)) {
					showToast(result.message);
				}
			}
			verifyRequest = null;
		}

	}
	
	public void setVerifyListener(VerifyCodeListener listener) {
		verifyListener = listener;
	}

	public String getPhone() {
		return phoneEditText.getText().toString().trim();
	}

	/**
	 * Runs on network failure for either request. It re-enables the get-code view if the code
	 * request failed, clears the matching request field, and shows the network error text in every
	 * case.
	 */
	public void handleFailure(ApiRequest request, ApiResponse response) {
		((BaseActivity) getActivity()).hideLoading();
		if (request == sendCodeRequest) {
			getCodeText.setEnabled(true);
			sendCodeRequest = null;
		}
		if (request == verifyRequest) {
			verifyRequest = null;
		}
		showToast(getString(R.string.network_abnormity));
	}

	public String getCode() {
		return codeEditText.getText().toString().trim();
	}

	
	public void resetView() {
		getCodeText.setText("");
		countdown = 60;
		// Stops any running countdown without starting a new one; call startCountdown to count
		// again.
		if(timerTask != null) timerTask.cancel();
		codeEditText.setText("");
		getCodeText.setText("获取验证码");
		getCodeText.setEnabled(true);
	}

	/**
	 * The code is checked for emptiness only after the phone passes, so the user sees at most one
	 * toast.
	 */
	public boolean checkInput() {
		String phone = phoneEditText.getText().toString().trim();
		if (checkPhone(phone)) {
			String code = codeEditText.getText().toString().trim();
			if(TextUtils.isEmpty(code)) {
				showToast("请输入验证码");
			} else {
				return true;
			}
		}
		
		return false;
	}
	
	
	/**
	 * Sends whatever the fields hold without validating them; call checkInput first if validation
	 * is needed. The loading text is shown after the request is handed to the manager.
	 */
	public void submitVerify() {
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("mobile", getPhone());
		params.put("code", getCode());
		params.put("kind", String.valueOf(kind));

		verifyRequest = new AppApiRequest(ApiUrls.checkVerifyCodePath, "POST");
		verifyRequest.setParams(params);
		getRequestManager().sendRequest(verifyRequest, VerifyCodeFragment.this);
		((BaseActivity) getActivity()).showLoading(true, "验证码核对中……");
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Stopping the task ends the ticks that would otherwise keep posting to the views.
		if (timerTask != null) {
			timerTask.cancel();
			timerTask = null;
			timer = null;
		}
		// Any request still in flight is cancelled through the request manager, with this fragment
		// as its listener.
		if (sendCodeRequest != null) {
			getRequestManager().cancelRequest(sendCodeRequest,
					VerifyCodeFragment.this, false);
		}
		if (verifyRequest != null) {
			getRequestManager().cancelRequest(verifyRequest,
					VerifyCodeFragment.this, false);
		}
	}
	
	/**
	 * The four RequestListener callbacks cast to the Api request and response types and forward to
	 * the handlers above.
	 */
	@Override
	public void onRequestFailed(Request request, Response response) {
		this.handleFailure((ApiRequest) request, (ApiResponse) response);
	}

	@Override
	public void onRequestFinish(Request request, Response response) {
		this.handleResponse((ApiRequest) request, (ApiResponse) response);
	}

	@Override
	public void onRequestProgress(Request request, int total, int progress) {
		this.onProgress((ApiRequest) request, total, progress);
	}

	@Override
	public void onRequestStart(Request request) {
		this.onStart((ApiRequest) request);
	}

}
