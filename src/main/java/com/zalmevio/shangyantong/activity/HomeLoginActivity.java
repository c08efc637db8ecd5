/*
 * Serves as the entry screen that sends a user toward login or registration based on the client
 * channel, and forwards straight to the main screen when a session exists or a login has just
 * finished. On creation it adapts the buttons to the channel, then asks the server for a login
 * scheme URL in the background and caches the reply in schemeUrl. A login tap in an SSO channel
 * opens that cached URL, or requests it again with a flag telling the reply handler to open it on
 * arrival. The request object is kept in pendingRequest so only the reply to the latest request is
 * acted on.
 */
package com.zalmevio.shangyantong.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.google.gson.JsonObject;
import com.zalmevio.network.core.Request;
import com.zalmevio.network.core.RequestListener;
import com.zalmevio.network.core.Response;
import com.zalmevio.network.request.ApiRequest;
import com.zalmevio.network.response.ApiResponse;
import com.zalmevio.shangyantong.api.ApiUrls;
import com.zalmevio.shangyantong.app.AppApiRequest;
import com.zalmevio.shangyantong.app.BaseActivity;
import com.zalmevio.shangyantong.common.ClientChannel;
import com.zalmevio.shangyantong.common.UserAccountManager;
import com.zalmevio.shangyantong.home.activity.MainFragmentActivity;
import com.zalmevio.shangyantong.register.activity.RegisterVerifyActivity;
import com.zalmevio.sytlilly.R;
import com.zalmevio.titlebar.TitleBar;
import com.zalmevio.utils.PreferenceUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 登录页面跳转选择界面
 */
public class HomeLoginActivity extends BaseActivity implements View.OnClickListener, RequestListener {

    private Button loginButton;
    private Button registerButton;

    /**
     * Counts taps on the debug label; it goes back to zero only when it reaches 10 and the debug
     * screen opens.
     */
    private int debugTapCount = 0;

    /**
     * Latest login-URL request; handleRequestFinish compares each reply's request against it by
     * identity and clears it after handling, so replies to older requests are ignored.
     */
    private AppApiRequest pendingRequest;

    /**
     * Scheme URL from /tool/getLoginUrl; it stays empty until a reply arrives, and a login tap
     * checks it to choose between opening it directly and fetching it first.
     */
    private String schemeUrl;

    /**
     * The flag travels as a request parameter and is read back from the same request object in
     * handleRequestFinish, so a background prefetch (false) only caches the URL while a
     * tap-triggered request (true) also opens it.
     */
    private void requestLoginUrl(Boolean isStartActivity) {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("isStartActivity", isStartActivity);

        pendingRequest = new AppApiRequest("/tool/getLoginUrl", "POST");
        pendingRequest.setParams(params);
        getApiService().sendRequest(pendingRequest, this);
    }

