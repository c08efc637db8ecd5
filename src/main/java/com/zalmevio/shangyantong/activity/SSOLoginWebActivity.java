package com.zalmevio.shangyantong.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.google.gson.JsonObject;
import com.zalmevio.datamodel.ResultModel;
import com.zalmevio.shangyantong.app.CommonBusinessWebActivity;
import com.zalmevio.shangyantong.common.UserAccountManager;
import com.zalmevio.shangyantong.register.activity.RegisterVerifyActivity;
import com.zalmevio.shangyantong.utils.DialogUtils;

/**
 * SSO应用授权统一登录页面
 */
public class SSOLoginWebActivity extends CommonBusinessWebActivity implements UserAccountManager.LoginListener {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getTitleBar().clearRightViews();
    }

    @Override
    protected WebViewClient createWebViewClient() {
        return new SsoWebViewClient();
    }

    public class SsoWebViewClient extends CommonBusinessWebActivity.CommonWebViewClient {

        @Override
        public void onPageStarted( WebView view, String url,  Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onPageFinished( WebView view, String url) {
            super.onPageFinished(view, url);
        }

        @Override
        public boolean shouldOverrideUrlLoading( WebView view, String url) {
            // Starts true, so a null or empty URL is reported as handled and is not loaded.
            boolean result = true;

            if (!TextUtils.isEmpty(url)) {
                // The redirect is consumed here and never loaded in the WebView; if it has no code
                // parameter, null is passed to loginWithCode.
                if (url.startsWith("exampleapp://oauth")) {
                    Uri uri = Uri.parse(url);
                    String authCode = uri.getQueryParameter("code");

                    DialogUtils.showProgress(SSOLoginWebActivity.this, true, "请稍候...");
                    // The progress dialog stays up until onLoginSuccess or onLoginFailed dismisses
                    // it.
                    UserAccountManager.getInstance().loginWithCode(authCode);
                } else {
                    result = super.shouldOverrideUrlLoading(view, url);
                }
            }

            return result;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        UserAccountManager.getInstance().addLoginListener(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        UserAccountManager.getInstance().removeLoginListener(this);
    }

    @Override
    public void onLoginSuccess() {
        DialogUtils.dismissProgress();

        // Same return path as LoginActivity: CLEAR_TOP brings back HomeLoginActivity, and the
        // "main" extra makes it forward on.
        Intent intent = new Intent(this, HomeLoginActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtras(getIntent());
        intent.putExtra("main", true);//表示进入mainFragment界面
        startActivity(intent);
    }

    @Override
    public void onLoginFailed(ResultModel resultModel) {
        DialogUtils.dismissProgress();

        // Unlike LoginActivity, the data is read as a JsonObject whose "token" and "job_num"
        // strings go to the verification screen.
        if (resultModel.status == 30034) {
            //账号未啟動
            JsonObject jsonObject = resultModel.data.getAsJsonObject();
            String token = jsonObject.get("token").getAsString();
            String jobNum = jsonObject.get("job_num").getAsString();

            Intent intent = new Intent(this, RegisterVerifyActivity.class);
            intent.putExtra("token", token);
            intent.putExtra("job_num", jobNum);
            startActivity(intent);
        } else if(resultModel.status == 1001){
            DialogUtils.showAlertDialog(this, -1, null,
                    "与您的企业服务器连接超时，请重试登录", null, null, "确认并重新登录", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            finish();
                        }
                    });
        }else {
            showMessage(resultModel.message);
        }

    }
}
