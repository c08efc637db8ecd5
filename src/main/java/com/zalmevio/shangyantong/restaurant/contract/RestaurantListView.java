/*
 * Declares what a restaurant list screen exposes beyond BaseView: filter conditions and their
 * sub-conditions, sort and category titles, the filter panel, empty, loading and error states,
 * paged restaurant results, and a map mode with a location marker. All members are abstract, so no
 * state or call order is fixed here.
 */
package com.zalmevio.shangyantong.restaurant.contract;

import com.zalmevio.shangyantong.common.view.BaseView;
import com.zalmevio.shangyantong.datamodel.RestaurantDetailModel;
import com.zalmevio.shangyantong.restaurant.model.ConditionModel;

import java.util.List;

/**
 * 商家列表
 */
public interface RestaurantListView  extends BaseView {

    void showConditions(List<ConditionModel> conditionModels);

    void showSubConditions(List<ConditionModel> conditionModels, String otherTitle);

    void selectCondition(ConditionModel conditionModel, boolean selected);

    void setSortSelected(String selectedItem, boolean selected);

    void setCategory(String selectedItem);

    void showFilterPanel();

    void hideFilterPanel();

    /**
     * The only member that returns a value; every other member is a void command.
     */
    boolean isFilterShowing();

    void resetFilter();

    void applyFilter();

    void resetScroll();

    void showNoData();

    void hideNoData();

    void showLoadingView();

    void hideLoadingView();

    void onRefreshStart();

    void showErrorState();

    void showLocation(int markerIconRes, double latitude, double longitude);

    /**
     * Besides the rows it takes the page number and a total count, unlike showRestaurantList,
     * which takes the rows alone.
     */
    void showRestaurants(int page, List<RestaurantDetailModel> restaurants, int totalCount);

    void scrollToTop();

    void showRestaurantList(List<RestaurantDetailModel> restaurants);

    void setMapMode(boolean enabled);

    void showMap();

    void hideMap();

    void showSelectedCondition(List<ConditionModel> conditions, ConditionModel selected);

    void showConditionTitles(List<ConditionModel> conditionModels, String otherTitle);

    void updateFilterItem(String selectedItem, boolean selected);

    void updateCondition(ConditionModel conditionModel, boolean selected);

    void setFilterItem(String selectedItem, boolean showMapIcon);

    void setSortTitle(String selectedItem);

    void showLoadingState();
}
