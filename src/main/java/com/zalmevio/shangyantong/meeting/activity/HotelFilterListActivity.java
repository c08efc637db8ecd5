/*
 * Shows a paged list of hotels for the selected city, which the user narrows by region, by a
 * nearby hospital, by filter conditions, by sort order and by a name keyword. On creation the
 * inner DataLoader sends three requests for the region, condition and sort option lists. onCreate
 * then starts the first list load through applyKeyword, applyHospital or a plain requestHotelList,
 * depending on the launch extras. Each apply method resets the page to 0, rewrites one of four
 * parameter maps and calls requestHotelList, which merges the maps into one POST; onRequestFinish
 * appends each returned page and advances the page counter. The filter tabs build their dropdown
 * views lazily from the fetched option lists, while the hospital and keyword choices come back
 * through onActivityResult.
 */
package com.zalmevio.shangyantong.meeting.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.zalmevio.network.core.Request;
import com.zalmevio.network.core.RequestListener;
import com.zalmevio.network.core.Response;
import com.zalmevio.network.request.ApiRequest;
import com.zalmevio.network.response.ApiResponse;
import com.zalmevio.datamodel.JsonHelper;
import com.zalmevio.datamodel.ResultModel;
import com.zalmevio.log.AppLogger;
import com.zalmevio.shangyantong.adapter.LoadingFooterAdapter;
import com.zalmevio.shangyantong.app.AppApiRequest;
import com.zalmevio.shangyantong.app.BaseActivity;
import com.zalmevio.shangyantong.common.CityManager;
import com.zalmevio.shangyantong.common.LocationHelper;
import com.zalmevio.shangyantong.common.listener.OnLoadingFailedClickListener;
import com.zalmevio.shangyantong.datamodel.DistanceModel;
import com.zalmevio.shangyantong.meeting.adapter.DistanceAdapter;
import com.zalmevio.shangyantong.meeting.adapter.FilterConditionAdapter;
import com.zalmevio.shangyantong.meeting.adapter.HotelAdapter;
import com.zalmevio.shangyantong.meeting.adapter.RegionAdapter;
import com.zalmevio.shangyantong.meeting.adapter.SortAdapter;
import com.zalmevio.shangyantong.meeting.model.HotelDetailModel;
import com.zalmevio.shangyantong.meeting.model.HotelFilterConditionListModel;
import com.zalmevio.shangyantong.meeting.model.HotelFilterSortListModel;
import com.zalmevio.shangyantong.meeting.model.HotelListModel;
import com.zalmevio.shangyantong.meeting.model.RegionFieldsModel;
import com.zalmevio.shangyantong.search.activity.HospitalSearchActivity;
import com.zalmevio.shangyantong.widget.EnquiryView;
import com.zalmevio.shangyantong.widget.FilterBar;
import com.zalmevio.shangyantong.widget.QCLoadingView;
import com.zalmevio.sytlilly.R;
import com.zalmevio.titlebar.TitleBar;
import com.zalmevio.widget.util.DensityUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Implements View.OnClickListener so that the injector can route the back image, the search text
 * and the delete icon to the same onClick.
 */
