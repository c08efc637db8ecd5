package com.zalmevio.shangyantong.takeaway.lists;

import com.zalmevio.datamodel.JsonHelper;
import com.zalmevio.datamodel.ResultModel;
import com.zalmevio.network.core.Request;
import com.zalmevio.network.core.RequestListener;
import com.zalmevio.network.core.Response;
import com.zalmevio.network.response.ApiResponse;
import com.zalmevio.network.service.ApiService;
import com.zalmevio.pager.source.BasePageDataSource;
import com.zalmevio.shangyantong.app.AppApiRequest;
import com.zalmevio.shangyantong.app.AppContext;
import com.zalmevio.shangyantong.app.request.RequestCanceller;
import com.zalmevio.shangyantong.takeaway.model.EddingpharmCodeListModel;
import com.zalmevio.shangyantong.takeaway.model.EddingpharmCodeModel;
import com.zalmevio.sytlilly.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Pages the user's codes (/Waimai/codeList) for the takeaway order's code row.
 */
public class CodeListLoader extends BasePageDataSource<List<EddingpharmCodeModel>> implements RequestListener {

    private ApiService apiService;
    private AppApiRequest currentRequest;
    private int pageIndex = 0;
    private int loadedCount = 0;
    private int totalCount = 0;

    public CodeListLoader(ApiService apiService) {
        this.apiService = apiService;
    }

    @Override
    public Cancelable loadPage(int page) {
        if (page == 0) {
            pageIndex = 0;
            loadedCount = 0;
        }
        Map<String, String> params = new HashMap<String, String>();
        params.put("p", String.valueOf(pageIndex));
        currentRequest = new AppApiRequest("/Waimai/codeList", "POST");
        currentRequest.setParams(params);
        apiService.exec(currentRequest, this);
        return new RequestCanceller(currentRequest, this);
    }

    @Override
    public int getPageIndex() {
        return pageIndex;
    }

    @Override
    public boolean hasMore() {
        return loadedCount < totalCount;
    }

    @Override
    public void onRequestStart(Request request) {
    }

    @Override
    public void onRequestProgress(Request request, int current, int total) {
    }

    @Override
    public void onRequestFinish(Request request, Response response) {
        if (request != currentRequest) {
            return;
        }
        currentRequest = null;
        ApiResponse apiResponse = (ApiResponse) response;
        ResultModel result = apiResponse.getResult();
        if (result.status != 0) {
            notifyLoadFailed(apiResponse.getTag(), new Exception(result.message));
            return;
        }
        EddingpharmCodeListModel model = JsonHelper.parseElement(result.data, EddingpharmCodeListModel.class);
        List<EddingpharmCodeModel> list = model == null || model.list == null ? new ArrayList<EddingpharmCodeModel>() : model.list;
        if (!list.isEmpty()) {
            pageIndex++;
        }
        totalCount = model == null ? 0 : model.total;
        loadedCount += list.size();
        notifyDataLoaded(apiResponse.getTag(), list, apiResponse.getPage());
    }

    @Override
    public void onRequestFailed(Request request, Response response) {
        if (request == currentRequest) {
            currentRequest = null;
            notifyLoadFailed(((ApiResponse) response).getTag(),
                    new Exception(AppContext.getInstance().getString(R.string.network_abnormity)));
        }
    }
}
