/*
 * Drives the account-activation result screen. showStepResult picks the message, icon and buttons
 * for the mode given at construction. resendActivation posts the user name to the send-email
 * endpoint, and activateAccount logs in through the shared UserAccountManager. Network results
 * arrive through the RequestListener methods, which forward to the handle methods, and login
 * outcomes arrive through the LoginListener methods between onAttach and onDetach. A successful
 * send starts a one-second countdown on the Timer, and onDestroy cancels that timer and aborts any
 * request still pending.
 */
package com.zalmevio.shangyantong.register.account;

import com.zalmevio.network.core.Request;
import com.zalmevio.network.core.RequestListener;
import com.zalmevio.network.core.Response;
import com.zalmevio.network.request.HttpRequest;
import com.zalmevio.network.response.ApiResponse;
import com.zalmevio.network.service.ApiService;
import com.zalmevio.network.service.TaskExecutors;
import com.zalmevio.datamodel.ResultModel;
import com.zalmevio.mvp.BasePresenter;
import com.zalmevio.shangyantong.api.ApiUrls;
import com.zalmevio.shangyantong.app.ApiRequest;
import com.zalmevio.shangyantong.common.UserAccountManager;
import com.zalmevio.shangyantong.register.view.RegisterView;
import com.zalmevio.shangyantong.usercenter.model.UserProfileModel;
import com.zalmevio.sytlilly.R;

import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

public class ActivationPresenter extends BasePresenter<RegisterView> implements RequestListener, UserAccountManager.LoginListener {

	private UserProfileModel userProfile;
	private ApiService requestExecutor;
	/**
	 * Single timer used by every countdown; set to null in onDestroy.
	 */
	private Timer timer = new Timer();
	private TimerTask resendTask;
	/**
	 * Seconds shown on the resend button; it drops by one per tick and goes back to 60 on reaching
	 * zero, so the next countdown starts full.
	 */
	private int countdown = 60;
	/**
	 * Selects the screen variant in showStepResult (0, 1 or 2); mode 2 also reloads and shows the
	 * user profile on attach.
	 */
	private int mode;
	/**
	 * The pending send-email request, or null; the handlers compare against it by identity, so
	 * responses to other or stale requests are ignored.
	 */
	private ApiRequest request;

	public ActivationPresenter(ApiService requestExecutor, int mode) {
		this.mode = mode;
		this.requestExecutor = requestExecutor;
		userProfile = UserAccountManager.getInstance().getUserProfile();
	}

	public void handleStart(HttpRequest request) {

	}

	public void handleProgress(HttpRequest request, int progress, int max) {

	}

	public void handleSendResult(HttpRequest request, ApiResponse response) {
		((RegisterView) getView()).dismissLoading();
		ResultModel resultModel = response.getResult();
		if (request == this.request){
			if (resultModel.status == 0){
				// Status 0 means the mail was sent; 30036 is shown as already activated, and any
				// other status shows the server message.
				startCountdown();
				((RegisterView) getView()).showToast("邮件已发送，请登陆企业邮箱激活");
			}else if (resultModel.status == 30036){
				((RegisterView) getView()).showToast("该账号已激活");
			}else{
				((RegisterView) getView()).showToast(resultModel.message);
			}
			// Cleared so that onDestroy does not abort a request that has already finished.
			this.request = null;
		}

	}

	@Override
	public void onLoginFailed(ResultModel resultModel) {
		((RegisterView) getView()).dismissLoading();
		if (resultModel == null)
			((RegisterView) getView()).hideLoading();
		else{
			if (resultModel.status == 30031){
				((RegisterView) getView()).showToast(resultModel.message);
			}else {
				((RegisterView) getView()).showToast(resultModel.message);
			}
		}

	}

	@Override
	public void onLoginSuccess() {
		((RegisterView) getView()).dismissLoading();
		((RegisterView) getView()).finishRegister();
	}

	public void handleSendFailed(HttpRequest request, ApiResponse response) {
		if (request == this.request){
			((RegisterView) getView()).dismissLoading();
			((RegisterView) getView()).hideLoading();
			this.request = null;
		}
	}