public class HotelFilterListActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Launch extras read in onCreate. requestRegionFields sends is_all_city as 1 whenever either
     * of them is non-empty.
     */
    String hotelName;
    String hospitalName;
    @InjectView(R.id.hotel_list_view) ListView listView;
    @InjectView(R.id.hotel_filter_list_filter_bar) FilterBar filterBar;

    /**
     * overallLoadingView covers the screen until the first round of requests settles. loadingView
     * covers the list while a page-0 reload runs and also shows the empty and failure states.
     */
    @InjectView(R.id.hotel_filter_overall_loading_view) QCLoadingView overallLoadingView;
    @InjectView(R.id.hotel_filter_list_loading_view) QCLoadingView loadingView;

    @InjectView(R.id.meeting_filter_search_text) TextView searchText;
    @InjectView(R.id.meeting_filter_text_delete_icon) ImageView textDeleteIcon;

    @InjectView(R.id.hotel_filter_enquiry_view) EnquiryView enquiryView;

    /**
     * Created in onCreate only after the views are injected, because its constructor shows
     * overallLoadingView.
     */
    private DataLoader dataLoader;
    private HotelAdapter hotelAdapter;
    /**
     * These three adapters stay null until their tab is first opened, which is why the DataLoader
     * methods check them for null before touching them.
     */
    private DistanceAdapter regionSubAdapter;
    private FilterConditionAdapter conditionAdapter;
    private SortAdapter sortAdapter;

    // -1990: use the server's default region, -1991: use the last entry of the first area,
    // -1993: filtering by hospital, no region selected
    private int selectedRegionId = -1990;

    /**
     * Each dropdown view is built on first opening and reused afterwards, so the selections made
     * in it persist between openings.
     */
    View regionView;
    View conditionView;
    View sortView;

    /**
     * Builds the region dropdown: the left list holds areas and the right list holds the entries
     * of the selected area. It is reached only through createTabView after regionFields has
     * loaded, and it assumes the first area and its entry list are non-empty.
     */
    public View createRegionView() {
        if (regionView == null) {
            regionView = LayoutInflater.from(this).inflate(R.layout.hotel_region_layout, null);

            ListView regionListView = (ListView) regionView.findViewById(R.id.hotel_region_list);
            ListView regionSubListView = (ListView) regionView.findViewById(R.id.hotel_region_sub_list);

            final RegionAdapter regionAdapter = new RegionAdapter(this, dataLoader.regionFields.areaList);
            regionListView.setAdapter(regionAdapter);
            regionAdapter.setSelectedTitle(dataLoader.regionFields.areaList.get(0).title);
            regionAdapter.notifyDataSetChanged();

            // A keyword search made before region data arrived leaves -1991. It is resolved here
            // to the last entry of the first area, the same entry that applyKeyword picks when
            // region data is already present.
            if (selectedRegionId == -1991) {
                RegionFieldsModel.RegionListModel regionModel = dataLoader.regionFields.areaList.get(0);
                selectedRegionId = regionModel.list.get(regionModel.list.size() - 1).sid;
            }
            if (selectedRegionId == -1990) {
                selectedRegionId = dataLoader.regionFields.defaultId;
            }

            // The right-hand list starts on the first area's entries, matching the area title that
            // was selected above.
            regionSubAdapter = new DistanceAdapter(this, dataLoader.regionFields.areaList.get(0).list);
            regionSubListView.setAdapter(regionSubAdapter);
            regionSubAdapter.setSelectedSid(selectedRegionId);
            regionSubAdapter.notifyDataSetChanged();

            // Tapping an area only swaps the right-hand list and moves the area highlight. No
            // request is made until an entry is picked.
            regionAdapter.setListener(new RegionAdapter.RegionSelectListener() {
                @Override
                public void onItemSelected(int position) {
                    regionSubAdapter.setDistances(regionAdapter.getRegion(position).list);
                    regionAdapter.setSelectedTitle(regionAdapter.getRegion(position).title);
                    regionAdapter.notifyDataSetChanged();
                    regionSubAdapter.notifyDataSetChanged();
                }
            });

            regionSubAdapter.setListener(new DistanceAdapter.DistanceSelectListener() {
                @Override
                public void onItemSelected(int position) {
                    DistanceModel model = regionSubAdapter.getDistance(position);
                    // Entries of type radius need a location fix. When the locate status is not 2,
                    // or isCurrentCity is not 1, a toast is shown and the method returns before
                    // hideLayout, so the dropdown stays open and nothing changes.
                    if (model.type.equals("radius")) {
                        if (2 != LocationHelper.getInstance().getLocateStatus()) {
                            showToast("定位失败，无法按距离最近排序");
                            return;
                        }
                        if (dataLoader.isCurrentCity != 1) {
                            showToast("不在当前城市，无法按距离筛选");
                            return;
                        }
                    }
                    // The entry's type becomes the parameter name and its sid the value; for
                    // example, type radius with sid 3 gives {radius=3}, which applyRegion copies
                    // into baseParams.
                    HashMap<String, String> params = new HashMap<String, String>();
                    params.put(model.type, String.valueOf(model.sid));
                    dataLoader.applyRegion(params, model.title);
                    regionSubAdapter.setSelectedSid(model.sid);
                    regionSubAdapter.notifyDataSetChanged();
                    filterBar.hideLayout();
                }
            });
        }
        return regionView;
    }

    /**
     * Unlike the region and sort lists, picks in this list take effect only when the button is
     * pressed. The button reads the adapter's pending selections and passes them to
     * applyConditions.
     */
    public View createConditionView() {
        if (conditionView == null) {
            conditionView = LayoutInflater.from(this).inflate(R.layout.hotel_condition_layout, null);

            ListView conditionListView = (ListView) conditionView.findViewById(R.id.hotel_condition_list_view);

            conditionAdapter = new FilterConditionAdapter(this, dataLoader.conditionFields.list);
            conditionListView.setAdapter(conditionAdapter);
            conditionAdapter.notifyDataSetChanged();

            View conditionButton = conditionView.findViewById(R.id.hotel_condition_button);
            conditionButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The condition tab title turns blue whenever the button is pressed, even with
                    // no selections. applyKeyword turns it back to grey when it clears the
                    // conditions.
                    TextView filterTitleTextView = (TextView) filterBar.findItemView("condition").findViewById(R.id.tab_title_text);
                    filterTitleTextView.setTextColor(Color.parseColor("#0468e2"));

                    HashMap<String, String> filterParams = conditionAdapter.getPendingSelections();
                    dataLoader.applyConditions(filterParams);
                    filterBar.hideLayout();
                }
            });
        }
        return conditionView;
    }

    public View createSortView() {
        if (sortView == null) {
            sortView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.hotel_sort_layout, null);

            ListView sortListView = (ListView) sortView.findViewById(R.id.hotel_sort_list_view);

            sortAdapter = new SortAdapter(getApplicationContext(), dataLoader.sortFields.list);
            sortListView.setAdapter(sortAdapter);
            sortAdapter.notifyDataSetChanged();
            // The same default title is restored by applyKeyword, and by applyRegion and
            // applyHospital when they drop the sort.
            sortAdapter.setSelectedTitle("默认排序");

            sortAdapter.setListener(new SortAdapter.SortSelectListener() {
                @Override
                public void onItemSelected(int position) {
                    HotelFilterSortListModel.HotelFilterSortModel sort = sortAdapter.getSort(position);
                    // The distance sort gets the same location checks as radius regions. The
                    // checks are skipped when the adapter's distance type is 2, which
                    // applyHospital sets, so after a hospital choice this sort is accepted without
                    // a location fix.
                    if (sort.title.equals("距离最近") && hotelAdapter.getDistanceType() != 2) {
                        if (2 != LocationHelper.getInstance().getLocateStatus()) {
                            showToast("定位失败，无法按距离最近排序");
                            return;
                        }
                        if (dataLoader.isCurrentCity != 1) {
                            showToast("不在当前城市，无法按距离筛选");
                            return;
                        }
                    }
                    sortAdapter.setSelectedTitle(sort.title);
                    sortAdapter.notifyDataSetChanged();
                    TextView filterTitleTextView = (TextView) filterBar.findItemView("sort").findViewById(R.id.tab_title_text);
                    filterTitleTextView.setText(sort.title);
                    filterTitleTextView.setTextColor(Color.parseColor("#0468e2"));

                    // The sort entry's type and sid become the only pair in sortParams; for
                    // example, type order with sid 2 gives {order=2}.
                    dataLoader.applyOption(sort.type, sort.sid);
                    filterBar.hideLayout();
                }
            });
        }
        return sortView;
    }

    /**
     * Holds the query state and the requests in flight for the screen. Each request field is
     * non-null only from when its request is sent until its success is handled. onRequestFinish
     * tells responses apart by comparing the request object with these fields.
     */
    public class DataLoader implements RequestListener {
        public RegionFieldsModel regionFields;
        public HotelFilterConditionListModel conditionFields;
        public HotelFilterSortListModel sortFields;
        public HotelListModel hotelList;

        /**
         * requestHotelList merges the four parameter groups in this order, so on a shared key the
         * later group wins: base (location, region or hospital), then filter (conditions), then
         * sort, then search.
         */
        public HashMap<String, String> baseParams;
        public HashMap<String, String> filterParams;
        public HashMap<String, String> sortParams;
        public HashMap<String, String> searchParams;

        private AppApiRequest regionRequest;
        private AppApiRequest conditionRequest;
        private AppApiRequest sortRequest;
        private AppApiRequest listRequest;

        /**
         * isCurrentCity is 1 only when the located city name starts with the selected city's name,
         * and 0 otherwise. It stays 0, with both coordinates at 0.0, when there is no fix at
         * construction and none in applyRegion.
         */
        private int isCurrentCity;
        private double latitude;
        private double longitude;
        /**
         * page is the next page to request. A value of 0 means a fresh query, and the counter is
         * incremented after each successful list response.
         */
        private int page;

        /**
         * Accumulates every page of the current query. requestHotelList clears it when page is 0.
         */
        private List<HotelDetailModel> hotels;

        /**
         * Rebuilt from scratch on every list request and handed to that request.
         */
        public HashMap<String, String> listParams;

        /**
         * Must be constructed after ButterKnife.inject, because it shows overallLoadingView. It
         * sends the three option requests but not the list request; onCreate decides how the first
         * list load starts.
         */
        private DataLoader() {
            hotels = new ArrayList<HotelDetailModel>();

            listParams = new HashMap<String, String>();
            baseParams = new HashMap<String, String>();
            filterParams = new HashMap<String, String>();
            sortParams = new HashMap<String, String>();
            searchParams = new HashMap<String, String>();
            if (2 == LocationHelper.getInstance().getLocateStatus()) {
                // The comparison is by prefix; for example, a located city of 北京市 with a selected
                // city of 北京 gives 1.
                isCurrentCity = LocationHelper.getInstance().getLocation().getCity().startsWith(CityManager.getInstance().getCityName()) ? 1 : 0;
                latitude = LocationHelper.getInstance().getLocation().getLatitude();
                longitude = LocationHelper.getInstance().getLocation().getLongitude();
            }

            overallLoadingView.showLoadingView();

            requestRegionFields();
            requestConditionFields();
            requestSortList();
        }

        public void requestRegionFields() {
            HashMap<String, String> params = new HashMap<String, String>();
            params.put("city_id", CityManager.getInstance().getCityId());
            String cityName = "";
            if (null!=LocationHelper.getInstance().getLocation()){
                cityName=LocationHelper.getInstance().getLocation().getCity();
            }
            // is_all_city is 0 only when the located city matches the selected city and the screen
            // was opened with neither a hotel name nor a hospital name. Every other case sends 1.
            String isAllCity = (cityName.startsWith(CityManager.getInstance().getCityName()) && TextUtils.isEmpty(hospitalName) && TextUtils.isEmpty(hotelName)) ? "0" : "1";
            params.put("is_all_city", isAllCity);
            regionRequest = new AppApiRequest("/hotel/getRegionFields", "POST", 5);
            regionRequest.setParams(params);
            // The response arrives in this loader's onRequestFinish, or in onRequestFailed.
            getApiService().exec(regionRequest, this);
        }

        public void requestConditionFields() {
            conditionRequest = new AppApiRequest("/hotel/getConditionFields", "POST", 5);
            getApiService().exec(conditionRequest, this);
        }

        public void requestSortList() {
            sortRequest = new AppApiRequest("/hotel/getSortList", "POST", 5);
            getApiService().exec(sortRequest, this);
        }

        /**
         * Builds the query from scratch each time, so the only state carried between pages is page
         * and the four parameter maps.
         */
        public void requestHotelList() {
            // A first page starts a new list: the accumulated hotels are dropped and the list
            // loading view is shown. Later pages append to the list.
            if (page == 0) {
                hotels.clear();
                loadingView.showLoadingView();
            }

            listParams.clear();
            listParams.put("is_current_city", String.valueOf(isCurrentCity));
            listParams.put("page", String.valueOf(page));
            listParams.put("city_id", CityManager.getInstance().getCityId());

            // lat and lng are written into baseParams on every call with the last coordinates
            // read, so they survive applyRegion and applyHospital clearing that map.
            baseParams.put("lat", String.valueOf(latitude));
            baseParams.put("lng", String.valueOf(longitude));
            // When applyRegion has put is_current_city into baseParams, that value overrides the
            // one put above. Both come from the same isCurrentCity field, so they agree.
            listParams.putAll(baseParams);
            listParams.putAll(filterParams);
            listParams.putAll(sortParams);
            listParams.putAll(searchParams);

            AppLogger.log(listParams.toString());

            // A new request object replaces listRequest, so a response to an earlier list request
            // that is still pending no longer matches, and its data is not used.
            listRequest = new AppApiRequest("/hotel/getListByFilter", "POST");
            listRequest.setParams(listParams);
            getApiService().exec(listRequest, this);
        }

        /**
         * A non-empty keyword resets every other filter: the region goes to the last entry of the
         * first area, and the sort and conditions are cleared, so the name search runs on its own.
         * An empty keyword, as sent by the delete icon, skips all of that and only resets the
         * search name, keeping the region, sort and conditions.
         */
        public void applyKeyword(String keyword) {

            if (!TextUtils.isEmpty(keyword)) {
                searchText.setText(keyword);
                textDeleteIcon.setVisibility(View.VISIBLE);
                hotelAdapter.setDistanceType(1);
                TextView locTextView = (TextView) filterBar.findItemView("location").findViewById(R.id.tab_title_text);
                locTextView.setTextColor(Color.parseColor("#0468e2"));
                // -1991 is left for createRegionView to resolve when region data has not arrived
                // yet. Otherwise it is replaced just below.
                selectedRegionId = -1991;
                String titleName = null;
                String typeName = "";
                // With region data loaded, the title, type and sid of the last entry of the first
                // area drive the tab label and the region parameter.
                if (dataLoader.regionFields != null) {
                    RegionFieldsModel.RegionListModel regionListModel = dataLoader.regionFields.areaList.get(0);
                    selectedRegionId = regionListModel.list.get(regionListModel.list.size() - 1).sid;
                    titleName = regionListModel.list.get(regionListModel.list.size() - 1).title;
                    typeName = regionListModel.list.get(regionListModel.list.size() - 1).type;
                }
                locTextView.setText(TextUtils.isEmpty(titleName) ? "全城" : titleName);

                if (regionSubAdapter != null) {
                    regionSubAdapter.setSelectedSid(selectedRegionId);
                    regionSubAdapter.notifyDataSetChanged();
                }
                TextView positionTextView = (TextView) filterBar.findItemView("hospital").findViewById(R.id.tab_title_text);
                positionTextView.setText("医院附近");
                positionTextView.setTextColor(Color.parseColor("#333333"));

                // baseParams is rebuilt from nothing, so any earlier hospital or region choice is
                // dropped.
                baseParams.clear();
                baseParams.put("lat", String.valueOf(latitude));
                baseParams.put("lng", String.valueOf(longitude));
                // Without region data there is no parameter name yet, so no region is sent.
                if (!TextUtils.isEmpty(typeName)) {
                    baseParams.put(typeName, String.valueOf(selectedRegionId));
                }

                TextView sortTextView = (TextView) filterBar.findItemView("sort").findViewById(R.id.tab_title_text);
                sortTextView.setText("默认排序");
                sortTextView.setTextColor(Color.parseColor("#333333"));
                if (sortAdapter != null) {
                    sortAdapter.setSelectedTitle("默认排序");
                }
                sortParams.clear();

                TextView filterTextView = (TextView) filterBar.findItemView("condition").findViewById(R.id.tab_title_text);
                filterTextView.setTextColor(Color.parseColor("#333333"));
                if (conditionAdapter != null) {
                    conditionAdapter.clearSelections();
                }
                filterParams.clear();
            }
            // Runs for empty and non-empty keywords alike: the search restarts from page 0 with
            // name set to the keyword.
            page = 0;
            searchParams.clear();
            searchParams.put("name", keyword);
            requestHotelList();
        }

        /**
         * Replaces the sort with a single type and sid pair and reloads from page 0. The region,
         * conditions and search stay as they are.
         */
        public void applyOption(String type, String sid) {
            page = 0;
            sortParams.clear();
            sortParams.put(type, sid);
            requestHotelList();
        }

        /**
         * Replaces all condition parameters with the given map; an empty map removes every
         * condition.
         */
        public void applyConditions(HashMap<String, String> params) {
            page = 0;
            filterParams.clear();
            filterParams.putAll(params);
            requestHotelList();
        }

        /**
         * Switching from hospital mode (distance type 2) to a region drops the sort and resets its
         * tab to the default. The location tab then shows the region, and the hospital tab returns
         * to its default label.
         */
        public void applyRegion(HashMap<String, String> params, String region) {
            if (hotelAdapter.getDistanceType() == 2) {

                TextView sortTextView = (TextView) filterBar.findItemView("sort").findViewById(R.id.tab_title_text);
                sortTextView.setText("默认排序");
                sortTextView.setTextColor(Color.parseColor("#333333"));
                if (sortAdapter != null) {
                    sortAdapter.setSelectedTitle("默认排序");
                }
                sortParams.clear();
            }

            TextView locTextView = (TextView) filterBar.findItemView("location").findViewById(R.id.tab_title_text);
            locTextView.setText(region);
            locTextView.setTextColor(Color.parseColor("#0468e2"));
            TextView positionTextView = (TextView) filterBar.findItemView("hospital").findViewById(R.id.tab_title_text);
            positionTextView.setText("医院附近");
            positionTextView.setTextColor(Color.parseColor("#333333"));

            page = 0;

            // Location is read again here so that a radius region uses the latest fix. When the
            // status is not 2, the previous values stay.
            if (2 == LocationHelper.getInstance().getLocateStatus()) {
                isCurrentCity = (LocationHelper.getInstance().getLocation().getCity().startsWith(CityManager.getInstance().getCityName())) ? 1 : 0;
                latitude = LocationHelper.getInstance().getLocation().getLatitude();
                longitude = LocationHelper.getInstance().getLocation().getLongitude();
            }

            // baseParams ends up holding is_current_city plus the given region pair, which
            // replaces any hospital id.
            baseParams.clear();
            baseParams.put("is_current_city", String.valueOf(isCurrentCity));
            baseParams.putAll(params);
            hotelAdapter.setDistanceType(1);
            requestHotelList();
        }

        /**
         * Mirrors applyRegion: leaving region mode (distance type 1) drops the sort, and the
         * region selection becomes -1993. baseParams then holds only the given hospital pair.
         * isCurrentCity and the coordinates are not refreshed here; requestHotelList adds the last
         * known coordinates.
         */
        public void applyHospital(HashMap<String, String> params, String region) {
            if (hotelAdapter.getDistanceType() == 1) {

                TextView sortTextView = (TextView) filterBar.findItemView("sort").findViewById(R.id.tab_title_text);
                sortTextView.setText("默认排序");
                sortTextView.setTextColor(Color.parseColor("#333333"));
                if (sortAdapter != null) {
                    sortAdapter.setSelectedTitle("默认排序");
                }
                sortParams.clear();
            }
            selectedRegionId = -1993;
            if (regionSubAdapter != null) {

                regionSubAdapter.setSelectedSid(selectedRegionId);
                regionSubAdapter.notifyDataSetChanged();
            }

            TextView locTextView = (TextView) filterBar.findItemView("location").findViewById(R.id.tab_title_text);
            locTextView.setText("位置区域");
            locTextView.setTextColor(Color.parseColor("#333333"));
            TextView positionTextView = (TextView) filterBar.findItemView("hospital").findViewById(R.id.tab_title_text);
            positionTextView.setText(region);
            positionTextView.setTextColor(Color.parseColor("#0468e2"));

            page = 0;
            baseParams.clear();
            baseParams.putAll(params);
            hotelAdapter.setDistanceType(2);
            requestHotelList();
        }

        @Override
        public void onRequestStart(Request request) {
        }

        @Override
        public void onRequestProgress(Request request, int loaded, int total) {
        }

        /**
         * Every response, whatever its purpose, comes through this callback, and each branch acts
         * only on the request it matches. An option response whose status is not 0 leaves its
         * model null, so opening that tab later sends the request again through createTabView.
         */
        @Override
        public void onRequestFinish(Request httpRequest, Response baseResponse) {
            ApiRequest request = (ApiRequest) httpRequest;
            ApiResponse response = (ApiResponse) baseResponse;

            ResultModel result = response.getResultModel();

            if (request == regionRequest && result.status == 0) {
                regionFields = JsonHelper.parse(result.data, RegionFieldsModel.class);
                // -1990 is resolved to the server's defaultId. The location tab then shows the
                // title of the first-area entry with that sid, if one matches.
                if (selectedRegionId == -1990) {
                    selectedRegionId = regionFields.defaultId;
                    for (DistanceModel item : regionFields.areaList.get(0).list) {
                        if (selectedRegionId == item.sid) {
                            TextView locationTitleTextView = (TextView) filterBar.findItemView("location").findViewById(R.id.tab_title_text);
                            locationTitleTextView.setText(item.title);
                            locationTitleTextView.setTextColor(Color.parseColor("#0468e2"));
                        }
                    }
                }
                // Clearing the field marks this request as done for the check at the end of the
                // method.
                regionRequest = null;
            }
            if (request == conditionRequest && result.status == 0) {
                conditionFields = JsonHelper.parse(result.data, HotelFilterConditionListModel.class);
                conditionRequest = null;
            }
            if (request == sortRequest && result.status == 0) {
                sortFields = JsonHelper.parse(result.data, HotelFilterSortListModel.class);
                sortRequest = null;
            }

            if (request == listRequest) {
                if (result.status == 0) {
                    // A successful page dismisses both loading views. A page 0 with no hotels then
                    // shows the empty state on loadingView again.
                    overallLoadingView.dismiss();
                    loadingView.dismiss();
                    hotelList = JsonHelper.parse(result.data, HotelListModel.class);

                    // A missing list is treated as an empty one, so the addAll below has a list to
                    // add.
                    if (hotelList.list == null) {
                        hotelList.list = new ArrayList<HotelDetailModel>();
                    }

                    if (page == 0 && (hotelList.list == null || hotelList.list.size() == 0)) {
                        loadingView.showLoadingEmpty(R.drawable.search_none,"未搜索到结果");
                    }

                    hotels.addAll(hotelList.list);
                    // The adapter gets the whole accumulated list together with the server's
                    // total; for example, after two pages of 20 it receives 40 hotels.
                    hotelAdapter.setHotelsAndTotal(hotels, hotelList.total);

                    // page advances only on success, so a retry after a failure asks for the same
                    // page again.
                    page++;
                } else {
                    // A failed first page shows the failure view over the list. A failed later
                    // page only puts the adapter into its error state.
                    if (page == 0) {
                        loadingView.showLoadingFailure();
                    } else {
                        hotelAdapter.setState(HotelAdapter.STATE_ERROR);
                    }
                }
                hotelAdapter.notifyDataSetChanged();
                listRequest = null;
            }

            // overallLoadingView is dismissed once no request field is pending. A successful list
            // response dismisses it earlier.
            if (regionRequest == null && conditionRequest == null && sortRequest == null && listRequest == null) {
                overallLoadingView.dismiss();
            }
        }

        @Override
        public void onRequestFailed(Request request, Response response) {
            onListFailure((ApiRequest) request, (ApiResponse) response);
        }

        /**
         * A failed list request on page 0 shows the failure on the overall view while that view is
         * still visible, and on the list view otherwise. The adapter's error state is set for any
         * page. Failures of the option requests are not handled here.
         */
        public void onListFailure(ApiRequest request, ApiResponse response) {
            if (request == listRequest) {
                if (page == 0) {
                    if (overallLoadingView.getVisibility()!=View.GONE) {
                        overallLoadingView.showLoadingFailure();
                    }else {
                        loadingView.showLoadingFailure();
                    }
                }
                hotelAdapter.setState(HotelAdapter.STATE_ERROR);
                hotelAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    @OnClick({R.id.hotel_filter_back_image, R.id.meeting_filter_search_text, R.id.meeting_filter_text_delete_icon})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.hotel_filter_back_image:
                handleBack();
                break;
            case R.id.meeting_filter_search_text:
                filterBar.hideLayout();
                // Request code 1002 returns the keyword to onActivityResult; the current one is
                // shown in the search field.
                startActivityForResult(new Intent(this, SearchHotelActivity.class)
                        .putExtra("key_word", searchText.getText().toString()), 1002);
                break;
            // Clearing the keyword reloads the list with an empty name, keeping the region, sort
            // and conditions.
            case R.id.meeting_filter_text_delete_icon:
                searchText.setText("");
                dataLoader.applyKeyword("");
                textDeleteIcon.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        handleBack();
    }

    /**
     * An open dropdown is closed first, so leaving the screen takes a second back press.
     */
    public void handleBack() {
        if (filterBar.isShowing()) {
            filterBar.hideLayout();
        } else {
            finish();
        }
    }

    @Override
    protected TitleBar initTitleBar() {
        return new TitleBar(this, 2);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hotel_filter_list_activity);
        // The views must be injected before initViews runs and before DataLoader is built, because
        // both use the injected fields.
        ButterKnife.inject(this);

        initViews();

        Intent intent = getIntent();
        hotelName = intent.getStringExtra("hotel_name");
        hospitalName = intent.getStringExtra("hospitalName");

        // The launch extras choose the first list load: hotel_name takes priority over
        // hospitalName, and with neither set the plain list is requested.
        dataLoader = new DataLoader();
        if (!TextUtils.isEmpty(hotelName)) {
            dataLoader.applyKeyword(hotelName);
        } else if (!TextUtils.isEmpty(hospitalName)){
            selectedRegionId = -1993;
            HashMap<String, String> params = new HashMap<String, String>();

            String id = intent.getStringExtra("hospitalId");
            params.put("hospital", id);
            dataLoader.applyHospital(params, hospitalName);
        }else {
            dataLoader.requestHotelList();
        }

    }

    private void initViews() {
        filterBar.setShowLayout((RelativeLayout) this.findViewById(R.id.filter_bar_show_layout));

        // These names are the keys that findItemView and createTabView are later called with.
        setupTab("location", R.layout.tab_hotel_location);
        setupTab("hospital", R.layout.tab_hotel_hospital);
        setupTab("condition", R.layout.tab_hotel_condition);
        setupTab("sort", R.layout.tab_hotel_sort);

        // Retry on either loading view requests the current page of the list again; it does not
        // repeat failed option requests.
        loadingView.setOnLoadingFailedClickListener(new OnLoadingFailedClickListener() {
            @Override
            public void OnLoadingFailedClick() {
                loadingView.showLoadingView();
                dataLoader.requestHotelList();
            }
        });

        overallLoadingView.setOnLoadingFailedClickListener(new OnLoadingFailedClickListener() {
            @Override
            public void OnLoadingFailedClick() {
                overallLoadingView.showLoadingView();
                dataLoader.requestHotelList();
            }
        });

        hotelAdapter = new HotelAdapter(this);
        // A 15dp cart icon is added on top of the content and handed to the enquiry view together
        // with the tapped cell's position in the window.
        hotelAdapter.setOnEnquiryClickListener(new HotelAdapter.OnEnquiryClickListener() {
            @Override
            public void onEnquiryClick(View cell, HotelDetailModel currently) {
                ImageView iconImage = new ImageView(HotelFilterListActivity.this);
                iconImage.setImageResource(R.drawable.hotel_collection_shopping_cart);
                ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(DensityUtil.dip2px(getApplicationContext(),
                        15.0F), DensityUtil.dip2px(getApplicationContext(), 15.0F));
                addContentView(iconImage, params);
                int location[] = new int[2];
                cell.getLocationInWindow(location);
                enquiryView.startFlyAnimation(iconImage, location);
            }
        });
        // When the adapter's loading footer comes into view, the next page is requested, using the
        // page counter advanced by the last success.
        hotelAdapter.setLoadingShownListener(new LoadingFooterAdapter.OnLoadingShownListener() {
            @Override
            public void onLoadingShown() {
                dataLoader.requestHotelList();
            }
        });

        // A blank 10dp footer leaves space below the last row.
        View footer = new View(this);
        footer.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
                DensityUtil.dip2px(this, 10.0F)));

        listView.addFooterView(footer);

        listView.setAdapter(hotelAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The instanceof check skips positions whose item is not a hotel, such as the
                // blank footer added above.
                if (parent.getAdapter().getItem(position) instanceof HotelDetailModel) {
                    HotelDetailModel model = (HotelDetailModel) parent.getAdapter().getItem(position);

                    Intent intent = new Intent(getApplicationContext(), HotelDetailActivity.class);
                    intent.putExtra("model", model);
                    startActivity(intent);
                }
            }
        });
        // The hotel rows are redrawn whenever the enquiry view reports an update.
        enquiryView.setOnUpdateListener(new EnquiryView.UpdateListener() {
            @Override
            public void onUpdate() {
                hotelAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * The hospital tab opens a hospital search for request code 1001 instead of a dropdown. Every
     * other tab builds its dropdown through createTabView and shows a toast while that tab's
     * option data is still missing.
     */
    private void setupTab(String name, int layoutId) {
        if (name.equals("hospital")) {
            filterBar.addItem(name, R.layout.tab_hotel_hospital, new FilterBar.SelectListener() {
                @Override
                public void onSelect(final String name) {
                    filterBar.hideLayout();
                    Intent intent = new Intent();
                    intent.setClass(getApplicationContext(), HospitalSearchActivity.class);
                    intent.putExtra("type", 1);
                    startActivityForResult(intent, 1001, 1);

                }
            });
        } else {
            filterBar.addItem(name, layoutId, new FilterBar.SelectListener() {
                @Override
                public void onSelect(final String name) {
                    View tabView = createTabView(name);
                    if (tabView == null) {
                        showToast("数据加载中，请稍后");
                        return;
                    }
                    filterBar.showContent(name, tabView);
                    // The pressed background is set only if the bar is showing after showContent.
                    // The hide listener restores the normal background when the dropdown closes.
                    if (filterBar.isShowing()) {
                        filterBar.findItemView(name).setBackgroundResource(R.drawable.hotel_filter_tab_press_background);
                    }
                    filterBar.setHideListener(name, new FilterBar.HideListener() {
                        @Override
                        public void onHide() {
                            filterBar.findItemView(name).setBackgroundResource(R.drawable.hotel_filter_tab_normal_background);
                        }
                    });
                }
            });
        }
    }

    /**
     * Returns null while the tab's option data is missing, and sends a new request for that data,
     * so opening the tab again after the response arrives works. Any other name also yields null.
     */
    private View createTabView(String name) {
        View selectedView = null;
        if (name.equals("location")) {
            if (dataLoader.regionFields == null) {
                dataLoader.requestRegionFields();
                return null;
            }
            selectedView = createRegionView();
        } else if (name.equals("condition")) {
            if (dataLoader.conditionFields == null) {
                dataLoader.requestConditionFields();
                return null;
            }
            // Runs on each later opening of the condition tab, before the view is returned; on the
            // first opening there is no adapter yet.
            if (conditionAdapter != null) {
                conditionAdapter.commitSelections();
            }
            selectedView = createConditionView();
        } else if (name.equals("sort")) {
            if (dataLoader.sortFields == null) {
                dataLoader.requestSortList();
                return null;
            }
            selectedView = createSortView();
        }

        return selectedView;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1001 returns from the hospital search opened by the hospital tab. Results
        // other than RESULT_OK, such as backing out of either search, leave the current query
        // unchanged.
        if (requestCode == 1001 && resultCode == RESULT_OK) {
            String name = data.getStringExtra("hospitalName");
            String id = data.getStringExtra("hospitalId");
            HashMap<String, String> params = new HashMap<String, String>();
            params.put("hospital", id);
            dataLoader.applyHospital(params, name);
        }
        if (requestCode == 1002 && resultCode == RESULT_OK) {
            String keyword = data.getStringExtra("hotel_name");
            dataLoader.applyKeyword(keyword);
        }
    }
}
