/*
 * Loads the list of invoice titles and submits the title the user picks, reporting both results to
 * an InvoiceTitleView. Both requests go through the injected ApiService with this presenter as
 * listener. The onRequest callbacks cast their arguments and forward them to the handle methods.
 * Those methods tell the two responses apart by comparing the request object with the listRequest
 * and titleRequest fields. A successful change stores the title in UserAccountManager and closes
 * the view.
 */
package com.zalmevio.shangyantong.usercenter.presenter;

import android.text.TextUtils;

import com.zalmevio.network.core.Request;
import com.zalmevio.network.core.RequestListener;
import com.zalmevio.network.core.Response;
import com.zalmevio.network.request.ApiRequest;
import com.zalmevio.network.response.ApiResponse;
import com.zalmevio.network.service.ApiService;
import com.zalmevio.datamodel.JsonHelper;
import com.zalmevio.datamodel.ResultModel;
import com.zalmevio.presenter.BasePresenter;
import com.zalmevio.shangyantong.app.AppApiRequest;
import com.zalmevio.shangyantong.common.UserAccountManager;
import com.zalmevio.shangyantong.common.model.SimpleListModel;
import com.zalmevio.shangyantong.usercenter.view.InvoiceTitleView;

import java.util.HashMap;
import java.util.Map;

public class InvoiceTitlePresenter extends BasePresenter<InvoiceTitleView> implements
        RequestListener {
    private ApiService requestManager;
    /**
     * Holds the request sent by requestInvoiceList so its callbacks can be matched by reference;
     * it is cleared once that request finishes or fails.
     */
    private AppApiRequest listRequest;
    /**
     * Holds the request sent by changeInvoiceTitle so its callbacks can be matched by reference.
     */
    private AppApiRequest titleRequest;

    /**
     * Title passed to the last changeInvoiceTitle call, kept until the response arrives because
     * only a status 0 reply copies it into UserAccountManager.
     */
    private String title;

    public InvoiceTitlePresenter(ApiService requestManager) {

        this.requestManager = requestManager;
    }

    public void handleRequestStart(ApiRequest request) {
    }

    public void handleRequestProgress(ApiRequest request, int read, int count) {
    }

    /**
     * A result status of 0 counts as success; any other status skips the success branch but still
     * runs the cleanup for that request.
     */
    public void handleRequestFinish(ApiRequest request, ApiResponse response) {
        ResultModel resultModel = response.getResult();

        // Identity comparison: a response whose request object was replaced by a later call
        // matches neither field and is ignored.
        if (request == listRequest) {
            getView().hideLoading();
            if (resultModel.status == 0) {
                SimpleListModel listModel = JsonHelper.parseElement(resultModel.data, SimpleListModel.class);
                // A successful reply with no list leaves the view without titles, but its loading
                // indicator is already hidden.
                if (listModel.list != null) {
                    getView().showInvoiceTitles(listModel.list);
                }
            }
            listRequest = null;
        }

        if (request == titleRequest) {
            getView().hideProgress();

            if (resultModel.status == 0) {
                // Stores the title captured when the request was sent, not anything read from the
                // response.
                UserAccountManager.getInstance().setInvoiceTitle(title);
                getView().finish();
            }

            // The server message is toasted for success and failure alike, and only when it is
            // non-empty.
            if (!TextUtils.isEmpty(resultModel.message))
                getView().showToast(resultModel.message);
        }
    }

    /**
     * Each callback casts to ApiRequest/ApiResponse, so requestManager must deliver those types or
     * a ClassCastException is thrown.
     */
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
     * Each call replaces listRequest, so the reply to an earlier list request no longer matches
     * and is dropped.
     */
    public void requestInvoiceList() {
        listRequest = new AppApiRequest("/tool/getInvoiceList", "POST");

        requestManager.send(listRequest, this);
    }

    /**
     * On failure the list path calls hideListLoading, whereas the finish path calls hideLoading.
     * The title path toasts the view's generic error message.
     */
    public void handleRequestFailed(ApiRequest request, ApiResponse response) {
        if (request == listRequest) {
            getView().hideListLoading();
            listRequest = null;
        }

        if (request == titleRequest) {
            getView().hideProgress();
            getView().showToast(getView().getErrorMessage());

            titleRequest = null;
        }
    }

    @Override
    public void onResume() {

    }

    @Override
    public void onPause() {

    }

    @Override
    public void onDestroy() {

    }

    public void changeInvoiceTitle(String title) {
        // A null or empty title only shows a prompt toast, and nothing is sent.
        if (TextUtils.isEmpty(title)) {
            getView().showToast("请选择发票抬头");
        } else {
            this.title = title;
            getView().showLoading(true);

            titleRequest = new AppApiRequest("/my/changeInvoiceTitle", "POST");
            // The request carries a single "title" parameter.
            Map<String, String> params = new HashMap<String, String>();
            params.put("title", title);

            titleRequest.setParams(params);

            requestManager.send(titleRequest, this);
        }
    }
}
