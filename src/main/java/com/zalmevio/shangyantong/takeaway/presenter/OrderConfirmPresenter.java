/*
 * Sends the confirm-meal POST for one order number and shows its progress in a
 * TakeawayRefreshView. ApiService callbacks arrive through the RequestListener methods, which cast
 * them and forward to the handle* methods. Those act only when the request is the one held in
 * confirmRequest. The field is cleared once that request finishes or fails, so any later callbacks
 * are ignored.
 */
package com.zalmevio.shangyantong.takeaway.presenter;

import com.zalmevio.network.core.Request;
import com.zalmevio.network.core.RequestListener;
import com.zalmevio.network.core.Response;
import com.zalmevio.network.request.ApiRequest;
import com.zalmevio.network.response.ApiResponse;
import com.zalmevio.network.service.ApiService;
import com.zalmevio.datamodel.ResultModel;
import com.zalmevio.mvp.BasePresenter;
import com.zalmevio.shangyantong.app.AppApiRequest;
import com.zalmevio.shangyantong.takeaway.view.TakeawayRefreshView;

import java.util.HashMap;
import java.util.Map;

public class OrderConfirmPresenter extends BasePresenter<TakeawayRefreshView> implements RequestListener{

    private AppApiRequest confirmRequest;
    private ApiService requestSender;

    public OrderConfirmPresenter(ApiService requestSender) {
        this.requestSender = requestSender;
    }

    /**
     * Each call replaces confirmRequest, so callbacks for an earlier request no longer match and
     * are skipped.
     */
    public void confirmMeal(String orderNum) {
        confirmRequest = new AppApiRequest("/Waimai/confirmMeal", "POST");
        Map<String,String> params = new HashMap<>();
        params.put("order_num", orderNum);
        confirmRequest.setParams(params);
        requestSender.send(confirmRequest,this);
    }

    public void handleRequestStart(ApiRequest request) {
        if (request == confirmRequest) {
            getView().setLoading(true);
        }
    }

    public void handleRequestProgress(ApiRequest request, int downloadSize, int totalSize) {

    }

    public void handleRequestFinish(ApiRequest request, ApiResponse response) {
        ResultModel result = response.getResult();
        if (request == confirmRequest) {
            getView().hideLoading();
            // Status 0 asks the view to reload through onRetry, and the server message is shown
            // whatever the status.
            if (result.status == 0) {
                getView().onRetry();
            }
            getView().showMessage(result.message);
            confirmRequest = null;
        }
    }

    public void handleRequestFailed(ApiRequest request, ApiResponse response) {
        // A failure only hides the loading state; no message is shown.
        if (request == confirmRequest) {
            getView().hideLoading();
            confirmRequest = null;
        }
    }

    /**
     * The casts assume the service passes only ApiRequest and ApiResponse instances to this
     * listener.
     */
    @Override
    public void onRequestStart(Request request) {
        handleRequestStart((ApiRequest)request);
    }

    @Override
    public void onRequestProgress(Request request, int downloadSize, int totalSize) {
        handleRequestProgress((ApiRequest)request, downloadSize, totalSize);
    }

    @Override
    public void onRequestFinish(Request request, Response response) {
        handleRequestFinish((ApiRequest)request, (ApiResponse)response);
    }

    @Override
    public void onRequestFailed(Request request, Response response) {
        handleRequestFailed((ApiRequest)request, (ApiResponse)response);
    }
}
