/*
 * Validates and submits the registration password form. submit first requires the view's
 * agreement. In info-completion mode it skips the password checks and lets the view submit its own
 * form. Otherwise it checks the password and its confirmation, then posts to the register endpoint
 * itself when ClientChannel reports server registration, or else hands off to the view. The post's
 * outcome comes back through the RequestListener methods to handleSubmitResult and
 * handleSubmitFailed, and initView sets the title, submit button and agreement from the same
 * completion-mode flag.
 */
package com.zalmevio.shangyantong.register.account;

import android.text.TextUtils;

import com.zalmevio.network.core.Request;
import com.zalmevio.network.core.RequestListener;
import com.zalmevio.network.core.Response;
import com.zalmevio.network.request.HttpRequest;
import com.zalmevio.network.response.ApiResponse;
import com.zalmevio.network.service.ApiService;
import com.zalmevio.datamodel.ResultModel;
import com.zalmevio.mvp.BasePresenter;
import com.zalmevio.shangyantong.api.ApiUrls;
import com.zalmevio.shangyantong.app.ApiRequest;
import com.zalmevio.shangyantong.common.ClientChannel;
import com.zalmevio.shangyantong.register.view.RegisterFormView;

import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PasswordPresenter extends BasePresenter<RegisterFormView> implements RequestListener {

    private ApiService requestExecutor;
    /**
     * Outstanding register request or null; it is compared by identity and cleared once its result
     * or failure is handled.
     */
    private ApiRequest request;

    public PasswordPresenter(ApiService requestExecutor) {
        this.requestExecutor = requestExecutor;
    }

    public void handleStart(HttpRequest request) {

    }

    public void handleProgress(HttpRequest request, int progress, int max) {

    }

    public void handleSubmitResult(HttpRequest request, ApiResponse response) {
        if (request == this.request){
            getView().setLoading(false);
            ResultModel resultModel = response.getResult();
            // Status 0 reports success to the view; a failure with an empty message shows nothing
            // and only ends loading.
            if (resultModel.status == 0) {
                getView().onRegisterSuccess();
            } else if (!TextUtils.isEmpty(resultModel.message)) {
                ((RegisterFormView) getView()).showToast(resultModel.message);
            }
            this.request = null;
        }
    }

    public void handleSubmitFailed(HttpRequest request, ApiResponse response) {
        if (request == this.request){
            getView().setLoading(false);
            ((RegisterFormView) getView()).showToast(getView().getValidationMessage());
            this.request = null;
        }
    }

    // At least 8 characters containing a digit and a letter
    private boolean validatePassword(String password){
        // The lookaheads need one digit and one letter of either case, then .{8,} must cover the
        // whole string: "abc12345" passes, while "abcdefgh" (no digit) and "abc1234" (seven
        // characters) fail.
        Pattern pattern = Pattern.compile("((?=.*[\\d])((?=.*[A-Z])|(?=.*[a-z]))).{8,}");
        Matcher matcher = pattern.matcher(password);
        // Empty input gets the enter-password toast instead of the format toast.
        if (TextUtils.isEmpty(password)){
            getView().showToast("请输入密码");
            return false;
        }else if (!matcher.matches()){
            getView().showToast("密码必须由至少8位字符组成，需包含字母和数字");
            return false;
        }
        return true;
    }

    public void submit(String mobile, String code, String password, String repassword) {
        if (!getView().isAgreed()) {
            return;
        }
        // In info-completion mode no password checks run, and the form goes straight to the view.
        if (!ClientChannel.getInstance().isInfoCompletionMode()){
            if (!validatePassword(password)){
                return;
            }
            if (TextUtils.isEmpty(repassword)){
                getView().showToast("请输入确认密码");
                return;
            }
            if (!repassword.equals(password)){
                getView().showToast("两次密码输入不一致");
                return;
            }
            if (ClientChannel.getInstance().isServerRegistration()){
                HashMap<String, String> params = new HashMap<>();
                params.put("mobile", mobile);
                params.put("code", code);
                // Both password fields carry the password value, which already passed the equality
                // check above.
                params.put("repassword", password);
                params.put("password", password);
                request = new ApiRequest(ApiUrls.registerPath, "POST");
                request.setParams(params);
                requestExecutor.exec(request, this);
                // Loading is shown after exec, and the result and failure handlers clear it.
                getView().setLoading(true);
                return;
            }
        }
        getView().submitForm();
    }

    public void initView(){
        getView().hideProgress();
        String title = "注册";
        boolean enabled = true;
        if (ClientChannel.getInstance().isInfoCompletionMode()) {
            title = "完善信息";
            enabled = false;
        }
        getView().showError(title);
        getView().setSubmitEnabled(enabled);
        // Completion mode starts with agreement already set, since submit returns early whenever
        // the view is not agreed.
        getView().setAgreed(ClientChannel.getInstance().isInfoCompletionMode());
    }

    @Override
    public void onRequestFailed(Request request, Response response) {
        handleSubmitFailed((HttpRequest)request, (ApiResponse)response);
    }

    @Override
    public void onRequestFinish(Request request, Response response) {
        handleSubmitResult((HttpRequest)request, (ApiResponse)response);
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