    private void fetchLoginUrl() {
        requestLoginUrl(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initContentView();
        initViews();
        bindListeners();

        // After a successful login this activity is restarted with "main" set, and a returning user
        // still holds a token; it hands its extras on to the main screen and closes itself.
        if (getIntent().getBooleanExtra("main", false) || UserAccountManager.getInstance().isLoggedIn()) {
            Intent intent = new Intent(HomeLoginActivity.this, MainFragmentActivity.class);
            intent.putExtras(getIntent());
            startActivity(intent);
            finish(2);
        }


        // Prefetches the scheme URL without opening it, so a later SSO login tap can use schemeUrl
        // at once.
        fetchLoginUrl();
    }

    public void initContentView() {
        setContentView(R.layout.home_log);
        // When isNeverChannel is true, the separate login button is hidden and the register button
        // becomes the internal-account login; onClick then sends that button to a web login
        // instead of registration.
        if (ClientChannel.getInstance().isNeverChannel()) {
            findViewById(R.id.home_log_but_log).setVisibility(View.GONE);
            ((Button) findViewById(R.id.home_log_but_zc)).setText("使用企业内部账号登录");
        }
    }

    public void initViews() {
        loginButton = (Button) findViewById(R.id.home_log_but_log);
        registerButton = (Button) findViewById(R.id.home_log_but_zc);
        if (ClientChannel.getInstance().isOaLoginChannel() || ClientChannel.getInstance().isSsoLoginChannel()) {
            //这些渠道只保留一个登录按钮
            registerButton.setVisibility(View.GONE);
            loginButton.setBackgroundResource(R.drawable.home_log_btn_background);
            loginButton.setTextColor(getResources().getColor(com.zalmevio.weex.R.color.white));
        }
        findViewById(R.id.debug_text_view).setOnClickListener(this);
    }

    public void bindListeners() {
        loginButton.setOnClickListener(this);
        registerButton.setOnClickListener(this);
    }


    @Override
    protected TitleBar initTitleBar() {
        return new TitleBar(this, 2);
    }

    @Override
    public void onBackPressed() {
        finish(2);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.home_log_but_zc:
                // Builds a deep link of the form <channel>://loginweb?url=<resolved path>; for a
                // channel "abc" the url part is the resolved /saml/login/client/abc.
                if (ClientChannel.getInstance().isNeverChannel()) {
                    startActivity(ClientChannel.getInstance().getChannel() + "://loginweb?url="
                            + ApiUrls.resolveUrl("/saml/login/client/" + ClientChannel.getInstance().getChannel()));

                } else {
                    Intent registerIntent = new Intent(this, RegisterVerifyActivity.class);
                    startActivity(registerIntent);

                }
                break;
            case R.id.home_log_but_log:

                if (ClientChannel.getInstance().isSsoLoginChannel()) {
                    /**
                     * 判断当前的模式是否为切换，mode_login_switch 默认为false
                     */
                    if (PreferenceUtils.getBoolean(this, "mode_login_switch", false)) {
                        String url = ClientChannel.getInstance().getChannel() + "://ssoweb?url=http://sso-mock.dev.example/login";

                        //注意：替换成真实的url
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        intent.putExtras(getIntent());
                        startActivity(intent);
                    } else {
                        // With no scheme URL yet, because the prefetch is still pending or failed,
                        // the URL is requested with isStartActivity true so the reply opens it;
                        // otherwise the cached one is launched.
                        if (TextUtils.isEmpty(schemeUrl)) {
                            requestLoginUrl(true);
                        } else {
                            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(schemeUrl));
                            intent.putExtras(getIntent());
                            startActivity(intent);
                        }
                    }
                } else {
                    // Channels other than SSO use the account and password form; the incoming
                    // extras are forwarded so they reach the main screen after login.
                    Intent intent = new Intent(this, LoginActivity.class);
                    intent.putExtras(getIntent());
                    startActivity(intent);
                }

                break;
            case R.id.debug_text_view:
                debugTapCount++;
                // The hint appears only on taps 8 and 9, showing 2 and then 1 taps left; the 10th
                // tap resets the counter and opens the debug screen.
                if (debugTapCount > 7 && debugTapCount < 10) {
                    Toast.makeText(getApplicationContext(), "再按" + (10 - debugTapCount) + "次进入Debug模式", Toast.LENGTH_SHORT).show();
                }
                if (debugTapCount >= 10) {
                    debugTapCount = 0;
                    startActivity(new Intent(getApplicationContext(), DebugActivity.class), 1);
                }
            default:
                break;
        }

    }

    @Override
    public void onRequestStart(Request request) {
        handleRequestStart((ApiRequest) request);
    }

    public void handleRequestStart(ApiRequest request) {
    }

    @Override
    public void onRequestProgress(Request request, int currentBytes, int totalBytes) {
        handleRequestProgress((ApiRequest) request, currentBytes, totalBytes);
    }

    public void handleRequestProgress(ApiRequest request, int currentBytes, int totalBytes) {

    }

    @Override
    public void onRequestFinish(Request request, Response response) {

        handleRequestFinish((ApiRequest) request, (ApiResponse) response);
    }

    public void handleRequestFinish(ApiRequest request, ApiResponse response) {
        hideLoading();
        if (pendingRequest == request) {
            // Reads the "scheme" string from the reply's data object and caches it, replacing any
            // earlier value.
            JsonObject jsonObject = response.getResult().data.getAsJsonObject();

            schemeUrl = jsonObject.get("scheme").getAsString();
            if (!TextUtils.isEmpty(schemeUrl)) {
                // The flag is taken from the request that produced this reply, so only
                // tap-triggered requests open the URL.
                if ((Boolean) ((AppApiRequest) request).getParams().get("isStartActivity")) {
                    Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(schemeUrl));
                    intent.putExtras(getIntent());
                    startActivity(intent);
                }
            }

            // Clearing it means a later callback for this same request does not pass the identity
            // check above.
            pendingRequest = null;
        }
    }

    @Override
    public void onRequestFailed(Request request, Response response) {
        handleRequestFailed((ApiRequest) request, (ApiResponse) response);
    }

    public void handleRequestFailed(ApiRequest request, ApiResponse response) {
        // Only the loading indicator is hidden; schemeUrl keeps its old value, so if it is still
        // empty the next SSO tap requests it again.
        hideLoading();
    }


}
