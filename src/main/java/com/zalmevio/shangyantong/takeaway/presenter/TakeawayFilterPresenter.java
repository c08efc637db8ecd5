/*
 * Keeps the takeaway list's filter state: address, latitude, longitude, district, category id and
 * sort type, all strings that start empty. Whenever a setter changes any of them, all six are
 * pushed to the view through applyFilter. loadByMode resets the filter tabs, fetches sort
 * conditions from the server, then picks the location source: a business district, a given store
 * location, or the device's fix from LocationHelper. Location callbacks, condition picks and sort
 * picks each update one part of the state and filter again. sortRequest is matched by identity in
 * the finish callback and cleared afterwards.
 */
package com.zalmevio.shangyantong.takeaway.presenter;

import android.text.TextUtils;

import com.baidu.location.BDLocation;
import com.zalmevio.network.core.Request;
import com.zalmevio.network.core.RequestListener;
import com.zalmevio.network.core.Response;
import com.zalmevio.network.request.ApiRequest;
import com.zalmevio.network.response.ApiResponse;
import com.zalmevio.network.service.ApiService;
import com.zalmevio.datamodel.JsonHelper;
import com.zalmevio.datamodel.ResultModel;
import com.zalmevio.mvp.BasePresenter;
import com.zalmevio.shangyantong.app.AppApiRequest;
import com.zalmevio.shangyantong.common.CityManager;
import com.zalmevio.shangyantong.common.LocationHelper;
import com.zalmevio.shangyantong.datamodel.ConditionListModel;
import com.zalmevio.shangyantong.restaurant.model.ConditionModel;
import com.zalmevio.shangyantong.takeaway.view.TakeawayOrderView;

public class TakeawayFilterPresenter extends BasePresenter<TakeawayOrderView> implements RequestListener{

    private AppApiRequest sortRequest;
    private ApiService requestSender;

    private String address = "";
    private String latitude = "";
    private String longitude = "";
    private String district = "";
    private String sortType = "";
    private String categoryId = "";

    public TakeawayFilterPresenter(ApiService requestSender) {
        this.requestSender = requestSender;
    }

    /**
     * Mode 0 filters with businessCircle as the district around the given address. Mode 1 uses
     * store as the address text with the given coordinates. Mode 2 uses the device location. Other
     * values only reset the view and request the sort conditions.
     */
    public void loadByMode(int mode, String store, String businessCircle, String address, String latitude, String longitude) {
        getView().clearInput();
        getView().addFilterTab("hospital", getView().getKeyword(), true);
        getView().addFilterTab("CategoryModel", "全部菜系", true);
        getView().addFilterTab("sort", "默认排序", false);
        getView().showEmpty();
        getView().hideProgress();
        getView().refresh();
        requestSort();
        switch (mode) {
            case 0:
                loadNearbyDistrict(businessCircle, address, latitude, longitude);
                break;
            case 1:
                loadNearby(store, latitude, longitude);
                break;
            case 2:
                // fillLocation either copies an existing fix into the fields or starts locating;
                // the city check below then decides whether to filter now.
                fillLocation();
                getView().setLoadingVisible(checkCityStatus() == 0);
                // Status -1 (located in another city) still filters by the located address but
                // asks for a manual address. Status 0 keeps the loading indicator shown under a
                // failure title.
                if (checkCityStatus() == -1) {
                    loadNearby(this.address, this.latitude, this.longitude);
                    getView().showTitle("请手动输入配送位置");
                } else if (checkCityStatus() == 0) {
                    getView().showTitle("定位失败，请手动输入配送位置");
                } else {
                    loadNearby(this.address, this.latitude, this.longitude);
                }
                break;
            default:
                break;
        }
    }

    // 1: located in the current city, -1: located in another city, 0: not located
    public int checkCityStatus() {
        int result;
        // Locate status 2 is treated as having a fix. The located city has "市" removed before it
        // is compared with CityManager's current city name.
        if (LocationHelper.getInstance().getLocateStatus() == 2) {
            BDLocation location = LocationHelper.getInstance().getLocation();
            String locationCity;
            locationCity = location.getCity().replace("市", "");
            if (locationCity.equals(CityManager.getInstance().getCityName())) {
                result = 1;
            } else {
                result = -1;
            }
        } else {
            result = 0;
        }
        return result;
    }
    
    public void onLocationReceived(BDLocation location) {
        // A fix in another city is ignored. The city check reads LocationHelper's stored location,
        // while the address is built from the location argument. A missing fix shows the failure
        // title. A good fix becomes the new address, joined from district, street and street
        // number, with empty parts dropped.
        if (checkCityStatus() != -1) {
            if (LocationHelper.getInstance().getLocateStatus() != 2) {
                getView().showTitle("定位失败，请手动输入配送位置");
                getView().setLoadingVisible(true);
            } else {
                getView().setLoadingVisible(false);
                StringBuilder builder = new StringBuilder();
                String district = TextUtils.isEmpty(location.getDistrict()) ? "" : location.getDistrict();
                String street = TextUtils.isEmpty(location.getStreet()) ? "" : location.getStreet();
                String streetNumber = TextUtils.isEmpty(location.getStreetNumber()) ? "" : location.getStreetNumber();
                builder.append(district).append(street).append(streetNumber);
                String address = builder.toString();
                String latitude = String.valueOf(location.getLatitude());
                String longitude = String.valueOf(location.getLongitude());
                setLocation(address, latitude, longitude);
            }
        }
    }

