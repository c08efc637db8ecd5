/*
 * Runs a screen that shows restaurant search results either as a paged list or on a map, acting as
 * the view for RestaurantListPresenter. The presenter decides what to show and calls back into the
 * overridden view methods, while filter tabs, list taps, the title-bar toggle and location
 * refreshes are forwarded to it. Most view fields (adapters, filter panels, tab buttons, map
 * fragment) are assigned only inside those callbacks, so the callbacks that build them must run
 * before any callback that reads them. A receiver registered in onCreate and unregistered in
 * onDestroy reloads results on location changes. The title-bar label text records which mode is
 * showing.
 */
package com.zalmevio.shangyantong.restaurant.activity;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.FragmentTransaction;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.zalmevio.datamodel.JsonHelper;
import com.zalmevio.mvp.BasePresenter2;
import com.zalmevio.log.analysis.AnalysisLogger;
import com.zalmevio.shangyantong.adapter.LoadingFooterAdapter;
import com.zalmevio.shangyantong.adapter.RestaurantListAdapter;
import com.zalmevio.shangyantong.app.BaseActivity2;
import com.zalmevio.shangyantong.common.Analytics;
import com.zalmevio.shangyantong.common.ClientChannel;
import com.zalmevio.shangyantong.common.LocationHelper;
import com.zalmevio.shangyantong.common.listener.OnLoadingFailedClickListener;
import com.zalmevio.shangyantong.databinding.ActivityStoreListBinding;
import com.zalmevio.shangyantong.databinding.StoreTitleBarRightBinding;
import com.zalmevio.shangyantong.datamodel.RestaurantDetailModel;
import com.zalmevio.shangyantong.restaurant.adapter.BusinessAreaConditionAdapter;
import com.zalmevio.shangyantong.restaurant.adapter.DistrictConditionAdapter;
import com.zalmevio.shangyantong.restaurant.contract.RestaurantListView;
import com.zalmevio.shangyantong.restaurant.detail.RestaurantListPresenter;
import com.zalmevio.shangyantong.restaurant.map.StoreMapFragment;
import com.zalmevio.shangyantong.restaurant.model.ConditionModel;
import com.zalmevio.shangyantong.search.activity.HospitalSearchActivity;
import com.zalmevio.shangyantong.weex.activity.WeexActivity;
import com.zalmevio.sytlilly.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Several overridden view callbacks do work their names do not suggest, for example showNoData
 * builds the filter tabs and hideMap builds the cuisine panel, so check each body before calling
 * one from the presenter.
 */
