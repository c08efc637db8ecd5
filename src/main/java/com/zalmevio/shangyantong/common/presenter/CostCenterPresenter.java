/*
 * Loads and searches a cost center list for a CostCenterSearchListener view. loadAllCostCenters
 * fetches the full list with an empty keyword and caches it in allItems. search then filters that
 * cache by title prefix, or asks the server when the cache is empty. The request field holds the
 * latest request, so the handlers ignore responses to any other request. The RequestListener
 * methods only cast their arguments and forward to the handle methods.
 */
package com.zalmevio.shangyantong.common.presenter;

import android.text.TextUtils;

import com.zalmevio.network.core.Request;
import com.zalmevio.network.core.RequestListener;
import com.zalmevio.network.core.Response;
import com.zalmevio.network.request.ApiRequest;
import com.zalmevio.network.response.ApiResponse;
import com.zalmevio.network.service.ApiService;
import com.zalmevio.datamodel.JsonHelper;
import com.zalmevio.datamodel.ResultModel;
import com.zalmevio.mvp.BasePresenter;
import com.zalmevio.shangyantong.app.AppRequest;
import com.zalmevio.shangyantong.common.view.CostCenterSearchListener;
import com.zalmevio.shangyantong.common.model.SimpleListModel;
import com.zalmevio.shangyantong.common.model.SimpleModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CostCenterPresenter extends BasePresenter<CostCenterSearchListener> implements RequestListener {
    private ApiService repository;
    private String keyword;
    private List<SimpleModel> allItems = new ArrayList<>();
    private List<SimpleModel> filteredItems;
    /**
     * The latest request sent. The handlers compare it by identity, and it is set to null after a
     * keyword search's result or failure is handled.
     */
    private AppRequest request;


    public CostCenterPresenter(ApiService repository) {
        this.repository = repository;
    }

    /**
     * showEmpty is called for a null or empty result, otherwise showContent. showItems is
     * always called, even with null.
     */
    private void updateList(List<SimpleModel> models) {
        if (models == null || models.size() == 0) {
            getView().showEmpty();
        } else {
            getView().showContent();
        }
        getView().showItems(models);
    }

    /**
     * 请求成本中心列表
     */
    private void requestCostCenters() {

        Map<String, String> params = new HashMap<>();
        // The current keyword is sent as is, so the full-list load sends an empty string.
        params.put("keywords", keyword);

        request = new AppRequest("/tool/getCostCenterList", "POST");
        request.setParams(params);

        // The result comes back to this presenter through the RequestListener callbacks.
        repository.send(request, this);
    }

    public void handleStart(ApiRequest baseRequest) {

    }

    public void handleProgress(ApiRequest baseRequest, int progress, int max) {

    }

    public void handleFinish(ApiRequest baseRequest, ApiResponse response) {
        // A response for any request other than the latest is dropped, so an older search cannot
        // overwrite a newer one.
        if (baseRequest == request) {
            ResultModel result = response.getResult();
            // Only status 0 is handled. With any other status the view is not updated.
            if (result.status == 0) {
                SimpleListModel model = JsonHelper.parseElement(result.data, SimpleListModel.class);
                // An empty keyword means this is the full-list load. Its result goes into the
                // cache and is shown.
                if (TextUtils.isEmpty(keyword)) {
                    allItems.clear();
                    if (model.list != null) {
                        // Replaces whatever was cached before.
                        allItems.addAll(model.list);
                    }
                    updateList(allItems);
                    return;
                } else {
                    // Server results for a keyword are shown but not added to the cache.
                    filteredItems = model.list;
                    updateList(filteredItems);
                }
            }
            request = null;
        }
    }

    public void handleFailure(ApiRequest baseRequest, ApiResponse response) {
        // Failures are handled only for keyword searches, and the view is put back to showing
        // content.
        if (baseRequest == request && !TextUtils.isEmpty(keyword)) {
            getView().showContent();
            request = null;
        }
    }

    /**
     * 获取全部成本中心列表
     */
    public void loadAllCostCenters() {
        keyword = "";
        requestCostCenters();
    }

    public void search(String keyword) {
        this.keyword = keyword;
        // An empty keyword shows the cached full list and the default state without sending a
        // request.
        if (TextUtils.isEmpty(keyword)) {
//            关键字为空时显示默认内容
            getView().showItems(allItems);
            getView().showDefault();
        } else if (allItems.size() != 0) {
//            此处为本地化搜索的过程
            if (filteredItems == null) {
                filteredItems = new ArrayList<>();
            }
            filteredItems.clear();
            for (SimpleModel item : allItems) {
                // Case-insensitive prefix match on the title. For example, keyword "ab" matches
                // "Abacus" but not "Cab".
                if (item.title.toLowerCase().startsWith(keyword.toLowerCase())) {
                    filteredItems.add(item);
                }
            }
            updateList(filteredItems);
        } else {
//            此处为搜索的过程
            requestCostCenters();
        }
    }

    @Override
    public void onRequestStart(Request request) {
        handleStart((ApiRequest) request);
    }

    @Override
    public void onRequestProgress(Request request, int progress, int max) {
        handleProgress((ApiRequest) request, progress, max);
    }

    @Override
    public void onRequestFinish(Request request, Response response) {
        handleFinish((ApiRequest) request, (ApiResponse) response);
    }

    @Override
    public void onRequestFailed(Request request, Response response) {
        handleFailure((ApiRequest) request, (ApiResponse) response);
    }

}
