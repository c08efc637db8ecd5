/*
 * Sends a map of user fields to "/my/changeUserInfo" and reports the result to a UserInfoView.
 * Requests go through the injected ApiService with this presenter as listener. The onRequest
 * callbacks cast their arguments and forward them to the handle methods. Unlike the invoice
 * presenter, the loading indicator is shown and hidden for any request reported here, before the
 * request is matched against changeRequest.
 */
package com.zalmevio.shangyantong.usercenter.presenter;

import com.zalmevio.network.core.Request;
import com.zalmevio.network.core.RequestListener;
import com.zalmevio.network.core.Response;
import com.zalmevio.network.request.ApiRequest;
import com.zalmevio.network.response.ApiResponse;
import com.zalmevio.network.service.ApiService;
import com.zalmevio.presenter.BasePresenter;
import com.zalmevio.shangyantong.app.AppApiRequest;
import com.zalmevio.shangyantong.usercenter.view.UserInfoView;

import java.util.Map;

public class UserInfoPresenter extends BasePresenter<UserInfoView> implements
        RequestListener {
    private ApiService requestManager;
    /**
     * The in-flight change request, matched by reference in the callbacks and cleared after it
     * finishes or fails.
     */
    private AppApiRequest changeRequest;

    public UserInfoPresenter(ApiService requestManager) {

        this.requestManager = requestManager;
    }

    @Override
    public void onRequestStart(Request request) {
        handleRequestStart((ApiRequest) request);
    }

    @Override
    public void onRequestProgress(Request request, int read, int count) {
        handleRequestProgress((ApiRequest) request, read, count);
    }

    @Override
    public void onRequestFinish(Request request, Response response) {
        handleRequestFinish((ApiRequest) request, (ApiResponse) response);
    }

    @Override
    public void onRequestFailed(Request request, Response response) {
        handleRequestFailed((ApiRequest) request, (ApiResponse) response);
    }

    /**
     * Loading is shown when the request starts rather than in changeUserInfo, so it appears for
     * any request sent with this listener.
     */
    public void handleRequestStart(ApiRequest request) {
        getView().showLoading(true);
    }

    public void handleRequestProgress(ApiRequest request, int read, int count) {

    }

    public void handleRequestFinish(ApiRequest request, ApiResponse response) {
        // Hidden before the identity check, so even an unmatched response removes the indicator.
        getView().hideProgress();

        if (request == changeRequest) {
            if (response.getResult().status == 0) {
                getView().showSaveSuccess();
            }
            // The message is toasted whatever the status, and without an emptiness check.
            getView().showToast(response.getResult().message);

            changeRequest = null;
        }
    }

    /**
     * The params map is sent as given; the caller chooses the keys. A second call replaces
     * changeRequest, so the earlier reply then only hides progress.
     */
    public void changeUserInfo(Map<String, String> params) {
        changeRequest = new AppApiRequest("/my/changeUserInfo", "POST");
        changeRequest.setParams(params);
        requestManager.send(changeRequest, this);
    }

    public void handleRequestFailed(ApiRequest request, ApiResponse response) {
        getView().hideProgress();

        if (request == changeRequest) {
            // Failures show the view's generic error message rather than anything from the
            // response.
            getView().showToast(getView().getErrorMessage());

            changeRequest = null;
        }
    }

}
