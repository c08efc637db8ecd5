/*
 * Sends approve or reject decisions for restaurants to the approve endpoint and reports the
 * outcome to an ApproveView. approve and reject validate the id and call postApprove, which starts
 * a request and records it in approveRequest. The listener callbacks act only on that recorded
 * request, hide progress, and notify the view of success or show a message. onDetach aborts a
 * request that is still pending.
 */
package com.zalmevio.shangyantong.lillyrestaurant.presenter;

import android.text.TextUtils;

import com.zalmevio.network.core.Request;
import com.zalmevio.network.core.RequestListener;
import com.zalmevio.network.core.Response;
import com.zalmevio.network.request.ApiRequest;
import com.zalmevio.network.response.ApiResponse;
import com.zalmevio.network.service.ApiService;
import com.zalmevio.datamodel.ResultModel;
import com.zalmevio.mvp.BasePresenter;
import com.zalmevio.shangyantong.app.BaseApiRequest;
import com.zalmevio.shangyantong.lillyrestaurant.view.ApproveView;

import java.util.HashMap;
import java.util.Map;

public class ApprovePresenter extends BasePresenter<ApproveView> implements RequestListener {

    /**
     * The one approval request being tracked; callbacks for any other request are ignored, and it
     * is null when none is pending.
     */
    private BaseApiRequest approveRequest;

    private ApiService apiService;

    public ApprovePresenter(ApiService apiService) {
        this.apiService = apiService;
    };

    /**
     * Passes the ids string unchanged as source_rids, with approve_action set to AGREE or REJECT.
     */
    private void postApprove(String rids, String action) {
        Map<String, Object> map = new HashMap<>();
        map.put("source_rids", rids);
        map.put("approve_action", action);

        // Overwriting the field means a request started earlier no longer matches, so its
        // callbacks are dropped.
        approveRequest = new BaseApiRequest("/recommend/approve", "POST");
        approveRequest.setParams(map);
        apiService.exec(approveRequest, this);
    }

    public void handleRequestStart(ApiRequest apiRequest) {
        getView().showProgress(true);
    }

    public void handleRequestProgress(ApiRequest apiRequest, int current, int total) {

    }

    public void handleRequestFinish(ApiRequest apiRequest, ApiResponse apiResponse) {
        // Unlike the start callback, progress is hidden only when the finished request is the
        // tracked one.
        if (apiRequest == approveRequest) {
            getView().hideProgress();
            ResultModel result = apiResponse.getResultModel();
            // Success is reported for status 0; the server message is shown only when it is
            // non-empty.
            if (result.status == 0) {
                getView().onApproveSuccess();
            }
            if (!TextUtils.isEmpty(result.message)) {
                getView().showMessage(result.message);
            }
            approveRequest = null;
        }
    }

    /**
     * A null or empty id shows a prompt and sends nothing.
     */
    public void approve(String rid) {
        if (TextUtils.isEmpty(rid)) {
            getView().showMessage("请选择您要审批的餐厅");
        } else {
            postApprove(rid, "AGREE");
        }
    }

    /**
     * The failure text comes from the view's getErrorMessage rather than from the response.
     */
    public void handleRequestFailed(ApiRequest apiRequest, ApiResponse apiResponse) {
        if (apiRequest == approveRequest) {
            getView().hideProgress();
            approveRequest = null;
            getView().showMessage(getView().getErrorMessage());
        }
    }

    /**
     * Same empty-id check as approve, but sends REJECT.
     */
    public void reject(String rid) {
        if (TextUtils.isEmpty(rid)) {
            getView().showMessage("请选择您要审批的餐厅");
        } else {
            postApprove(rid, "REJECT");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cancel a request that is still pending
        if (approveRequest != null) {
            apiService.abort(approveRequest, this, false);
            // Clearing the field means any late callback for the aborted request no longer matches
            // and is ignored.
            approveRequest = null;
        }
    }

    /**
     * The four RequestListener callbacks cast to the API types and delegate to the matching handle
     * method.
     */
    @Override
    public void onRequestStart(Request request) {
        handleRequestStart((ApiRequest) request);
    }

    @Override
    public void onRequestProgress(Request request, int current, int total) {
        handleRequestProgress((ApiRequest) request, current, total);
    }

    @Override
    public void onRequestFinish(Request request, Response response) {
        handleRequestFinish((ApiRequest) request, (ApiResponse) response);
    }

    @Override
    public void onRequestFailed(Request request, Response response) {
        handleRequestFailed((ApiRequest) request, (ApiResponse) response);
    }

}
