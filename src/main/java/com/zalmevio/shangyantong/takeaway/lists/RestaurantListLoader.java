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
import com.zalmevio.shangyantong.datamodel.RestaurantListsModel;
import com.zalmevio.shangyantong.datamodel.RestaurantModel;
import com.zalmevio.shangyantong.restaurant.model.ConditionModel;
import com.zalmevio.sytlilly.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Pages the takeaway restaurants that deliver near a place (/Waimai/restaurantList), filtered by
 * hospital, cuisine and sort; the cuisines the server offers go to the category listener.
 */
public class RestaurantListLoader extends BasePageDataSource<List<RestaurantModel>> implements RequestListener {

    public interface CategoryListener {
        void showCuisineConditions(List<ConditionModel> conditions);
    }

    private ApiService apiService;
    private AppApiRequest currentRequest;
    private CategoryListener categoryListener;
    private Map<String, String> filter = new HashMap<String, String>();
    private int pageIndex = 0;
    private int loadedCount = 0;
    private int totalCount = 0;

    public RestaurantListLoader(ApiService apiService) {
        this.apiService = apiService;
    }

    public void setCategoryListener(CategoryListener categoryListener) {
        this.categoryListener = categoryListener;
    }

    public void setParams(String title, String lat, String lng, String hospitalId, String keyword, String sort) {
        filter.clear();
        filter.put("address", title == null ? "" : title);
        filter.put("lat", lat == null ? "" : lat);
        filter.put("lng", lng == null ? "" : lng);
        filter.put("hospital_id", hospitalId == null ? "" : hospitalId);
        filter.put("category", keyword == null ? "" : keyword);
        filter.put("sort", sort == null ? "" : sort);
    }

    @Override
    public Cancelable loadPage(int page) {
        if (page == 0) {
            pageIndex = 0;
            loadedCount = 0;
        }
        Map<String, String> params = new HashMap<String, String>(filter);
        params.put("p", String.valueOf(pageIndex));
        currentRequest = new AppApiRequest("/Waimai/restaurantList", "POST");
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
        RestaurantListsModel model = JsonHelper.parseElement(result.data, RestaurantListsModel.class);
        List<RestaurantModel> list = model == null || model.list == null ? new ArrayList<RestaurantModel>() : model.list;
        if (model != null && model.categoryList != null && !model.categoryList.isEmpty() && categoryListener != null) {
            categoryListener.showCuisineConditions(model.categoryList);
        }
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
