/*
 * Pages takeaway restaurants with a fixed set of filter fields sent on every request. Cuisine
 * choices from each answer go to the category listener.
 */
package com.zalmevio.shangyantong.takeaway.lists;

import com.google.gson.JsonElement;
import com.zalmevio.datamodel.JsonHelper;
import com.zalmevio.network.service.ApiService;
import com.zalmevio.shangyantong.datamodel.RestaurantListsModel;
import com.zalmevio.shangyantong.datamodel.RestaurantModel;
import com.zalmevio.shangyantong.restaurant.model.ConditionModel;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Pages the takeaway restaurants that deliver near a place (/Waimai/restaurantList), filtered by
 * hospital, cuisine and sort; the cuisines the server offers go to the category listener.
 */
public class RestaurantListLoader extends ApiPageLoader<RestaurantModel> {

    public interface CategoryListener {
        void showCuisineConditions(List<ConditionModel> conditions);
    }

    private CategoryListener categoryListener;
    /**
     * Holds the filter fields from the last setParams call; every request sends a copy of them.
     */
    private Map<String, String> filter = new HashMap<String, String>();

    public RestaurantListLoader(ApiService apiService) {
        super(apiService, "/Waimai/restaurantList");
    }

    public void setCategoryListener(CategoryListener categoryListener) {
        this.categoryListener = categoryListener;
    }

    /**
     * Clears the old filter and always sets all six keys, sending null values as empty strings. It
     * should be called before loadPage, since params() reads the stored filter.
     */
    public void setParams(String address, String lat, String lng, String hospitalId, String category, String sort) {
        filter.clear();
        filter.put("address", address == null ? "" : address);
        filter.put("lat", lat == null ? "" : lat);
        filter.put("lng", lng == null ? "" : lng);
        filter.put("hospital_id", hospitalId == null ? "" : hospitalId);
        filter.put("category", category == null ? "" : category);
        filter.put("sort", sort == null ? "" : sort);
    }

    @Override
    Map<String, String> params() {
        // A copy is returned so the "p" that loadPage adds never ends up in the stored filter.
        return new HashMap<String, String>(filter);
    }

    @Override
    int readPage(JsonElement data, List<RestaurantModel> rows) {
        RestaurantListsModel model = JsonHelper.parseElement(data, RestaurantListsModel.class);
        if (model == null) {
            return 0;
        }
        // Cuisines are passed on from every page that carries a non-empty list, but only when a
        // listener is set.
        if (model.categoryList != null && !model.categoryList.isEmpty() && categoryListener != null) {
            categoryListener.showCuisineConditions(model.categoryList);
        }
        if (model.list != null) {
            rows.addAll(model.list);
        }
        return model.total;
    }
}