public class StoreListActivity extends BaseActivity2<RestaurantListPresenter> implements View.OnClickListener, AdapterView.OnItemClickListener, LoadingFooterAdapter.OnLoadingShownListener
        , LoadingFooterAdapter.OnRetryListener, RestaurantListView {

    /**
     * Assigned in hideNoData; its footer drives paging through onLoadingShown and onRetry.
     */
    private RestaurantListAdapter restaurantAdapter;
    /**
     * Loaded in hideNoData and shared by the refresh icon and the failure image; the location
     * receiver clears it on both views when a result arrives.
     */
    private Animation locationAnimation;

    protected ActivityStoreListBinding binding;
    private StoreTitleBarRightBinding titleBarBinding;
    /**
     * Created in showMap; showLocation, showRestaurantList and hideLoadingView dereference it, so
     * showMap must run first.
     */
    private StoreMapFragment mapFragment;
    /**
     * Container of the map fragment, shown when the map slide starts and hidden when the list
     * slide ends.
     */
    private LinearLayout mapContainer;

    /**
     * List inside tagsPanel whose idle scroll offset is kept in listScrollX and listScrollY and
     * restored by showConditionTitles.
     */
    private ListView allConditionList;
    private int listScrollX;
    private int listScrollY;

    /**
     * Both animators are built on first use and then reused, so their start and end offsets come
     * from the list height measured at that first call.
     */
    private ObjectAnimator showMapAnimator;
    private ObjectAnimator showListAnimator;
    /**
     * Extra pixels the list travels past its own height so it ends fully off screen.
     */
    public final int slideDistance = 200;

    //FilterBar related
    private Button districtButton;
    /**
     * Inflated in applyFilter; the district tab, the business-area button and the dialog listener
     * all open this same panel.
     */
    private LinearLayout districtPanel;
    /**
     * Kept so BusinessAreaDialogClickListener can dismiss the dialog that resetFilter opened.
     */
    private AlertDialog districtDialog;
    private DistrictConditionAdapter districtAdapter;
    private BusinessAreaConditionAdapter businessAreaAdapter;

    /**
     * Opens hospital search for a result instead of showing a filter panel.
     */
    private Button hospitalButton;

    //FilterBar related
    private Button tagsButton;
    /**
     * Built in hideMap from the same layout as sortPanel, but fed by tagsAdapter.
     */
    private LinearLayout tagsPanel;
    private BusinessAreaConditionAdapter tagsAdapter;

    //FilterBar related
    private Button sortButton;
    private LinearLayout sortPanel;
    private BusinessAreaConditionAdapter sortAdapter;


    /**
     * Registered in onCreate before setContentView, so a broadcast that arrives before binding is
     * set would hit a null binding.
     */
    public BroadcastReceiver locationReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Clears the spinning location icons and both loading views before acting on the
            // result.
            if("com.zalmevio.action.ACTION_LOCATION_CHANGED".equals(intent.getAction())){
                binding.mapImage.clearAnimation();
                binding.loadingFailedImage.clearAnimation();
                dismissLoading();

                // Status 2 hides the list header, restarts paging at page 0, sets search scope 1
                // with empty strings and reloads the filters; any other status shows a toast and
                // replaces the location text with an error hint.
                if (LocationHelper.getInstance().getLocateStatus() == 2) {
                    setMapMode(false);
                    presenter.setPageIndex(0);
                    presenter.setSearchScope(1, "", "");
                    presenter.reloadFilters();
                } else {

                    showToast("定位失败");
                    binding.locationText.setText("定位获取失败，请检查是否打开系统定位");
                }
            }
        }

    };


    /**
     * Slides the list up and out so the map beneath is seen, then hides the list.
     */
    private void showMapView() {

        // If the opposite slide is still running, cancelling it also fires its onAnimationEnd,
        // which hides the map container; the map container is made visible again when this slide
        // starts.
        if (showListAnimator != null)
            showListAnimator.cancel();


        binding.storeListView.setPivotX(binding.storeListView.getHeight() / 2f);
        binding.storeListView.setPivotY(binding.storeListView.getHeight() / 2f);

        if (showMapAnimator == null) {

            // The list moves from 0 to -(height + slideDistance) in 500 ms; with a list 1200 px
            // tall it ends at -1400, 200 px above its own top.
            showMapAnimator = ObjectAnimator.ofFloat(binding.storeListView, "translationY", 0, -binding.storeListView.getHeight() - slideDistance)
                    .setDuration(500);

            showMapAnimator.setInterpolator(new AccelerateInterpolator());

            showMapAnimator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animator) {

                    // The map is made visible as the list starts moving, so it is already showing
                    // underneath.
                    mapContainer.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAnimationEnd(Animator animator) {

                    // Markers are requested only after the list is off screen, then the list is
                    // set to GONE so it stops taking touches.
                    presenter.showShops();
                    binding.storeListView.setVisibility(View.GONE);
                }

                @Override
                public void onAnimationCancel(Animator animator) {

                }

                @Override
                public void onAnimationRepeat(Animator animator) {

                }
            });
        }
        showMapAnimator.start();
    }

    /**
     * Mirror of showMapView: slides the list from -(height + slideDistance) back to 0 and hides
     * the map when done.
     */
    private void showListView() {


        // Cancelling a running map slide fires its end callback, which hides the list; this
        // slide's start callback shows it again.
        if (showMapAnimator != null)
            showMapAnimator.cancel();


        if (showListAnimator == null) {

            showListAnimator = ObjectAnimator.ofFloat(binding.storeListView, "translationY", -binding.storeListView.getHeight() - slideDistance, 0)
                    .setDuration(500);

            showListAnimator.setInterpolator(new AccelerateInterpolator());

            showListAnimator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animator) {

                    // The list must be visible before it moves, since showMapView left it GONE.
                    binding.storeListView.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAnimationEnd(Animator animator) {
                    // The empty-state view is refreshed only once the list is back in place, then
                    // the map container is removed from layout.
                    presenter.updateEmptyView();
                    mapContainer.setVisibility(View.GONE);
                }

                @Override
                public void onAnimationCancel(Animator animator) {

                }

                @Override
                public void onAnimationRepeat(Animator animator) {

                }
            });
        }
        showListAnimator.start();
    }

    /**
     * Puts the list footer into its end state, which stops further page loads.
     */
    @Override
    public void showFilterPanel(){
        restaurantAdapter.setState(LoadingFooterAdapter.STATE_END);
        restaurantAdapter.notifyDataSetChanged();
    }

    @Override
    public void hideFilterPanel(){

        binding.filterBar.dismissPanel();
    }

    /**
     * True only while the district tab still shows the label it was created with in showNoData,
     * i.e. no district has been picked.
     */
    @Override
    public boolean isFilterShowing() {

        return districtButton.getText().equals("全城");
    }

    /**
     * Shows a dialog whose confirm button opens the district panel and whose cancel button has no
     * listener.
     */
    @Override
    public void resetFilter(){

        View hint = LinearLayout.inflate(this, R.layout.dialog_title, null);
        TextView title = (TextView) hint.findViewById(R.id.dialog_title_txt);
        title.setText("温馨提示");
        TextView error_msg = (TextView) hint.findViewById(R.id.dialog_content_txt);
        error_msg.setText("地图模式暂不支持\"地图\"浏览请选择行政区域");
        // The returned dialog is kept in districtDialog so the confirm listener can close it.
        districtDialog = showCustomDialog(hint, R.id.dialog_ok_but, "选择行政区", new BusinessAreaDialogClickListener(), R.id.dialog_cancel_btn, "取消", null);

    }

    /**
     * Dismisses the dialog first, then opens the district panel, so the two are never shown at
     * once.
     */
    public class BusinessAreaDialogClickListener implements View.OnClickListener {


        @Override
        public void onClick(View view) {

            districtDialog.dismiss();
            binding.filterBar.showPanel("district", districtPanel);

        }
    }

    /**
     * Builds the district panel with two lists; showConditions fills the district list and
     * showSelectedCondition fills the business-area list.
     */
    @Override
    public void applyFilter(){

        districtPanel = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.pre_restaurant_district_condition, null);
        ListView districtListView = (ListView) districtPanel.findViewById(R.id.district_condition_district_list);
        districtAdapter = new DistrictConditionAdapter(this);
        districtAdapter.setOnDistrictClickListener(new DistrictClickListener());
        districtListView.setAdapter(districtAdapter);

        ListView businessAreaListView = (ListView) districtPanel.findViewById(R.id.district_condition_business_area_list);

        businessAreaAdapter = new BusinessAreaConditionAdapter(this);
        // Business-area clicks go to presenter.selectBusinessArea; district clicks go to
        // selectRegionItem.
        businessAreaAdapter.setOnConditionClickListener(new BusinessAreaItemClickListener());
        businessAreaListView.setAdapter(businessAreaAdapter);

    }

    /**
     * Forwards the district position; the presenter then pushes the matching business areas back
     * through showSelectedCondition.
     */
    public class DistrictClickListener implements DistrictConditionAdapter.OnDistrictClickListener {


        @Override
        public void onDistrictClick(int position) {
            presenter.selectRegionItem(position);
        }
    }

    public class BusinessAreaItemClickListener implements BusinessAreaConditionAdapter.OnConditionClickListener {

        @Override
        public void onConditionClick(int position) {

            presenter.selectBusinessArea(position);
        }
    }

    public class TagItemClickListener implements BusinessAreaConditionAdapter.OnConditionClickListener {

        @Override
        public void onConditionClick(int position) {
            presenter.selectCategory(position);
        }
    }

    public class SortItemClickListener implements BusinessAreaConditionAdapter.OnConditionClickListener {

        @Override
        public void onConditionClick(int position) {

            presenter.selectSort(position);
        }
    }

    /**
     * Called by the adapter when its loading footer becomes visible, so scrolling to the end
     * fetches the next page and logs a page-view event.
     */
    @Override
    public void onLoadingShown() {
        presenter.loadShops();
        AnalysisLogger.logEvent("餐厅订座", "页面展示", "订座", "订座屏数", null);

    }

    @Override
    public void showLocation(int markerIconRes, double latitude, double longitude){
        mapFragment.addCenterMarker(markerIconRes, latitude, longitude);
    }

    /**
     * The adapter receives the page index and total count, so it can tell a first page from an
     * appended page and when to stop paging.
     */
    @Override
    public void showRestaurants(int pageIndex, List<RestaurantDetailModel> storeModels, int totalCount) {

        restaurantAdapter.updateRestaurants(pageIndex, storeModels, totalCount);
        restaurantAdapter.notifyDataSetChanged();
    }

    /**
     * Updates the cuisine tab with the condition's value; selected uses filter_bar_text_color,
     * otherwise text_color_tab, and the adapter's selected key is the condition's toString().
     */
    @Override
    public void selectCondition(ConditionModel condition, boolean selected){

        tagsButton.setText(condition.value);
        tagsButton.setTextColor(getResources().getColor(selected ? R.color.filter_bar_text_color : R.color.text_color_tab));
        tagsAdapter.setSelectedKey(condition.toString());
        tagsAdapter.notifyDataSetChanged();
    }

    /**
     * Marks the given title as selected in the district list.
     */
    @Override
    public void setSortTitle(String title){
        districtAdapter.setSelectedKey(title);
        districtAdapter.notifyDataSetChanged();
    }

    /**
     * Sets the location line text and shows the refresh icon only when visible is true.
     */
    @Override
    public void setFilterItem(String filterText, boolean visible){

        binding.mapImage.setVisibility(visible ? View.VISIBLE : View.GONE);
        binding.locationText.setText(filterText);
    }

    @Override
    public void showRestaurantList(List<RestaurantDetailModel> storeModels) {
        mapFragment.showStoreMarkers(storeModels);
    }

    /**
     * A null selection is replaced by a new ConditionModel, so its toString() serves as the
     * selected key.
     */
    @Override
    public void showSelectedCondition(List<ConditionModel> conditionsList, ConditionModel selectedCondition){
        if(selectedCondition == null)
            selectedCondition = new ConditionModel();

        // An empty or null list returns early and leaves the previous business areas shown.
        if(conditionsList == null || conditionsList.size() == 0)
            return;

        businessAreaAdapter.setConditions(conditionsList, selectedCondition.toString());
        businessAreaAdapter.notifyDataSetChanged();
    }

    /**
     * A null list becomes an empty list, so the cuisine panel is cleared instead of keeping stale
     * rows.
     */
    @Override
    public void showConditionTitles(List<ConditionModel> conditions, String title){

        if(conditions == null)
            conditions = new ArrayList<>();

        tagsAdapter.setConditions(conditions, title);
        tagsAdapter.notifyDataSetChanged();

        // Restores the offset saved when scrolling last stopped, so refreshing the panel does not
        // jump to the top.
        allConditionList.scrollTo(listScrollX, listScrollY);
    }

    /**
     * The footer's retry reloads the same page through the presenter.
     */
    @Override
    public void onRetry() {
        presenter.loadShops();
    }


    /**
     * Same pattern as selectCondition but for the sort tab, using the condition's title as the
     * label.
     */
    @Override
    public void updateCondition(ConditionModel condition, boolean selected){

        sortButton.setText(condition.title);
        sortButton.setTextColor(getResources().getColor(selected ? R.color.filter_bar_text_color : R.color.text_color_tab));
        sortAdapter.setSelectedKey(condition.toString());
        sortAdapter.notifyDataSetChanged();
    }

    /**
     * Null or empty lists are ignored, leaving the previous districts in place.
     */
    @Override
    public void showConditions(List<ConditionModel> conditionList){
        if(conditionList == null || conditionList.size() == 0)
            return;

        districtAdapter.setDistricts(conditionList);
        districtAdapter.notifyDataSetChanged();
    }

    /**
     * Unlike showConditions, no empty check is made, so a null list is passed straight to the
     * adapter.
     */
    @Override
    public void showSubConditions(List<ConditionModel> conditionList,
                                  String selectedCondition){

        sortAdapter.setConditions(conditionList, selectedCondition);
        sortAdapter.notifyDataSetChanged();
    }

    /**
     * Only the district tab's label and colour change; the panel's selection is set elsewhere.
     */
    @Override
    public void updateFilterItem(String title, boolean selected){

        districtButton.setText(title);
        districtButton.setTextColor(getResources().getColor(selected ? R.color.filter_bar_text_color : R.color.text_color_tab));
    }

    /**
     * The list header is visible only when true; the location receiver and onActivityResult both
     * pass false.
     */
    @Override
    public void setMapMode(boolean isMapMode){

        binding.listHeaderLayout.setVisibility(isMapMode ? View.VISIBLE : View.GONE);
    }

    /**
     * When not selected the hospital tab falls back to its default string resource.
     */
    @Override
    public void setSortSelected(String sortTitle, boolean selected){
        if(selected) {
            hospitalButton.setTextColor(getResources().getColor(R.color.filter_bar_text_color));
            hospitalButton.setText(sortTitle);
        } else {
            hospitalButton.setTextColor(getResources().getColor(R.color.text_color_tab));
            hospitalButton.setText(getString(R.string.pre_restaurant_hospital_name));
        }
    }

    /**
     * Each call builds a new presenter from getApiService().
     */
    @Override
    public BasePresenter2 getPresenter(){

        return createPresenter();
    }

    @Override
    public void setCategory(String category){

        businessAreaAdapter.setSelectedKey(category);
        businessAreaAdapter.notifyDataSetChanged();
    }

    /**
     * Reads the title-bar label set by onRefreshStart and showErrorState, so the map page name is
     * reported only while the map is showing.
     */
    @Override
    public String getPageName(){

        return  "列表模式".equals(titleBarBinding.titleText.getText()) ? "page_rese_map" : "page_reservation_list";
    }

    /**
     * Scrolls the list to the top, then shows the spinner on the outer view if it is on screen,
     * otherwise on the inner view.
     */
    @Override
    public void showLoadingState() {

        binding.storeListView.smoothScrollToPosition(0);
        if (binding.outerLoadingView.getVisibility() == View.VISIBLE)
            binding.outerLoadingView.showLoadingView();
        else
            binding.innerLoadingView.showLoadingView();
    }

    /**
     * Both loading views are dismissed, whichever one was showing.
     */
    @Override
    public void dismissLoading() {

        binding.innerLoadingView.dismiss();
        binding.outerLoadingView.dismiss();
    }

    /**
     * Builds the presenter around the API service from the base activity.
     */
    public RestaurantListPresenter createPresenter() {

        return new RestaurantListPresenter(getApiService());
    }


    /**
     * Listens only for the location-changed action; paired with unregisterReceiver in onDestroy.
     */
    public void registerLocationReceiver(){

        IntentFilter filter = new IntentFilter();
        filter.addAction("com.zalmevio.action.ACTION_LOCATION_CHANGED");
        registerReceiver(locationReceiver,filter);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // 1111 is the request code passed with the hospital tab's startActivityForResult. On
        // success, data is read without a null check.
        if (requestCode == 1111 && resultCode == RESULT_OK){

            String hospitalName = data.getStringExtra("hospitalName");
            String lat = data.getStringExtra("lat");
            String lng = data.getStringExtra("lng");

            // Hides the list header before asking the presenter to search around the chosen
            // hospital's coordinates.
            setMapMode(false);
            presenter.searchAroundShop(hospitalName, lat, lng);
        }
    }

    /**
     * An open filter panel consumes the first back press; otherwise the activity finishes only if
     * the presenter returns true.
     */
    @Override
    public void onBackPressed() {

        if(binding.filterBar.isPanelShowing()){
            binding.filterBar.dismissPanel();
        } else if(presenter.handleBackPressed()){
            finish();
        }
    }


    /**
     * Click targets bound through binding.setClickListener in onCreate.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Retrying location from the failure area spins the failure image until the receiver
            // clears it.
            case R.id.ll_store_location_failure:
                binding.loadingFailedImage.startAnimation(locationAnimation);
                LocationHelper.getInstance().startLocating();
                break;
            case R.id.btn_store_business_area:
                binding.filterBar.showPanel("district", districtPanel);
                break;
            // Opens this app's system details page, addressed by a package URI built from
            // getPackageName().
            case R.id.btn_store_unpack_locate:
                Intent getAppDetailSettingIntent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                getAppDetailSettingIntent.setData(Uri.fromParts("package", getPackageName(), null));
                startActivity(getAppDetailSettingIntent);
                break;
            // Shows the outer loading view while locating; the location receiver dismisses it when
            // the result arrives.
            case R.id.iv_location_update_icon:
                Analytics.onEvent(this, "btn_rese_list_location_refresh");

                binding.mapImage.startAnimation(locationAnimation);
                binding.locationText.setText("定位中...");
                binding.outerLoadingView.showLoadingView();
                LocationHelper.getInstance().startLocating();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The receiver is registered before the layout is set.
        registerLocationReceiver();

        // Everything below reads binding, so it must be assigned before setupTitleBar and the
        // presenter calls.
        binding = (ActivityStoreListBinding) android.databinding.DataBindingUtil.setContentView(this, R.layout.activity_store_list);
        binding.setClickListener(this);

        setupTitleBar();
        // Called after the title bar exists, since the callbacks it triggers may read
        // titleBarBinding.
        presenter.refreshView();

        Intent intent = getIntent();
        // The "Temp" extra defaults to false and decides what kind of refresh runs; hospital name
        // and coordinates, possibly null, seed the keyword and location first.
        boolean needRefresh = intent.getBooleanExtra("Temp", false);
        String hospitalName = intent.getStringExtra("hospitalName");
        String lat = intent.getStringExtra("lat");
        String lng = intent.getStringExtra("lng");

        presenter.setKeywords(hospitalName);
        presenter.setLocation(lat, lng);

        presenter.refresh(needRefresh);
    }

    /**
     * Unregisters the receiver added in onCreate.
     */
    @Override
    public void onDestroy(){

        super.onDestroy();
        unregisterReceiver(locationReceiver);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {


        // Type 0 rows hold a restaurant; type 1 opens a partner web page; other types are ignored.
        int itemViewType = parent.getAdapter().getItemViewType(position);
        switch (itemViewType) {
            case 0:
                RestaurantDetailModel restaurantModel = (RestaurantDetailModel) parent.getAdapter()
                        .getItem(position);
                if (restaurantModel != null) {
                    AnalysisLogger.logEvent("餐厅订座", "点击事件", "订座", " 查看-" + restaurantModel.storeName, null);
                    Analytics.onEvent(this, "btn_rese_list_restaurant_list");

                    // An isAglaia of 1 opens a Weex page with a JSON string holding the store's
                    // rid under sourceId; any other value opens StoreDetailActivity with the whole
                    // model as an extra.
                    if (restaurantModel.isAglaia == 1) {
                        Intent intent = new Intent(this, WeexActivity.class);
                        Map<String, Object> map = new HashMap<>();
                        map.put("sourceId", restaurantModel.rid);
                        intent.putExtra("data", JsonHelper.toJson(map));
                        intent.putExtra("url", "aglaia/aglaiaDetails.weex.js");
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(this, StoreDetailActivity.class);
                        intent.putExtra("store_model", restaurantModel);
                        startActivity(intent);
                    }

                }
                break;
            case 1:
                // The URI scheme is the current client channel, so the link resolves inside this
                // app's own web handler.
                startActivity(ClientChannel.getInstance().getChannel() + "://web?url=http://cdn.example/page/partner_page.html");
                break;
            default:
                break;
        }
    }

    /**
     * The page-view event is logged on every resume, including returns from detail screens.
     */
    @Override
    protected void onResume() {

        AnalysisLogger.logEvent("餐厅订座", "页面展示", "订座","订座列表页", null);
        super.onResume();
    }

    /**
     * Adds a right-hand title item that toggles between list and map; its label starts as the
     * list-mode text, and onRefreshStart and showErrorState switch it.
     */
    public void setupTitleBar() {
        getTitleBar().setTitle("餐厅订座");
        titleBarBinding = (StoreTitleBarRightBinding) android.databinding.DataBindingUtil.inflate(getLayoutInflater(), R.layout.ll_store_title_bar_right, null, false);
        getTitleBar().addRightViewItem("btn", titleBarBinding.getRoot(), new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The toggle is ignored while either loading view is visible, so the mode cannot
                // change mid-load.
                if(binding.outerLoadingView.getVisibility() == View.VISIBLE || binding.innerLoadingView.getVisibility() == View.VISIBLE){
                    return;
                }

                Analytics.onEvent(StoreListActivity.this, "btn_rese_list_nav_map");
                // Any open filter panel is closed before the presenter switches mode.
                binding.filterBar.dismissPanel();
                presenter.toggleViewMode();
            }
        });
        titleBarBinding.iconImage.setVisibility(View.VISIBLE);
        titleBarBinding.titleText.setText("地图");
        // The back arrow reuses onBackPressed, so an open panel is closed first.
        getTitleBar().setLeftViewClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Analytics.onEvent(StoreListActivity.this, "btn_rese_list_nav_back");
                onBackPressed();
            }
        });
    }

    /**
     * Builds the filter bar's four tabs in order: district, hospital, cuisine, sort. Each tab logs
     * a separate analytics event for map and list mode, chosen from the title-bar label.
     */
    @Override
    public void showNoData(){

        binding.filterBar.setShowLayout(binding.filterBarLayout);
        binding.filterBar.setGravity(Gravity.BOTTOM);

        binding.filterBar.addTab("district", "全城",true);
        districtButton = (Button) binding.filterBar.getTab("district");
        districtButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                AnalysisLogger.logEvent("餐厅订座", "点击事件", "订座", "区域TAB", null);
                if("列表模式".equals(titleBarBinding.titleText.getText())){
                    Analytics.onEvent(StoreListActivity.this, "btn_rese_map_toolbar_km");
                } else {
                    Analytics.onEvent(StoreListActivity.this, "btn_rese_list_toolbar_km");
                }

                binding.filterBar.showPanel("district", districtPanel);
            }
        });

        // The boolean passed to addTab is true for the first three tabs and false for sort.
        binding.filterBar.addTab("hospital", getString(R.string.pre_restaurant_hospital_name),true);
        hospitalButton = (Button) binding.filterBar.getTab("hospital");
        hospitalButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                AnalysisLogger.logEvent("餐厅订座", "点击事件", "订座", getString(R.string.pre_restaurant_hospital_name) + "－TAB", null);

                if("列表模式".equals(titleBarBinding.titleText.getText())){
                    Analytics.onEvent(StoreListActivity.this, "btn_rese_map_toolbar_hospital");
                } else {
                    Analytics.onEvent(StoreListActivity.this, "btn_rese_list_toolbar_hospital");
                }

                Intent intent = new Intent();
                intent.setClass(StoreListActivity.this, HospitalSearchActivity.class);
                // The hospital result returns to onActivityResult with request code 1111; any open
                // panel is closed after launching.
                startActivityForResult(intent, 1111, 1);
                binding.filterBar.dismissPanel();
            }
        });


        binding.filterBar.addTab("tags", "菜系",true);
        tagsButton = (Button) binding.filterBar.getTab("tags");
        tagsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                AnalysisLogger.logEvent("餐厅订座", "点击事件", "订座", "全部菜系TAB", null);
                if("列表模式".equals(titleBarBinding.titleText.getText())){
                    Analytics.onEvent(StoreListActivity.this, "btn_rese_map_toolbar_cuisines");
                } else {
                    Analytics.onEvent(StoreListActivity.this, "btn_rese_list_toolbar_cuisines");
                }

                binding.filterBar.showPanel("tags", tagsPanel);
            }
        });

        binding.filterBar.addTab("sort", "默认排序", false);
        sortButton = (Button) binding.filterBar.getTab("sort");
        sortButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                AnalysisLogger.logEvent("餐厅订座", "点击事件", "订座", "默认排序TAB", null);
                if("列表模式".equals(titleBarBinding.titleText.getText())){
                    Analytics.onEvent(StoreListActivity.this, "btn_rese_map_toolbar_sort");
                } else {
                    Analytics.onEvent(StoreListActivity.this, "btn_rese_list_toolbar_sort");
                }
                binding.filterBar.showPanel("sort", sortPanel);
            }
        });
    }

    /**
     * Wires the list: inner-view retry reloads shops, outer-view retry also reloads filters first,
     * and the adapter's footer calls back into onRetry and onLoadingShown.
     */
    @Override
    public void hideNoData(){
        binding.innerLoadingView.setOnLoadingFailedClickListener(new OnLoadingFailedClickListener() {
            @Override
            public void OnLoadingFailedClick() {
                presenter.loadShops();
            }
        });
        binding.outerLoadingView.setOnLoadingFailedClickListener(new OnLoadingFailedClickListener() {
            @Override
            public void OnLoadingFailedClick() {

                presenter.reloadFilters();
                presenter.loadShops();
            }
        });
        // The outer loading view is shown as the initial full-screen state.
        binding.outerLoadingView.showLoadingView();
        binding.storeListView.setOnItemClickListener(this);

        locationAnimation = AnimationUtils.loadAnimation(this, R.anim.location_update);
        restaurantAdapter = new RestaurantListAdapter(this);
        restaurantAdapter.setRetryListener(this);
        restaurantAdapter.setLoadingShownListener(this);
        binding.storeListView.setAdapter(restaurantAdapter);
    }

    /**
     * Replaces the map slot with a new StoreMapFragment each call; commit is asynchronous, so the
     * fragment's views may not exist yet when this returns.
     */
    @Override
    public void showMap(){

        mapFragment = new StoreMapFragment();
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.ll_store_map_fragment, mapFragment, "HISTORY_RESTAURANT_FRAGMENT");
        fragmentTransaction.commit();

        // The container is looked up after the transaction, since the fragment lives inside it.
        mapContainer = (LinearLayout) findViewById(R.id.ll_store_map_fragment);
    }

    /**
     * Builds the cuisine panel and its list; the selected item goes to presenter.selectCategory
     * through TagItemClickListener.
     */
    @Override
    public void hideMap(){
        tagsPanel = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.pre_restaurant_all_condition, null);


        allConditionList = (ListView) tagsPanel.findViewById(R.id.pre_restaurant_all_condititon_ListView);
        // remember the scroll position once scrolling stops, to restore it after the list is refreshed
        allConditionList.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int i) {
                // Only the idle state is saved, so offsets mid-fling are not kept.
                if (i == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                    listScrollX = absListView.getScrollX();
                    listScrollY = absListView.getScrollY();
                }
            }

            @Override
            public void onScroll(AbsListView absListView, int i, int i1, int i2) {

            }
        });
        tagsAdapter = new BusinessAreaConditionAdapter(this);
        tagsAdapter.setOnConditionClickListener(new TagItemClickListener());
        allConditionList.setAdapter(tagsAdapter);

    }

    /**
     * Builds the sort panel from the same layout as the cuisine panel; taps go to
     * presenter.selectSort.
     */
    @Override
    public void showLoadingView(){
        sortPanel = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.pre_restaurant_all_condition, null);
        ListView sortListView = (ListView) sortPanel.findViewById(R.id.pre_restaurant_all_condititon_ListView);

        sortAdapter = new BusinessAreaConditionAdapter(this);
        sortAdapter.setOnConditionClickListener(new SortItemClickListener());
        sortListView.setAdapter(sortAdapter);
    }
    /**
     * Re-centres the map; mapFragment must already exist from showMap.
     */
    @Override
    public void hideLoadingView(){

        mapFragment.zoomToCenter();
    }

    /**
     * Switches to map mode: hides the title icon, sets the label that getPageName and the tabs
     * test against, then slides the list away.
     */
    @Override
    public void onRefreshStart(){

        titleBarBinding.iconImage.setVisibility(View.GONE);
        titleBarBinding.titleText.setText("列表模式");

        showMapView();
        AnalysisLogger.logEvent("餐厅订座", "点击事件", "订座", "地图模式", null);
        Analytics.onEvent(StoreListActivity.this, "btn_rese_list_nav_back");
    }

    /**
     * Switches back to list mode, restoring the initial icon and label before sliding the list
     * back in.
     */
    @Override
    public void showErrorState(){

        titleBarBinding.iconImage.setVisibility(View.VISIBLE);
        titleBarBinding.titleText.setText("地图");

        showListView();
    }

    /**
     * Shows the "no shops found" state on the inner view when the outer one is gone, otherwise on
     * the outer view.
     */
    @Override
    public void resetScroll(){

        if(binding.outerLoadingView.getVisibility() == View.GONE) {
            // When special merchants are enabled, the inner empty view gets an HTML hint linking
            // to the partner page under the client channel's scheme.
            if(ClientChannel.getInstance().isSpecialMerchantEnabled()){
                binding.innerLoadingView.showLoadingEmpty(R.drawable.search_restaurant, "未查找到商户", "&nbsp;&nbsp;&nbsp;未找到合适餐厅？现已开通<br/>特许商户服务，<font color='#fe8019'><a text-decoration='none' href='" + ClientChannel.getInstance().getChannel() + "://web?url=http://cdn.example/page/partner_page.html'>点击了解详情</a><font>");
            } else {
                binding.innerLoadingView.showLoadingEmpty(R.drawable.hospital, "未查找到商户", "");
            }
        } else {
            binding.outerLoadingView.showLoadingEmpty(R.drawable.hospital, "未查找到商户", "");
        }
    }

    /**
     * Shows the load-failure state on the outer view while it is visible, otherwise on the inner
     * view.
     */
    @Override
    public void scrollToTop(){

        if(binding.outerLoadingView.getVisibility() == View.GONE) {
            binding.innerLoadingView.showLoadingFailure();
        } else {
            binding.outerLoadingView.showLoadingFailure();
        }
    }
}
