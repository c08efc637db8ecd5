/*
 * Screen in the password-change flow that asks the server to send a verification code to a phone
 * number. onCreate reads the "status" extra, which defaults to true. When it is true, the number
 * comes from the "phone" extra and is shown as fixed text; otherwise the user types it. Tapping
 * the button validates the number, disables the button and posts the request. The RequestListener
 * callbacks forward to the handle methods, which re-enable the button and, on status 0, open
 * ChangePwdConfirmationIdentifyingActivity with the number. The request field lets
 * handleRequestFinish recognise its own request.
 */
package com.zalmevio.shangyantong.usercenter.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.zalmevio.network.core.Request;
import com.zalmevio.network.core.RequestListener;
import com.zalmevio.network.core.Response;
import com.zalmevio.network.request.HttpRequest;
import com.zalmevio.network.response.ApiResponse;
import com.zalmevio.datamodel.ResultModel;
import com.zalmevio.shangyantong.app.ApiRequest;
import com.zalmevio.shangyantong.app.BaseActivity;
import com.zalmevio.shangyantong.api.ApiUrls;
import com.zalmevio.shangyantong.utils.ValidationUtils;
import com.zalmevio.sytlilly.R;

import java.util.HashMap;
import java.util.Map;

public class PasswordCodeValidateActivity extends BaseActivity implements View.OnClickListener, RequestListener {

    @InjectView(R.id.password_code_validate_phone_edit_text) EditText phoneEditText;
    @InjectView(R.id.password_code_validate_gain_code_btn) Button gainCodeBtn;

    private Intent intent;
    /**
     * True when the caller supplies the phone number instead of the user typing it; set from the
     * "status" extra in onCreate before showPhone runs.
     */
    private  boolean prefillPhone;
    /**
     * Number that is sent to the server and passed on as the "mobile" extra; filled in showPhone
     * or, when not prefilled, read from the edit text on each tap.
     */
    private  String phone;

    ApiRequest request;

    /**
     * Does nothing unless prefillPhone is set, so the edit text stays visible for typed entry.
     */
    public void showPhone(){
        if (prefillPhone){
            phone = intent.getStringExtra("phone");
            LinearLayout phoneLayout = (LinearLayout) findViewById(R.id.password_code_validate_phone_layout);
            TextView desc = (TextView) findViewById(R.id.password_code_validate_phone_text);
            phoneLayout.setVisibility(View.VISIBLE);
            phoneEditText.setVisibility(View.GONE);
            desc.setText(phone);

        }
    }

    public void handleRequestStart(HttpRequest request) {
        
    }

    public void handleRequestProgress(HttpRequest request, int consumedBytes, int totalBytes) {
        
    }

    public void handleRequestFinish(HttpRequest request, ApiResponse response) {
        dismissLoading();
        ResultModel resultModel = response.getResultModel();
        // Only the code request stored in this.request is handled here, and the button is
        // re-enabled whatever the status.
        if (request == this.request){
            gainCodeBtn.setEnabled(true);
            if (resultModel.status == 0){
                Intent intent = new Intent(this,ChangePwdConfirmationIdentifyingActivity.class);
                intent.putExtra("mobile",phone);
                startActivity(intent);
                showToast("验证码已发送，请查看手机");
            }
            else {
                if (!TextUtils.isEmpty(resultModel.message)){
                    showToast(resultModel.message);
                }
            }
        }
    }

    public void handleRequestFailure(HttpRequest request, ApiResponse response) {
        dismissLoading();
        // Re-enables the button that onClick disabled, so the user can retry.
        gainCodeBtn.setEnabled(true);
        showToast(getString(R.string.network_abnormity));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.password_code_validate_activity);
        ButterKnife.inject(this);
        this.getTitleBar().setTitle("修改密码");
        // The title-bar back arrow goes through onBackPressed, so it shows the same confirm dialog
        // as the system back key.
        this.getTitleBar().setBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
         intent = getIntent();
         prefillPhone= intent.getBooleanExtra("status",true);
        showPhone();

    }

    @Override
    public void onBackPressed() {
        // Back does not leave at once: only the "是" choice calls finish, and "否" has no listener,
        // so the dialog just closes.
        showAlertDialog("是否放弃修改密码？","是",new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        },"否",null);
    }

    @OnClick(R.id.password_code_validate_gain_code_btn)
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.password_code_validate_gain_code_btn:
            if (!prefillPhone){
                phone = phoneEditText.getText().toString().trim();
            }
             ValidationUtils validationUtils = new ValidationUtils();
            // The checks run in order, empty number first and then ValidationUtils.isMobile; only
            // a number that passes both reaches the request.
            if (phone.length() == 0){
                showToast("请输入手机号");
            }

            else if (!validationUtils.isMobile(phone)){
                showToast("手机号输入错误，请重新输入");
            }
            else {
                showLoading(true);
                hideKeyboard(gainCodeBtn);
                // Stays disabled until handleRequestFinish or handleRequestFailure runs, so no
                // second request goes out while one is pending.
                gainCodeBtn.setEnabled(false);

                Map params = new HashMap();
                params.put("kind","2");
                params.put("mobile",phone);

                request = new ApiRequest(ApiUrls.getCodePath, "POST");
                request.setParams(params);
                getApiService().exec(request, this);
            }
                break;

        }

    }

    @Override
    public void onRequestStart(Request request) {handleRequestStart((HttpRequest)request);
    }

    @Override
    public void onRequestProgress(Request request, int consumedBytes, int totalBytes) {
        handleRequestProgress((HttpRequest)request,consumedBytes,totalBytes);
    }

    @Override
    public void onRequestFinish(Request request, Response response) {
        handleRequestFinish((HttpRequest) request, (ApiResponse) response);
    }

    @Override
    public void onRequestFailed(Request request, Response response) {
        handleRequestFailure((HttpRequest)request,(ApiResponse)response);
    }
}