    public void requestSort() {
        // Each call replaces sortRequest, so only the latest sort request's result reaches the
        // view.
        sortRequest = new AppApiRequest("/Waimai/getSort", "POST", 5);
        requestSender.send(sortRequest, this);

    }

    public void pushFilter() {
        getView().applyFilter(address, latitude, longitude, district, categoryId, sortType);
    }

    public void handleRequestStart(ApiRequest request) {

    }

    public void handleRequestProgress(ApiRequest request, int downloadSize, int totalSize) {

    }

    public void handleRequestFinish(ApiRequest request, ApiResponse response) {
        if (request == sortRequest) {
            ResultModel result = response.getResult();
            // Conditions are shown only when status is 0 and the parsed list is non-empty; the
            // first entry's toString is passed as the second argument.
            if (result.status == 0) {
                ConditionListModel conditionList = JsonHelper.parseElement(result.data, ConditionListModel.class);
                if (conditionList != null && conditionList.list != null && conditionList.list.size() != 0) {
                    getView().showConditions(conditionList.list, conditionList.list.get(0).toString());
                }
            }
            sortRequest = null;
        }
    }

    /**
     * A category pick stores the condition's sid as categoryId and filters again before the
     * progress indicator is shown.
     */
    public void onConditionSelected(ConditionModel model) {
        getView().showHint(model.title);
        setCategoryId(model.sid);
        getView().showProgress();
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
        pushFilter();
    }

    /**
     * Setting a plain location clears district, so a district chosen earlier no longer narrows the
     * filter.
     */
    public void setLocation(String address, String latitude, String longitude) {
        this.address = address;
        this.latitude = latitude;
        this.longitude = longitude;
        this.district = "";
        pushFilter();
    }

    public void setDistrictLocation(String district, String address, String latitude, String longitude) {
        this.district = district;
        this.latitude = latitude;
        this.longitude = longitude;
        this.address = address;
        pushFilter();
    }

    public void handleRequestFailed(ApiRequest request, ApiResponse response) {

    }

    /**
     * A sort pick stores the condition's value as sortType, and its title goes to showCategory.
     */
    public void onSortSelected(ConditionModel model) {
        getView().showCategory(model.title);
        setSortType(model.value);
        getView().showProgress();
    }

    public void setSortType(String sortType) {
        this.sortType = sortType;
        pushFilter();
    }

    /**
     * Shows the keyword as the notice and "<address>附近" as the title, hides loading, then filters
     * by this location with no district.
     */
    public void loadNearby(String address, String latitude, String longitude) {
        getView().showNotice(getView().getKeyword());
        getView().showTitle(address + "附近");
        getView().setLoadingVisible(false);
        setLocation(address, latitude, longitude);
    }

    public void loadNearbyDistrict(String district, String address, String latitude, String longitude) {
        getView().showTitle(address + "附近");
        getView().showNotice(address);
        getView().setLoadingVisible(false);
        setDistrictLocation(district, address, latitude, longitude);
    }

    /**
     * Writes the fields directly without calling pushFilter; they take effect when loadNearby
     * passes them to setLocation. Without a fix it only starts locating and leaves the fields
     * unchanged.
     */
    public void fillLocation() {
        if (LocationHelper.getInstance().getLocateStatus() == 2) {
            BDLocation location = LocationHelper.getInstance().getLocation();
            StringBuilder builder = new StringBuilder();
            builder.append(TextUtils.isEmpty(location.getDistrict()) ? "" : location.getDistrict())
                    .append(TextUtils.isEmpty(location.getStreet()) ? "" : location.getStreet())
                    .append(TextUtils.isEmpty(location.getStreetNumber()) ? "" : location.getStreetNumber());
            address = builder.toString();
            latitude = "" + location.getLatitude();
            longitude = "" + location.getLongitude();
        } else {
            LocationHelper.getInstance().startLocating();
        }
    }

    /**
     * These listener callbacks cast the request and response and forward them. Start, progress and
     * failure do nothing in this presenter.
     */
    @Override
    public void onRequestStart(Request request) {
        handleRequestStart((ApiRequest) request);
    }

    @Override
    public void onRequestProgress(Request request, int downloadSize, int totalSize) {
        handleRequestProgress((ApiRequest) request, downloadSize, totalSize);
    }

    @Override
    public void onRequestFinish(Request request, Response response) {
        handleRequestFinish((ApiRequest) request, (ApiResponse) response);
    }

    @Override
    public void onRequestFailed(Request request, Response response) {
        handleRequestFailed((ApiRequest) request,(ApiResponse) response);
    }
}
