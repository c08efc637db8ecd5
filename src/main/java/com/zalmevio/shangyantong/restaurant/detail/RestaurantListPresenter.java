/*
 * Drives a restaurant search screen by sending POST requests for region fields, sort fields and
 * pages of shops, then routing each answer back by comparing the returned request object with the
 * one held in its field. The search state lives in fields: type, scope key and value, sort,
 * filter, keywords, coordinates and page index. Setters change that state, usually reset the page
 * to the first, and call loadShops. handleFinish appends each page to restaurantList and advances
 * pageIndex. In map mode the request is sent with p=-1, and showShops decides whether to chain
 * another load. The location state from getLocationState (1 in the current city, -1 in another
 * city, 0 not located) gates the nearby and distance options, and loading is dismissed once all
 * three request fields are null.
 */
package com.zalmevio.shangyantong.restaurant.detail;

import android.text.TextUtils;

import com.zalmevio.network.core.Request;
import com.zalmevio.network.core.RequestListener;
import com.zalmevio.network.core.Response;
import com.zalmevio.network.request.ApiRequest;
import com.zalmevio.network.response.ApiResponse;
import com.zalmevio.network.service.ApiService;
import com.zalmevio.datamodel.JsonHelper;
import com.zalmevio.datamodel.ResultModel;
import com.zalmevio.log.AppLogger;
import com.zalmevio.log.analysis.AnalysisLogger;
import com.zalmevio.mvp.BasePresenter;
import com.zalmevio.shangyantong.app.AppApiRequest;
import com.zalmevio.shangyantong.common.CityManager;
import com.zalmevio.shangyantong.common.ClientChannel;
import com.zalmevio.shangyantong.common.LocationHelper;
import com.zalmevio.shangyantong.datamodel.BusinessAreaFieldsModel;
import com.zalmevio.shangyantong.datamodel.ConditionListModel;
import com.zalmevio.shangyantong.datamodel.RestaurantDetailModel;
import com.zalmevio.shangyantong.datamodel.RestaurantListModel;
import com.zalmevio.shangyantong.restaurant.contract.RestaurantListView;
import com.zalmevio.shangyantong.restaurant.model.ConditionModel;
import com.zalmevio.sytlilly.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class RestaurantListPresenter extends BasePresenter<RestaurantListView> implements RequestListener {

    /**
     * Search types are sent as the "type" parameter. TYPE_NEARBY and TYPE_RADIUS share the value
     * 1, so showShops treats a radius search as a nearby one. NO_SELECTION (-1) doubles as the
     * page index used in map mode.
     */
    public final int TYPE_NEARBY = 1;
    public final int MODE_DEFAULT = 0;
    public final int NO_SELECTION = -1;
    public final int TYPE_RADIUS = 1;
    public final int TYPE_KEYWORD = 3;
    public final int TYPE_REGION = 2;

    private final int FIRST_PAGE = 0;
    /**
     * DEFAULT_STATE equals the getLocationState result 1, meaning the device is located inside the
     * current city.
     */
    private final int DEFAULT_STATE = 1;

    private ApiService requestManager;
    private AppApiRequest sortRequest;
    private AppApiRequest regionRequest;
    private AppApiRequest shopListRequest;

    private List<RestaurantDetailModel> restaurantList = new ArrayList<>();

    /**
     * 1 is list mode; isMapMode treats MODE_DEFAULT (0) as map mode.
     */
    private int viewMode = 1;

    private int searchType = 1;
    /**
     * searchKey and searchValue become one extra request parameter, named by the key, but only
     * when both are non-empty.
     */
    private String searchKey = "radius";
    private String searchValue = "";

    private String sortValue = "";

    /**
     * Holds the next page to request; handleFinish increments it after each response that carries
     * a list.
     */
    private int pageIndex = FIRST_PAGE;
    private String latitude;
    private String longitude;
    private String filterValue = "";
    private String filterType = "";
    private String keywords = "";
    /**
     * Stays null until the user picks a category; until then the first category of each first-page
     * response is shown as unselected.
     */
    private ConditionModel selectedCategory;

    private List<ConditionModel> regionList = new ArrayList<>();
    private List<ConditionModel> sortConditions;
    private List<ConditionModel> categoryList = new ArrayList<>();
    private ConditionModel currentRegion;
    private ConditionModel selectedCondition;
    private ConditionModel defaultCondition;

    public RestaurantListPresenter(ApiService requestManager) {
        this.requestManager = requestManager;
    }

    /**
     * Does nothing before regions are loaded; position must index regionList, where 0 is the
     * distance group that handleFinish adds first.
     */
    private void selectRegion(int position, ConditionModel condition) {
        if (regionList == null || regionList.size() == 0)
            return;

        selectedCondition = condition;
        currentRegion = regionList.get(position);
        //设置当前选择的区域
        getView().setSortTitle(regionList.get(position).sid);
        getView().showSelectedCondition(this.currentRegion.businessAreaList, condition);
    }

    /**
     * Three cases: located in the city gives district, street and number plus a nearby suffix;
     * another city gives the whole-city text; not located gives the location-failed hint.
     */
    private String getLocationText() {
        if (getLocationState() == DEFAULT_STATE) {
            StringBuilder sb = new StringBuilder();
            String locationText = sb.append(LocationHelper.getInstance().getLocation().getDistrict())
                    .append(LocationHelper.getInstance().getLocation().getStreet())
                    .append(LocationHelper.getInstance().getLocation().getStreetNumber()).toString() + "附近的餐厅";
            return locationText;
        }
        return getLocationState() == -1 ? CityManager.getInstance().getCityName() + "全城的餐厅" : "定位获取失败，请检查是否打开系统定位";
    }

    /**
     * Re-selects region 0, the distance group, with an empty condition, and resets the sort title
     * to "-1".
     */
    private void resetToDefault() {
        if (getLocationState() == 1) {
            getView().updateFilterItem("我的附近", false);
        } else {
            getView().updateFilterItem("全城", false);
        }
        getView().setSortTitle("-1");
        selectRegion(0, new ConditionModel());
    }

    /**
     * Requests the given page without resetting any other search state.
     */
    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
        loadShops();
    }

    /**
     * Coordinates are captured only when located inside the current city, otherwise they are sent
     * blank. Clearing keywords ends any keyword search.
     */
    public void setSearchScope(int searchType, String searchKey, String searchValue) {
        this.searchType = searchType;
        pageIndex = FIRST_PAGE;
        if (getLocationState() == 1) {
            latitude = LocationHelper.getInstance().getLocation().getLatitude() + "";
            longitude = LocationHelper.getInstance().getLocation().getLongitude() + "";
        } else {
            latitude = "";
            longitude = "";
        }
        this.searchKey = searchKey;
        this.searchValue = searchValue;
        keywords = "";
        loadShops();
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onStop() {

    }

    /**
     * Each field is nulled after cancelling, so a late callback no longer matches in handleFinish.
     */
    @Override
    public void cancelRequests() {
        if (regionRequest != null) {
            requestManager.cancelRequest(regionRequest, this, false);
            regionRequest = null;
        }
        if (sortRequest != null) {
            requestManager.cancelRequest(sortRequest, this, false);
            sortRequest = null;
        }
        if (shopListRequest != null) {
            requestManager.cancelRequest(shopListRequest, this, false);
            shopListRequest = null;
        }
    }

    public void handleStart(ApiRequest request) {

    }

    public void handleProgress(ApiRequest request, int finished, int total) {

    }

    /**
     * Responses are told apart by reference identity with the three request fields, and each
     * branch nulls its field once it is handled.
     */
    public void handleFinish(ApiRequest request, ApiResponse response) {

        ResultModel res = response.getResult();
        if (request == regionRequest) {
            if (res.status == 0 && !TextUtils.isEmpty(res.data + "")) {
                BusinessAreaFieldsModel businessAreaModel = JsonHelper.parseElement(res.data, BusinessAreaFieldsModel.class);
                regionList.clear();
                // Gives the distance group its distance options as its sub-list, so selecting
                // region 0 shows distances the way other regions show business areas.
                businessAreaModel.distance.businessAreaList = businessAreaModel.distance.distanceList;
                regionList.add(businessAreaModel.distance);
                regionList.addAll(businessAreaModel.regionList);

                getView().showConditions(regionList);
                getView().setSortTitle("-1");

                currentRegion = businessAreaModel.distance;
                // Keyword searches keep their own header text and filter label.
                if (searchType != TYPE_KEYWORD) {
                    if (getLocationState() == 0) {
                        getView().updateFilterItem("我的附近", false);
                    } else {
                        // Selects the distance option whose sid equals the group's default; if
                        // several match, the last one wins.
                        for (int i = 0; i < businessAreaModel.distance.distanceList.size(); i++) {
                            if (businessAreaModel.distance.distanceList.get(i).sid.equals(businessAreaModel.distance.getDefault())) {
                                selectedCondition = businessAreaModel.distance.distanceList.get(i);
                                getView().updateFilterItem(selectedCondition.title, true);
                            }
                        }
                    }
                    getView().setFilterItem(getLocationText(), searchType == TYPE_RADIUS);
                }
                getView().showSelectedCondition(currentRegion.businessAreaList, selectedCondition);
            }
            regionRequest = null;
        }
        if (request == sortRequest) {
            if (res.status == 0 && !TextUtils.isEmpty(res.data + "")) {
                ConditionListModel conditions = JsonHelper
                        .parseElement(res.data,
                                ConditionListModel.class);
                if (conditions.list == null || conditions.list.size() == 0) {
                    return;
                }
                sortConditions = conditions.list;
                // The first sort condition becomes the default; updateCondition compares later
                // choices against it.
                defaultCondition = conditions.list.get(0);
                getView().showSubConditions(conditions.list, defaultCondition.toString());
            }

            sortRequest = null;
        }
        if (request == shopListRequest) {
            if (res.status == 0 && !TextUtils.isEmpty(res.data + "")) {
                getView().hideProgress();
                RestaurantListModel restaurantListModel = JsonHelper
                        .parseElement(res.data, RestaurantListModel.class);

                // A first-page or map-mode (-1) answer replaces the list rather than appending to
                // it, and refreshes the category titles.
                if (pageIndex == FIRST_PAGE || pageIndex == NO_SELECTION) {
                    restaurantList.clear();

                    if (restaurantListModel.categoryList != null && restaurantListModel.categoryList.size() > 0) {
                        categoryList = restaurantListModel.categoryList;
                        getView().showConditionTitles(restaurantListModel.categoryList, restaurantListModel.categoryList.get(0).value);

                        // A stored category selection is shown flagged true; otherwise the first
                        // category is shown flagged false.
                        ConditionModel selectedCategory = this.selectedCategory == null ?
                                this.categoryList.get(0) : this.selectedCategory;
                        getView().selectCondition(selectedCategory, this.selectedCategory != null);
                    }

                    if (restaurantListModel == null || restaurantListModel.list == null || restaurantListModel.list.size() == 0) {
                        getView().resetScroll();
                        return;
                    }
                }

                if (restaurantListModel != null && restaurantListModel.list != null) {
                    // For example, a p=0 answer leaves pageIndex at 1, and a map-mode p=-1 answer
                    // leaves it at 0.
                    pageIndex++;
                    restaurantList.addAll(restaurantListModel.list);
                }

                if (isMapMode()) {
                    showShops();
                } else {
                    // The last argument is 3 for non-keyword searches and 2 for keyword searches,
                    // the same mapping that updateEmptyView uses.
                    getView().showRestaurants(restaurantListModel.total, restaurantList, searchType != TYPE_KEYWORD ? 3 : 2);
                }
            } else {
                // A non-zero status or empty data on the first page scrolls to the top; on later
                // pages it shows the filter panel instead.
                if (pageIndex == FIRST_PAGE) {
                    getView().scrollToTop();
                } else {
                    getView().showFilterPanel();
                }
            }
            shopListRequest = null;
        }

        // The loading view is dismissed only once no request field is still pending.
        if (shopListRequest == null && sortRequest == null && regionRequest == null) {
            getView().dismissLoading();
        }
    }

    /**
     * A non-null condition requires defaultCondition, which is set by the sort response. The flag
     * is true when the condition differs from the default.
     */
    public void updateCondition(ConditionModel condition) {
        if (condition != null) {
            getView().updateCondition(condition, !defaultCondition.equals(condition));
        }
    }

    /**
     * Region and sort failures clear their fields; a shop-list failure only updates the view, as
     * on an unsuccessful status.
     */
    public void handleFailure(ApiRequest request, ApiResponse response) {
        if (request == shopListRequest) {
            if (pageIndex == FIRST_PAGE) {
                getView().scrollToTop();
            } else {
                getView().showFilterPanel();
            }
        } else if (request == regionRequest) {
            regionRequest = null;
        } else if (request == sortRequest) {
            sortRequest = null;
        }
        if (shopListRequest == null && sortRequest == null && regionRequest == null) {
            getView().dismissLoading();
        }
    }

    /**
     * Changing the sort restarts from the first page.
     */
    public void setSort(String sid) {
        pageIndex = FIRST_PAGE;
        sortValue = sid;
        loadShops();
    }

    public void setFilterValue(String filterValue) {
        pageIndex = FIRST_PAGE;
        this.filterValue = filterValue;
        loadShops();
    }

    /**
     * Stored only; it takes effect on the next loadShops.
     */
    public void setKeywords(String keywords) {
        this.keywords = keywords;
    }

    /**
     * Stored only; setSearchScope overwrites these values from the location helper.
     */
    public void setLocation(String latitude, String longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    /**
     * A radius area needs location state 1 and becomes type 1, and any other area becomes type 2.
     * The whole-city title forces type 2 and is refused in map mode. For a keyword search, the
     * keyword header and sort display are reset first.
     */
    public void selectBusinessArea(int position) {
        ConditionModel area = currentRegion.businessAreaList.get(position);
        int type;
        if (area.type.equals("radius")) {
            AnalysisLogger.logEvent("餐厅订座", "点击事件", "订座",
                    "我的附近" + currentRegion.businessAreaList.get(position).sid + "-筛选", null);
            if (getLocationState() == 0) {
                getView().showToast("未开启定位，无法查看附近餐厅");
                return;
            }
            if (getLocationState() == -1) {
                getView().showToast("定位不在当前城市，无法查看附近餐厅");
                return;
            }
            type = 1;
        } else {
            type = 2;
        }
        if (area.title.equals("全城")) {
            if (isMapMode()) {
                getView().showToast("地图模式下暂不支持“全城”");
                return;
            }
            type = 2;
        }
        if (searchType == TYPE_KEYWORD) {
            getView().setSortSelected("", false);
            updateCondition(defaultCondition);
        }
        getView().updateFilterItem(area.title, true);
        if (type == 1) {
            getView().setFilterItem(getLocationText(), true);
        }
        if (type == 2) {
            // When the area's pid equals currentRegion's sid, the text is the region title
            // followed by the area title; otherwise it is the region title alone.
            String regionText = !area.pid.equals(currentRegion.sid) ? currentRegion.title + "所有的餐厅"
                    : currentRegion.title + area.title + "所有的餐厅";
            String filterText = area.title.equals("全城") ? CityManager.getInstance().getCityName() + "市全城的餐厅" : regionText;
            getView().setFilterItem(filterText, false);
        }
        getView().setCategory(area.toString());
        // setSearchScope reloads page 0 before the selection is stored, the view leaves map mode
        // and the panel closes.
        setSearchScope(type, area.type, area.sid);
        selectedCondition = area;
        getView().setMapMode(false);
        getView().hideFilterPanel();
    }

    public void selectRegionItem(int position) {
        selectRegion(position, selectedCondition);
    }

    /**
     * Entering keyword mode from another mode resets the region selection and sort display first.
     * The search then uses type 3 with the supplied coordinates and no scope value.
     */
    public void searchAroundShop(String keyword, String latitude, String longitude) {
        getView().setSortSelected(keyword, true);
        getView().setFilterItem(keyword + "附近的餐厅", false);
        if (searchType != TYPE_KEYWORD) {
            resetToDefault();
            updateCondition(defaultCondition);
        }
        pageIndex = FIRST_PAGE;
        searchType = TYPE_KEYWORD;
        this.latitude = latitude;
        this.longitude = longitude;
        this.keywords = keyword;
        searchValue = "";
        loadShops();
    }

    /**
     * The category's type becomes the parameter name and its value the parameter value;
     * setFilterValue then reloads from the first page.
     */
    public void selectCategory(int categoryItem) {
        selectedCategory = categoryList.get(categoryItem);
        AnalysisLogger.logEvent("餐厅订座", "点击事件", "订座", selectedCategory.title + "-筛选", null);
        getView().selectCondition(selectedCategory, true);
        getView().hideFilterPanel();
        filterType = selectedCategory.type;
        setFilterValue(selectedCategory.value);
    }

    /**
     * The nearest-distance sort is refused when not located or when located in another city,
     * except in keyword searches.
     */
    public void selectSort(int position) {
        ConditionModel sort = sortConditions.get(position);
        if (getLocationState() == 0 && sort.title.equals("距离最近") && searchType != TYPE_KEYWORD) {
            getView().showToast("定位失败，无法按距离最近排序");
        } else if (TYPE_KEYWORD != searchType && getLocationState() == -1 && sort.title.equals("距离最近")) {
            getView().showToast("不在当前城市，无法按距离筛选");
        } else {
            AnalysisLogger.logEvent("餐厅订座", "点击事件", "订座", sort + "-筛选", null);
            getView().hideFilterPanel();
            updateCondition(sort);
            setSort(sort.sid);
        }
    }

    public void refreshView() {
        getView().showNoData();
        getView().hideNoData();
        getView().showMap();
        getView().hideMap();
        getView().applyFilter();
        getView().showLoadingView();
    }

    /**
     * A keyword refresh repeats the last keyword search. Otherwise the scope is chosen by location
     * state: 1 gives radius, -1 gives region, and 0 switches the view to map mode without loading.
     * The filter fields are reloaded in every case.
     */
    public void refresh(boolean isKeyword) {
        if (isKeyword) {
            searchAroundShop(keywords, latitude, longitude);
        } else {
            if (getLocationState() == 1) {
                setSearchScope(TYPE_RADIUS, "", "");
            } else if (getLocationState() == 0) {
                getView().setMapMode(true);
            } else {
                setSearchScope(TYPE_REGION, "", "");
            }
        }
        reloadFilters();
    }

    /**
     * In list mode with a non-keyword search, a showing filter panel is reset first, and only a
     * later call switches to map mode.
     */
    public void toggleViewMode() {
        if (viewMode == 1) {// 列表模式
            if (searchType != TYPE_KEYWORD && getView().isFilterShowing()) {
                getView().resetFilter();
            } else {
                viewMode = MODE_DEFAULT;
                getView().onRefreshStart();
            }
        } else {// 地图模式
            viewMode = 1;
            getView().showErrorState();
        }
    }

    public boolean isMapMode() {
        return viewMode == MODE_DEFAULT;
    }

    public void reloadFilters() {
        loadRegionFields();
        loadSortFields();
    }

    /**
     * The "type" parameter is "1" only when located inside the current city, otherwise "0".
     */
    public void loadRegionFields() {
        regionRequest = new AppApiRequest("/tool/getRegionFields", "POST", 3);
        HashMap<String, String> params = new HashMap<>();
        params.put("type", getLocationState() == 1 ? "1" : "0");
        params.put("city", CityManager.getInstance().getCityName());
        regionRequest.setParams(params);
        requestManager.sendRequest(regionRequest, this);
    }

    public void loadSortFields() {
        sortRequest = new AppApiRequest("/tool/getSortFields", "POST", 3);
        requestManager.sendRequest(sortRequest, this);
    }

    /**
     * The city is compared only when the locate status is 2: a located city name starting with the
     * current city name gives 1, any other gives -1. All other statuses give 0.
     */
    public int getLocationState() {
        if (LocationHelper.getInstance().getLocateStatus() == 2) {
            return LocationHelper.getInstance().getLocation().getCity().startsWith(CityManager.getInstance().getCityName()) ? 1 : -1;
        }
        return 0;
    }

    public void loadShops() {
        // Map mode always requests p=-1, which handleFinish treats like a first page.
        if (isMapMode()) {
            pageIndex = NO_SELECTION;
        }
        if (pageIndex == FIRST_PAGE) {
            getView().showLoadingState();
        }
        // Either Europe flag switches to the Europe search endpoint; the parameters stay the same.
        if (ClientChannel.getInstance().isEuropeChannel() || ClientChannel.getInstance().isEuropeTenant()) {
            shopListRequest = new AppApiRequest("/europe/search/shops", "POST");
        } else {
            shopListRequest = new AppApiRequest("/search/shops", "POST");
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("type", String.valueOf(searchType));

        params.put("lng", longitude);
        params.put("lat", latitude);

        if (!TextUtils.isEmpty(searchKey) && !TextUtils.isEmpty(searchValue)) {
            params.put(searchKey, searchValue);
        }
        // For example, a first-page radius search sends type=1, lat, lng, p=0 and city, plus the
        // scope, sort, filter and keywords entries when they are non-empty.
        params.put("p", pageIndex + "");                                        //分页

        if (!TextUtils.isEmpty(sortValue)) {
            params.put("sort", sortValue);                                        //排行
        }
        if (!TextUtils.isEmpty(filterValue)) {
            params.put(filterType, filterValue);
        }
        if (!TextUtils.isEmpty(keywords)) {
            params.put("keywords", keywords);
        }
        params.put("city", CityManager.getInstance().getCityName());
        shopListRequest.setParams(params);
        requestManager.sendRequest(shopListRequest, this);
        AppLogger.debug(params.toString());
    }

    public void showShops() {
        // Skipped while pageIndex is still -1, so the map is drawn only after the p=-1 answer has
        // arrived.
        if (pageIndex != NO_SELECTION) {
            getView().showRestaurantList(restaurantList);
            if (searchType == TYPE_KEYWORD) {
                // Keyword searches mark the searched coordinates; nearby searches inside the city
                // mark the device's own position.
                getView().showLocation(R.drawable.map_hospital_icon, Double.parseDouble(latitude), Double.parseDouble(longitude));
            } else if (getLocationState() == DEFAULT_STATE && searchType == TYPE_NEARBY) {
                double currentLatitude = LocationHelper.getInstance().getLocation().getLatitude();
                double currentLongitude = LocationHelper.getInstance().getLocation().getLongitude();
                getView().showLocation(R.drawable.add_address_me, currentLatitude, currentLongitude);
            }
            // The answer to the p=-1 request sets pageIndex to 0 and draws its markers here; only the
            // first entry into map mode asks for all shops.
            if (pageIndex != FIRST_PAGE) {
                loadShops();
            }
        }
        getView().hideLoadingView();

    }

    /**
     * Redraws the current list with its size as the total, resetting scroll when the list is
     * empty.
     */
    public void updateEmptyView() {
        if (restaurantList == null || restaurantList.size() == 0) {
            getView().resetScroll();
        }
        getView().showRestaurants(restaurantList.size(), restaurantList, searchType == TYPE_KEYWORD ? 2 : 3);
    }

    @Override
    public void onRequestFailed(Request request, Response response) {
        // The casts assume every request sent through requestManager is an ApiRequest answered by
        // an ApiResponse.
        handleFailure((ApiRequest) request, (ApiResponse) response);
    }

    @Override
    public void onRequestFinish(Request request, Response response) {
        handleFinish((ApiRequest) request, (ApiResponse) response);
    }

    @Override
    public void onRequestProgress(Request request, int finished, int total) {
        handleProgress((ApiRequest) request, finished, total);
    }

    @Override
    public void onRequestStart(Request request) {
        handleStart((ApiRequest) request);
    }

    public boolean handleBackPressed() {
        // Returns false after leaving map mode and true in list mode.
        if (isMapMode()) {
            toggleViewMode();
            return false;
        }
        return true;
    }
}
