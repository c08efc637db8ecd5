/*
 * Second registration step for the "ucb" channel. It asks for a company email and posts an
 * authentication request with the phone, code and password from the previous step and the email.
 * On a success status it opens RegisterSuccessActivity with status 1; otherwise it shows the
 * server message. Views are looked up by hand in initViews, and the onRequest* callbacks forward
 * to showLoading, handleResponse and handleFailure.
 */
package com.zalmevio.shangyantong.register.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.zalmevio.datamodel.ResultModel;
import com.zalmevio.network.core.Request;
import com.zalmevio.network.core.RequestListener;
import com.zalmevio.network.core.Response;
import com.zalmevio.network.request.HttpRequest;
import com.zalmevio.network.response.ApiResponse;
import com.zalmevio.shangyantong.api.ApiUrls;
import com.zalmevio.shangyantong.app.ApiRequest;
import com.zalmevio.shangyantong.app.BaseActivity;
import com.zalmevio.shangyantong.utils.ValidationUtils;
import com.zalmevio.sytlilly.R;

import java.util.HashMap;
import java.util.Map;

public class UCBRegisterTwoActivity extends BaseActivity implements
        View.OnClickListener, RequestListener {

    Button confirmBtn;
    EditText emailEditText;

    String code;
    String phone;
    String password;

    public void initViews() {
        // Must run after setContentView in onCreate, or the lookups find no views.
        emailEditText = (EditText) findViewById(R.id.ucb_register_two_email_edit_text);
        confirmBtn = (Button) findViewById(R.id.ucb_register_two_confirm_btn);
        confirmBtn.setOnClickListener(this);
    }

    public void showLoading(HttpRequest request) {
        showLoadingDialog(true);
    }

    public void updateProgress(HttpRequest request, int bytesRead,
            int totalBytes) {
    }

    public void handleResponse(HttpRequest request,
            ApiResponse response) {
        // The dialog is closed before the status is checked, so both outcomes leave it dismissed.
        dismissLoadingDialog();
        ResultModel resultModel = response.getResultModel();
        if (resultModel.status == 0) {
            Intent intent = new Intent(this, RegisterSuccessActivity.class);
            intent.putExtra("pwd", password);
            // The phone number is sent as "name", which RegisterSuccessActivity uses for
            // activation and resend.
            intent.putExtra("name", phone);
            // Status 1 matches RegisterSuccessActivity's default when the extra is missing.
            intent.putExtra("status", 1);
            startActivity(intent);
        } else {
            showToast(resultModel.message);
        }
    }

    public void handleFailure(HttpRequest request,
            ApiResponse response) {
        dismissLoadingDialog();
        showToast(getString(R.string.network_abnormity));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.ucb_register_two_activity);
        getTitleBar().setTitle("注册");
        password = getIntent().getStringExtra("pwd");
        code = getIntent().getStringExtra("code");
        phone = getIntent().getStringExtra("phone");

        initViews();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ucb_register_two_confirm_btn:
                // Checks run on the trimmed text in order: not empty, then isValidEmail. Each
                // failure shows its own toast and sends nothing.
                if (TextUtils.isEmpty(emailEditText.getText().toString().trim())) {
                    showToast("请输入企业邮箱");
                } else if (!ValidationUtils.isValidEmail(emailEditText.getText().toString()
                        .trim())) {
                    showToast("邮箱输入错误，请重新输入");
                } else {
                    // The keyboard is hidden before the request starts and the loading dialog
                    // appears.
                    hideKeyboard(emailEditText);
                    Map<String, Object> params = new HashMap<String, Object>();
                    params.put("mobile", phone);
                    params.put("code", code);
                    params.put("password", password);
                    // The previous step's password fills both password fields, since this screen
                    // does not ask for it again.
                    params.put("repassword", password);
                    params.put("email", emailEditText.getText().toString()
                            .trim());

                    ApiRequest request = new ApiRequest(
                            ApiUrls.authenticationPath, "POST");
                    request.setParams(params);
                    getApiService().exec(request, this);
                }

                break;
        }
    }

    @Override
    public void onRequestFailed(Request request, Response response) {
        // The casts assume the api service passes HttpRequest and ApiResponse instances to this
        // listener.
        handleFailure((HttpRequest) request,
                (ApiResponse) response);
    }

    @Override
    public void onRequestFinish(Request request, Response response) {
        handleResponse((HttpRequest) request,
                (ApiResponse) response);
    }

    @Override
    public void onRequestProgress(Request request, int bytesRead, int totalBytes) {
        updateProgress((HttpRequest) request, bytesRead, totalBytes);
    }

    @Override
    public void onRequestStart(Request request) {
        // The loading dialog opened here is closed by handleResponse or handleFailure.
        showLoading((HttpRequest) request);
    }
}
