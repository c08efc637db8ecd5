/*
 * Fetches a MiceUrlModel for the current city from /Server/getMiceUrl and caches it. The request
 * is sent when the singleton is first created and again on each reload, and each request reads the
 * city id from CityManager. The response arrives through onRequestFinish, which forwards it to
 * onRequestSucceeded. getMiceUrl hands out whatever is cached at that moment.
 */
package com.zalmevio.shangyantong.common;

import com.zalmevio.datamodel.JsonHelper;
import com.zalmevio.datamodel.ResultModel;
import com.zalmevio.network.core.Request;
import com.zalmevio.network.core.RequestListener;
import com.zalmevio.network.core.Response;
import com.zalmevio.network.request.ApiRequest;
import com.zalmevio.network.response.ApiResponse;
import com.zalmevio.shangyantong.app.AppApiRequest;
import com.zalmevio.shangyantong.common.model.MiceUrlModel;
import com.zalmevio.titlebar.AppContext2;

import java.util.HashMap;
import java.util.Map;

public class MiceUrlManager implements RequestListener {
    /**
     * Holds the newest request; responses are matched against it by identity.
     */
    private AppApiRequest miceUrlRequest;
    private MiceUrlModel miceUrl;
    private static MiceUrlManager instance = null;

    private MiceUrlManager() {
        requestMiceUrl();
    }

    public static MiceUrlManager getInstance() {
        if (instance == null) {
            instance = new MiceUrlManager();
        }
        return instance;
    }

    private void requestMiceUrl() {
        miceUrlRequest = new AppApiRequest("/Server/getMiceUrl", "POST", 5);
        Map<String, String> params = new HashMap<>();
        // The city id is read on every call, so reload picks up a city that has changed since the
        // first request.
        params.put("city_id", CityManager.getInstance().getCityId());
        miceUrlRequest.setParams(params);
        AppContext2.getInstance().getApiService().execute(miceUrlRequest, this);
    }

    public void onRequestStarted(ApiRequest request) {
    }

    public void onRequestProgressed(ApiRequest request, int progress, int total) {
    }

    public void onRequestSucceeded(ApiRequest request, ApiResponse response) {
        ResultModel resultModel = response.getResultModel();
        // The identity check drops a response to an earlier request that reload has since
        // replaced. A nonzero status or null data keeps the previous model.
        if (request == miceUrlRequest && resultModel.status == 0 && null != resultModel.data) {
            miceUrl = JsonHelper.parseElement(resultModel.data, MiceUrlModel.class);
        }
    }

    public void reload() {
        requestMiceUrl();
    }

    public MiceUrlModel getMiceUrl() {
        // Before any successful response, this returns an empty model. That model is cached and
        // later replaced when data arrives, so callers never get null.
        if (miceUrl == null) {
            miceUrl = new MiceUrlModel();
        }
        return miceUrl;
    }

    public void onRequestFailedHandled(ApiRequest request, ApiResponse response) {

    }

    @Override
    public void onRequestFailed(Request request, Response response) {
        this.onRequestFailedHandled((ApiRequest)request, (ApiResponse)response);
    }

    @Override
    public void onRequestFinish(Request request, Response response) {
        this.onRequestSucceeded((ApiRequest)request, (ApiResponse)response);
    }

    @Override
    public void onRequestProgress(Request request, int progress, int total) {
        this.onRequestProgressed((ApiRequest)request, progress, total);
    }

    @Override
    public void onRequestStart(Request request) {
        this.onRequestStarted((ApiRequest)request);
    }
}
