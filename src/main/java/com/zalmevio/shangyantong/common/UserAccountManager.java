/*
 * Keeps the signed-in user's token, account name and profile, and runs the login sequence.
 * loginWithParams posts the credentials. On success, the token and account are saved to
 * preferences and requestProfile fetches the profile. The profile response saves it and, while
 * logoutPending is set, ends the sequence by calling each LoginListener. onLoginSuccess enters the
 * same sequence with a token obtained elsewhere. Responses are told apart by identity with
 * loginRequest and profileRequest, and logout clears the stored state and opens HomeLoginActivity.
 */
package com.zalmevio.shangyantong.common;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.zalmevio.datamodel.JsonHelper;
import com.zalmevio.datamodel.ResultModel;
import com.zalmevio.log.AppLogger;
import com.zalmevio.network.core.Request;
import com.zalmevio.network.core.RequestListener;
import com.zalmevio.network.core.Response;
import com.zalmevio.network.request.ApiRequest;
import com.zalmevio.network.response.ApiResponse;
import com.zalmevio.shangyantong.activity.HomeLoginActivity;
import com.zalmevio.shangyantong.api.ApiUrls;
import com.zalmevio.shangyantong.app.AppApiRequest;
import com.zalmevio.shangyantong.app.AppContext;
import com.zalmevio.shangyantong.usercenter.model.UserProfileModel;
import com.zalmevio.sytlilly.R;
import com.zalmevio.utils.PreferenceUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class UserAccountManager implements RequestListener {

    /**
     * Listeners are called in insertion order at the end of each login sequence; addLoginListener
     * rejects one that is already present.
     */
    private ArrayList<LoginListener> loginListeners = new ArrayList<LoginListener>();
    private AppApiRequest loginRequest;
    private AppApiRequest profileRequest;
    private UserProfileModel userProfile;
    /**
     * Set when a login sequence starts and cleared when its profile response arrives. Only while
     * it is set does a profile response notify listeners, so a plain requestProfile call updates
     * the profile silently.
     */
    private boolean logoutPending = false;

    private UserAccountManager() {
        // Restores the last saved profile JSON so the profile getters work before any request; an
        // empty string yields a blank UserProfileModel.
        String userProfileJson =
                PreferenceUtils.getString(AppContext.getApp(), "user_profile_model", "");
        if (!TextUtils.isEmpty(userProfileJson)) {
            userProfile = JsonHelper.parse(userProfileJson, UserProfileModel.class);
        } else {
            userProfile = new UserProfileModel();
        }
    }

    public static UserAccountManager getInstance() {
        return SingletonHolder.instance;
    }

    private void saveToken(String token) {
        PreferenceUtils.putString(AppContext.getApp(), "token", token);
    }

    private void saveAccount(String account) {
        PreferenceUtils.putString(AppContext.getApp(), "account", account);
    }

    public String setInvoiceTitle(String invoiceTitle) {
        // Changes only the in-memory profile; the saved JSON is untouched, so the constructor
        // restores the old title on the next start.
        userProfile.invoiceTitle = invoiceTitle;
        return userProfile.invoiceTitle;
    }

    /**
     * 登出
     */
    public void logout(Bundle params) {
        // Clears the profile, its saved JSON and the API cache, then empties the session id and
        // token, which makes isLoggedIn false. The saved account name is kept.
        clearUserProfile();
        PreferenceUtils.putString(AppContext.getApp(), "PHPSESSID", "");
        PreferenceUtils.putString(AppContext.getApp(), "token", "");

        Intent intent = new Intent("com.zalmevio.shangyantong.LOGOUT_ACTION");
        AppContext.getApp().sendBroadcast(intent);
        Intent i = new Intent(AppContext.getApp(), HomeLoginActivity.class);
        if (null == params) {
            params = new Bundle();
        }
        i.putExtras(params);
        // NEW_TASK is needed because the activity is started from the application context;
        // CLEAR_TOP drops activities above an existing HomeLoginActivity.
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        AppContext.getApp().startActivity(i);
    }

    protected void saveUserProfile(com.google.gson.JsonElement jsonElement) {
        if (jsonElement != null) {
            // Saves the parsed uid under user_id and also the raw JSON, which the constructor
            // parses on the next start. A null element leaves the current profile in place.
            userProfile = JsonHelper.parseElement(jsonElement, UserProfileModel.class);

            PreferenceUtils.putString(AppContext.getApp(), "user_id", userProfile.uid);
            PreferenceUtils
                    .putString(AppContext.getApp(), "user_profile_model",
                            jsonElement.toString());
        }
    }

    public void onRequestStarted(ApiRequest request) {

    }

    public void onRequestProgressed(ApiRequest request, int progress, int total) {

    }

    public void onRequestSucceeded(ApiRequest request, ApiResponse response) {

        ResultModel resultModel = response.getResultModel();
        // Requests other than the two tracked ones, such as bindDevice, match neither branch and
        // are ignored.
        if (request == loginRequest) {

            if (resultModel.status == 0) {
                Map params = loginRequest.getParams();
                if (params.get("username") != null) {
                    // 登陆成功后保存帐号信息
                    saveAccount(params.get("username").toString());
                }
                // data is parsed as a Map, and its token entry is saved before the profile request
                // is made.
                String token =
                        (String) JsonHelper.parseElement(resultModel.data, Map.class).get("token");
                saveToken(token);

                requestProfile();
            } else {
                // A nonzero login status ends the sequence here with the server's ResultModel;
                // logoutPending is left set.
                for (LoginListener listener : loginListeners) {
                    listener.onLoginFailed(resultModel);
                }
            }

            loginRequest = null;
        }

        if (request == profileRequest) {
            if (resultModel.status == 0) {
                saveUserProfile(response.getResultModel().data);
            }

            // Example: after a successful login, profile status 0 gives each listener
            // onLoginSuccess; a nonzero profile status gives each one onLoginFailed with the
            // server's result.
            if (logoutPending) {
                logoutPending = false;
                if (resultModel.status == 0) {
                    for (LoginListener listener : loginListeners) {
                        listener.onLoginSuccess();
                    }
                } else {
                    // A failed profile fetch clears the token, so isLoggedIn stays false.
                    saveToken("");
                    for (LoginListener listener : loginListeners) {
                        listener.onLoginFailed(resultModel);
                    }
                }

            }

            profileRequest = null;
        }

    }

    public void addLoginListener(LoginListener listener) {
        if (loginListeners.contains(listener)) {
            AppLogger.warn("Login listener with same instance already exits");
        } else {
            loginListeners.add(listener);
        }
    }

    public void login(String username, String password) {
        loginWithParams(username, password, null);
    }

    public void loginWithParams(String username, String password, String code) {
        // Marks the start of a login sequence before the request is sent.
        logoutPending = true;

        String loginApiPath =
                ClientChannel.getInstance().usesSamlLogin() ? "/saml/login"
                        : "/oauth2/getAccessToken";
        loginRequest =
                new AppApiRequest(loginApiPath, "POST", 0,
                        40000);
        Map<String, String> params = new HashMap<String, String>();
        // Empty arguments are left out, so loginWithCode sends only code and login sends only
        // username and password.
        if (!TextUtils.isEmpty(username)) {
            params.put("username", username);
        }
        if (!TextUtils.isEmpty(password)) {
            params.put("password", password);
        }
        if (!TextUtils.isEmpty(code)) {
            params.put("code", code);
        }

        loginRequest.setParams(params);
        AppContext.getApp().getApiService().execute(loginRequest, this);
    }

    public void onRequestFailedHandled(ApiRequest request, ApiResponse response) {

        // Network failures get a synthetic ResultModel whose status is the response status code
        // and whose message is the network_abnormity string, so listeners handle them like server
        // errors.
        ResultModel resultModel = new ResultModel();
        resultModel.status = response.getStatusCode();
        resultModel.message = AppContext.getApp().getString(R.string.network_abnormity);

        if (request == loginRequest) {
            for (LoginListener listener : loginListeners) {
                listener.onLoginFailed(resultModel);
            }
            loginRequest = null;
        }

        if (request == profileRequest) {
            // A profile network failure outside a login sequence is dropped; inside one it ends
            // the sequence as a failure.
            if (logoutPending) {
                logoutPending = false;
                saveToken("");
                for (LoginListener listener : loginListeners) {
                    listener.onLoginFailed(resultModel);
                }
            }

            profileRequest = null;
        }
    }

    public void removeLoginListener(LoginListener listener) {
        loginListeners.remove(listener);
    }

    public void loginWithCode(String code) {
        loginWithParams(null, null, code);
    }

    public boolean isLoggedIn() {
        // Logged in means only that a token is stored; the profile may still be blank.
        return !TextUtils.isEmpty(getToken());
    }

    // return current userToken
    public String getToken() {
        return PreferenceUtils.getString(AppContext.getApp(), "token", "");
    }

    public void onLoginSuccess(String token) {
        // Enters the login sequence with a token obtained elsewhere and skips the login request;
        // listeners hear the outcome once the profile returns.
        logoutPending = true;
        saveToken(token);
        requestProfile();
    }

    public String getUid() {
        // uid and invoiceTitle come back as empty strings when unset; getRealName returns the raw
        // field, which may be null.
        return userProfile.uid == null ? "" : userProfile.uid;
    }

    public String getRealName() {
        return userProfile.realName;
    }

    public String getInvoiceTitle() {
        return userProfile.invoiceTitle == null ? "" : userProfile.invoiceTitle;
    }

    public UserProfileModel getUserProfile() {
        return userProfile;
    }

    public String getAccount() {
        return PreferenceUtils.getString(AppContext.getApp(), "account", "");
    }

    /**
     * 登出
     */
    public void logout() {
        logout(null);
    }

    /***************** Device Binding Start ****************/
    public void bindDevice() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("push_device_id", AppContext.getApp().pushDeviceId);
        // The response comes back to this listener but matches neither tracked request, so it is
        // not acted on.
        AppApiRequest bindDeviceRequest = new AppApiRequest("/my/bindDevice", "POST");
        bindDeviceRequest.setParams(params);
        AppContext.getApp().getApiService().execute(bindDeviceRequest, this);
    }

    /***************** Device Binding End ****************/

    public void requestProfile() {
        // Replaces any earlier profileRequest, so only the newest response is matched.
        profileRequest = new AppApiRequest(ApiUrls.getUserInfoPath, "POST");
        AppContext.getApp().getApiService().execute(profileRequest, this);
    }

    public interface LoginListener {
        public void onLoginFailed(ResultModel resultModel);

        public void onLoginSuccess();
    }

    protected void clearUserProfile() {
        // Also clears the API service's cache, dropping responses cached for the previous user.
        userProfile = new UserProfileModel();
        PreferenceUtils.putString(AppContext.getApp(), "user_profile_model", "");

        // clear cache
        AppContext.getApp().getApiService().clearCache();
    }

    private static class SingletonHolder {
        private static UserAccountManager instance = new UserAccountManager();
    }

    @Override
    public void onRequestFailed(Request request, Response response) {
        this.onRequestFailedHandled((ApiRequest) request, (ApiResponse) response);
    }

    @Override
    public void onRequestFinish(Request request, Response response) {
        // Every finished request goes to onRequestSucceeded, which checks the status itself.
        this.onRequestSucceeded((ApiRequest) request, (ApiResponse) response);
    }

    @Override
    public void onRequestProgress(Request request, int progress, int total) {
        this.onRequestProgressed((ApiRequest) request, progress, total);
    }

    @Override
    public void onRequestStart(Request request) {
        this.onRequestStarted((ApiRequest) request);
    }
}
