/*
 * Second step of the change-password flow: it lets the user ask for an SMS verification code for
 * the mobile number passed in the launching intent, then checks the code the user types. Both
 * buttons go through onClick, which builds a POST request and hands it to the API service with
 * this activity as listener. Replies come back through the RequestListener callbacks, and
 * handleRequestFinish tells them apart by comparing the request against the two stored fields. A
 * Timer-driven countdown keeps the send button disabled after the screen opens and after each
 * successful send. Once the server accepts the code, the mobile number and code go on to
 * ChangePwdReviseIdentifyingActivity.
 */
package com.zalmevio.shangyantong.usercenter.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.zalmevio.network.core.Request;
import com.zalmevio.network.core.RequestListener;
import com.zalmevio.network.core.Response;
import com.zalmevio.network.request.BaseApiRequest;
import com.zalmevio.network.response.ApiResponse;
import com.zalmevio.datamodel.ResultModel;
import com.zalmevio.shangyantong.api.ApiUrls;
import com.zalmevio.shangyantong.app.ApiRequest;
import com.zalmevio.shangyantong.app.BaseActivity;
import com.zalmevio.shangyantong.common.UserAccountManager;
import com.zalmevio.sytlilly.R;

import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 验证码
 * 
 */
public class ChangePwdConfirmationIdentifyingActivity extends BaseActivity implements View.OnClickListener,
        RequestListener {

    /**
     * Kept so handleRequestFinish can match a reply to the request that produced it by identity;
     * each click replaces the field with a new request object.
     */
    ApiRequest checkCodeRequest;
    ApiRequest sendCodeRequest;

    private String userToken, mobile;
    private EditText codeEditText;
    private Button checkButton, sendCodeButton;

    /**
     * Seconds left before the send button is enabled again; it is read and changed only inside the
     * UI-thread runnable of the countdown task.
     */
    private int countdownSeconds = 60;
    private TimerTask countDownTask;
    /**
     * A single Timer for the activity; each startCountdown call schedules another task on it.
     */
    private Timer timer = new Timer();

    @Override
    public void onClick(View v) {
        hideKeyboard(v);
        switch (v.getId()) {
            case R.id.changepwd_but_identifyingcode:
                HashMap<String, String> params = new HashMap<String, String>();
                // Both the send and the check requests carry kind "2" together with the mobile
                // number.
                params.put("kind", "2");
                params.put("mobile", mobile);
                sendCodeRequest = new ApiRequest(ApiUrls.getCodePath, "POST");
                sendCodeRequest.setParams(params);
                getApiService().sendRequest(sendCodeRequest, this);
                // Loading is shown after the request is queued; handleRequestFinish and
                // handleRequestFailure both hide it again.
                setLoading(true);
                break;

            case R.id.changepwd_but_check_identifyingcode:
                // An empty or whitespace-only code is rejected here without a request, and the
                // trimmed text is what gets sent.
                if (TextUtils.isEmpty(codeEditText.getText().toString().trim())) {
                    showMessage("请输入验证码");
                    break;
                }
                setLoading(true);
                HashMap<String, String> linkeHashMap = new HashMap<String, String>();
                linkeHashMap.put("mobile", mobile);
                linkeHashMap.put("code", codeEditText.getText().toString().trim());
                linkeHashMap.put("kind", "2");
                checkCodeRequest = new ApiRequest(ApiUrls.checkVerifyCodePath, "POST");
                checkCodeRequest.setParams(linkeHashMap);
                getApiService().sendRequest(checkCodeRequest, this);
                break;
            default:
                break;
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initData();
        initViews();
        bindListeners();
    }

    /**
     * Ticks once per second, starting at once; the timer thread only posts to the UI thread, so
     * the button and counter are touched on the main thread. Example: the first tick shows
     * "60秒后再次获取验证码" with the button disabled, and each later tick lowers the number by one.
     */
    public void startCountdown() {
        countDownTask = new TimerTask() {

            @Override
            public void run() {
                runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        // At zero the button text is restored and the button enabled, the counter
                        // is set back to 60, and this task cancels itself so the timer stops
                        // calling it.
                        if (countdownSeconds <= 0) {
                            sendCodeButton.setText("重新获取验证码");
                            sendCodeButton.setEnabled(true);
                            countdownSeconds = 60;
                            countDownTask.cancel();
                        } else {
                            sendCodeButton.setText(countdownSeconds + "秒后再次获取验证码");
                            sendCodeButton.setEnabled(false);
                        }
                        countdownSeconds--;
                    }
                });
            }
        };
        timer.schedule(countDownTask, 0, 1000);
    }

    public void initData() {
        // The layout is set here, so initData must run before initViews looks up the views.
        setContentView(R.layout.changepwdtwo);
        getTitleBar().setTitle("修改密码");
        userToken = UserAccountManager.getInstance().getUid();
        // The mobile number comes only from the intent extra; it is sent with both requests and
        // passed on to the next screen.
        mobile = getIntent().getStringExtra("mobile");

    }

    public void initViews() {
        sendCodeButton = (Button) findViewById(R.id.changepwd_but_identifyingcode);
        checkButton = (Button) findViewById(R.id.changepwd_but_check_identifyingcode);
        codeEditText = (EditText) findViewById(R.id.changepwd_etxt_identifyingcode);
        // The countdown starts as soon as the screen opens, so the send button is disabled at
        // first.
        startCountdown();
    }

    public void bindListeners() {
        sendCodeButton.setOnClickListener(this);
        checkButton.setOnClickListener(this);
    }

    public void handleRequestStart(BaseApiRequest request) {

    }

    public void handleRequestProgress(BaseApiRequest request, int contentLength, int loadedLength) {

    }

    /**
     * Both branches treat status 0 as success and otherwise show the server's message.
     */
    public void handleRequestFinish(BaseApiRequest request, ApiResponse response) {
        hideLoading();
        ResultModel model = response.getResultModel();

        if (request == sendCodeRequest) {
            if (model.status == 0) {
                startCountdown();
                showMessage("验证码已发送，请查看手机");
            } else {
                showMessage(model.message);
            }
        }

        if (request == checkCodeRequest) {
            if (model.status == 0) {
                Intent intent = new Intent(this, ChangePwdReviseIdentifyingActivity.class);
                intent.putExtra("mobile", mobile);
                // The code is read from the field again when the reply arrives, so the next screen
                // gets whatever the field holds at that moment.
                intent.putExtra("code", codeEditText.getText().toString().trim());
                startActivity(intent);
            } else {
                showMessage(model.message);
            }
        }
    }

    /**
     * A transport failure from either request ends loading and shows the same network error
     * string.
     */
    public void handleRequestFailure(BaseApiRequest request, ApiResponse response) {
        hideLoading();
        showMessage(getString(R.string.network_abnormity));
    }

    /**
     * The four listener callbacks cast to the network library's API types and forward to the
     * matching handle methods.
     */
    @Override
    public void onRequestFailed(Request request, Response response) {
        handleRequestFailure((BaseApiRequest) request, (ApiResponse) response);
    }

    @Override
    public void onRequestFinish(Request request, Response response) {
        handleRequestFinish((BaseApiRequest) request, (ApiResponse) response);
    }

    @Override
    public void onRequestProgress(Request request, int contentLength, int loadedLength) {
        handleRequestProgress((BaseApiRequest) request, contentLength, loadedLength);
    }

    @Override
    public void onRequestStart(Request request) {
        handleRequestStart((BaseApiRequest) request);
    }

}
