/*
 * Final step of the change-password flow: it takes the mobile number and verification code
 * forwarded by the previous screen and checks a new password and its confirmation locally. It then
 * POSTs all four values to the password-change endpoint. The server reply arrives through the
 * RequestListener callbacks. On status 0 a dialog confirms the change and its button logs the user
 * out; otherwise the server message is shown.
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
import com.zalmevio.shangyantong.utils.DialogUtils;
import com.zalmevio.sytlilly.R;

import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 修改密码_设置新密码
 * 
 */
public class ChangePwdReviseIdentifyingActivity extends BaseActivity implements View.OnClickListener, RequestListener {

    /**
     * mobile and code are read once from the launching intent in onCreate and are sent unchanged
     * with the change request.
     */
    private String userToken, mobile, code;
    private EditText newPwdEditText, confirmPwdEditText;
    private Button confirmButton;

    @Override
    public void onClick(View v) {
        hideKeyboard(v);
        switch (v.getId()) {
            case R.id.changepwd_but_affirm:
                // Both fields are trimmed before checking, so leading or trailing spaces never
                // count toward the password.
                submitNewPassword(newPwdEditText.getText().toString().trim(), confirmPwdEditText.getText().toString()
                        .trim());
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.changepwdthree);
        getTitleBar().setTitle("修改密码");
        userToken = UserAccountManager.getInstance().getUid();
        Intent intent = getIntent();
        mobile = intent.getStringExtra("mobile");
        code = intent.getStringExtra("code");

        initViews();
        bindListeners();
    }

    public void initViews() {
        confirmButton = (Button) findViewById(R.id.changepwd_but_affirm);
        newPwdEditText = (EditText) findViewById(R.id.changepwd_etxt_pwd);
        confirmPwdEditText = (EditText) findViewById(R.id.changepwd_etxt_xpwd);
    }

    /**
     * Checks run in a fixed order and stop at the first failure, each with its own message: empty
     * password, pattern mismatch, empty confirmation, then the two entries differing.
     */
    public void submitNewPassword(String pwd, String rpwd) {
        // Whole-string match: at least 8 characters of any kind, with lookaheads requiring at
        // least one digit and at least one letter of either case. Example: "abc12345" passes,
        // "abcdefgh" fails for lack of a digit, and "ab12" fails on length.
        Pattern passwordPattern = Pattern.compile("((?=.*[\\d])((?=.*[A-Z])|(?=.*[a-z]))).{8,}");
        Matcher passwordMatcher = passwordPattern.matcher(pwd);
        // The empty check runs before the pattern test, so an empty field gets the specific prompt
        // rather than the format message.
        if (TextUtils.isEmpty(pwd)) {
            showMessage("请输入密码");
            return;
        }
        if (!passwordMatcher.matches()) {
            showMessage("密码必须由至少8位字符组成，需包含字母和数字");
            return;
        }
        if (TextUtils.isEmpty(rpwd)) {
            showMessage("请输入确认密码");
            return;
        }

        if (!rpwd.equals(pwd)) {
            showMessage("两次输入密码不一致");
            return;
        }
        // Loading is shown only once every check has passed; handleRequestFinish and
        // handleRequestFailure hide it.
        setLoading(true);
        ApiRequest request = new ApiRequest(ApiUrls.changePawdPath, "POST");
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("mobile", mobile);
        params.put("code", code);
        // new_pawd and rep_pawd carry the same text, since the equality check above has passed.
        params.put("new_pawd", pwd);
        params.put("rep_pawd", rpwd);
        request.setParams(params);

        getApiService().sendRequest(request, this);
    }

    public void bindListeners() {
        confirmButton.setOnClickListener(this);
    }

    public void handleRequestStart(BaseApiRequest request) {

    }

    public void handleRequestProgress(BaseApiRequest request, int contentLength, int loadedLength) {

    }

    /**
     * Only one kind of request is sent from this screen, so the reply is not matched against a
     * stored request.
     */
    public void handleRequestFinish(BaseApiRequest request, ApiResponse response) {
        ResultModel model = response.getResultModel();
        hideLoading();

        if (model.status == 0) {
            DialogUtils.showDialog(this, -1, "密码已修改成功，请重新登录", null, null, null, "确定",
                    new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            // Logout happens only when the user taps the dialog's confirm button,
                            // not when the dialog appears.
                            UserAccountManager.getInstance().logout();
                        }
                    });
        } else {
            showMessage(model.message);
        }
    }

    /**
     * Transport failures show a fixed message and leave the form as it was, so the user can submit
     * again.
     */
    public void handleRequestFailure(BaseApiRequest request, ApiResponse response) {
        hideLoading();
        showMessage("网络异常，请稍候");
    }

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