	@Override
	public void onAttach() {
		if (mode == 2){
			userProfile = UserAccountManager.getInstance().getUserProfile();
			((RegisterView) getView()).showUserProfile(userProfile);
		}
		// Registered here and removed in onDetach, so login results reach this presenter only
		// while a view is attached.
		UserAccountManager.getInstance().addLoginListener(this);
	}

	@Override
	public void onDetach() {
		UserAccountManager.getInstance().removeLoginListener(this);
	}

	@Override
	public void onDestroy() {
		if (timer != null){
			timer.cancel();
			timer.purge();
			timer = null;
		}

		if (request != null){
			requestExecutor.abort(request, this, false);
		}
	}

	public void resendActivation(String email) {
		((RegisterView) getView()).showCountdownButton(false, "重发激活邮件");
		((RegisterView) getView()).setLoading(false);
		HashMap<String, String> params = new HashMap<>();
		params.put("username", email);
		request = new ApiRequest(ApiUrls.sendEmailPath, "POST");
		request.setParams(params);
		requestExecutor.exec(request, this);
	}

	public void activateAccount(String username, String password){
		((RegisterView) getView()).setLoading(true);
		UserAccountManager.getInstance().login(username, password);
	}

	public void showStepResult(){
		switch (mode){
			case 0:
				((RegisterView) getView()).showMessage("您已注册，但未激活账号");
				((RegisterView) getView()).showResultIcon(R.drawable.icon_activation_succeed);
				((RegisterView) getView()).setButtonEnabled(false);
				((RegisterView) getView()).showTitle("邮箱激活");
				break;
			case 1:
				((RegisterView) getView()).showMessage("祝贺您，注册成功");
				((RegisterView) getView()).showResultIcon(R.drawable.icon_register_succeed);
				((RegisterView) getView()).setButtonEnabled(false);
				((RegisterView) getView()).showTitle("注册成功");
				break;
			case 2:
				((RegisterView) getView()).showMessage("注册成功!");
				((RegisterView) getView()).showTip("信息无误，登录");
				((RegisterView) getView()).showCountdownButton(true, "拨打客服电话");
				((RegisterView) getView()).showPhone("请核对您的员工信息");
				((RegisterView) getView()).showResultIcon(R.drawable.icon_register_succeed);
				((RegisterView) getView()).setButtonEnabled(true);
				((RegisterView) getView()).showTitle("注册成功");
				break;
		}
	}

	// Ticks once a second and re-enables the resend button when the countdown runs out
	public void startCountdown() {
		resendTask = new TimerTask() {
			@Override
			public void run() {
				// TimerTask.run executes on the timer's background thread, so view updates and
				// changes to countdown are posted to the UI executor.
				TaskExecutors.uiExecutor.execute(new Runnable() {
					@Override
					public void run() {
							// Starting at 60, the first tick shows 60 at once and leaves 59. The
							// tick at 59 seconds shows 1 and leaves 0, and the tick at 60 seconds
							// re-enables the button, resets to 60 and cancels the task.
							if (countdown <= 0) {
								((RegisterView) getView()).showCountdownButton(true, "重发激活邮件");
								countdown = 60;
								resendTask.cancel();
							} else {
								((RegisterView) getView()).showCountdownButton(false,
										countdown + "秒后点击重发");
								countdown--;
							}
					}
				});
			}
		};
		// Delay 0 shows the first count at once; the 1000 ms period repeats it every second.
		timer.schedule(resendTask, 0, 1000);
	}

	@Override
	public void onRequestFailed(Request request, Response response) {
		// These casts need the executor to deliver HttpRequest and ApiResponse instances.
		handleSendFailed((HttpRequest)request, (ApiResponse)response);
	}

	@Override
	public void onRequestFinish(Request request, Response response) {
		handleSendResult((HttpRequest)request, (ApiResponse)response);
	}

	@Override
	public void onRequestProgress(Request request, int progress, int max) {
		handleProgress((HttpRequest)request, progress, max);
	}

	@Override
	public void onRequestStart(Request request) {
		handleStart((HttpRequest)request);
	}
}
