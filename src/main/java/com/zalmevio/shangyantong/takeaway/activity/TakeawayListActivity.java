/*
 * Shows a list of takeaway restaurants that deliver to a chosen address or near a chosen hospital,
 * with filter tabs for hospital, cuisine and sort order. The activity is the TakeawayOrderView for
 * a TakeawayFilterPresenter. onCreate and onActivityResult pass the starting mode, a picked
 * address or a picked hospital to the presenter. The view methods below build the filter popups,
 * label the tabs and, in applyFilter, push query parameters into a RestaurantListLoader and reload
 * the list through a ListLoadingController. Several view methods need objects that others create,
 * so the sort and cuisine popup builders and the list setup must run before the methods that fill
 * or reload them. Between onCreate and onDestroy, a broadcast receiver forwards location updates
 * to the presenter.
 */
package com.zalmevio.shangyantong.takeaway.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.databinding.DataBindingUtil;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.baidu.location.BDLocation;
import com.zalmevio.mvp.BasePresenter2;
import com.zalmevio.mvp.callback.ListCallback;
import com.zalmevio.log.analysis.AnalysisLogger;
import com.zalmevio.shangyantong.app.BaseActivity2;
import com.zalmevio.shangyantong.app.request.ListLoadingController;
import com.zalmevio.shangyantong.common.Analytics;
import com.zalmevio.shangyantong.common.ClientChannel;
import com.zalmevio.shangyantong.common.LocationHelper;
import com.zalmevio.shangyantong.databinding.TakeawayListBinding;
import com.zalmevio.shangyantong.datamodel.LocationModel;
import com.zalmevio.shangyantong.datamodel.RestaurantModel;
import com.zalmevio.shangyantong.restaurant.adapter.BusinessAreaConditionAdapter;
import com.zalmevio.shangyantong.restaurant.model.ConditionModel;
import com.zalmevio.shangyantong.search.activity.HospitalSearchActivity;
import com.zalmevio.shangyantong.takeaway.adapter.RestaurantAdapter;
import com.zalmevio.shangyantong.takeaway.lists.RestaurantListLoader;
import com.zalmevio.shangyantong.takeaway.model.LandmarkModel;
import com.zalmevio.shangyantong.takeaway.model.TakeoutAddressModel;
import com.zalmevio.shangyantong.takeaway.presenter.TakeawayFilterPresenter;
import com.zalmevio.shangyantong.takeaway.view.TakeawayOrderView;
import com.zalmevio.sytlilly.R;

import java.util.List;

public class TakeawayListActivity extends BaseActivity2 implements View.OnClickListener, RestaurantListLoader.CategoryListener, TakeawayOrderView {

    /**
     * Root binding for activity_takeaway_list. It is set in onCreate and used by nearly every
     * method, so no view method can run before onCreate's setContentView.
     */
    private TakeawayListBinding binding;

    /**
     * Drives paging of binding.takeawayList. It is created in showEmpty, so applyFilter before
     * showEmpty would fail on a null reference.
     */
    private ListLoadingController listLoader;
    /**
     * Holds the current query parameters, which applyFilter writes through setParams before each
     * reload.
     */
    private RestaurantListLoader dataModel;
    private RestaurantAdapter restaurantAdapter;
    private BusinessAreaConditionAdapter cuisineAdapter;
    private BusinessAreaConditionAdapter sortAdapter;
    /**
     * Backing lists for the two popups. Adapter click positions are looked up here, so each list
     * must be the one last handed to its adapter; showConditions and setCuisineConditions keep the
     * two in step.
     */
    private List<ConditionModel> sortConditions;
    private List<ConditionModel> cuisineConditions;

    /**
     * Tab buttons fetched from the filter bar in showEmpty. showNotice, showHint and showCategory
     * relabel them, so showEmpty must run before those methods.
     */
    private Button hospitalButton, cuisineButton, sortButton;
    /**
     * 菜系、排序筛选弹出界面
     */
    private LinearLayout cuisinePopupView, sortPopupView;
    private ListView cuisineListView, sortListView;

    /**
     * 当前配送地址
     */
    private TakeoutAddressModel takeoutAddress;
    /**
     * 所选菜系、排序选项
     */
    private ConditionModel selectedCuisine, selectedSort;

    /**
     * Loaded in showEmpty. It starts on the location-error image when the user retries locating
     * and is cleared by locationReceiver when a location broadcast arrives.
     */
    private Animation locationAnimation;
    /**
     * Reads a Parcelable BDLocation stored under "baidu" inside the "bundle" extra. A matching
     * broadcast without that bundle would fail at bundle.getParcelable.
     */
    public BroadcastReceiver locationReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("com.zalmevio.action.ACTION_LOCATION_CHANGED")) {
                // Stops the retry animation started in onClick for ll_location_err, whether or not
                // a retry was pending.
                binding.locationErrorImage.clearAnimation();
                Bundle bundle = intent.getBundleExtra("bundle");
                BDLocation baiduLocation = bundle.getParcelable("baidu");
                ((TakeawayFilterPresenter) presenter).onLocationReceived(baiduLocation);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come first, because the binding is used by everything below. The click handler
        // routes layout clicks to onClick.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_takeaway_list);
        binding.setClickHandler(this);
        registerLocationReceiver();
        Intent intent = getIntent();
        // The mode defaults to 2 when the extra is absent. Only mode 1 builds a delivery address
        // from the extras; in any other mode takeoutAddress stays null until the user picks an
        // address.
        int type = intent.getIntExtra("type", 2);
        String landmark = intent.getStringExtra("title");
        String address = intent.getStringExtra("address");
        String lat = intent.getStringExtra("lat");
        String lng = intent.getStringExtra("lng");
        String hospitalId = intent.getStringExtra("hospitalId");
        String keyword = intent.getStringExtra("hospitalName");

        // Example: type 1 with title "A", lat "31.2" and lng "121.4" yields landmark.title "A" and
        // location lat "31.2", lng "121.4", kept as strings. The same values also go to
        // loadByMode.
        if (type == 1) {
            takeoutAddress = new TakeoutAddressModel();
            takeoutAddress.landmark = new LandmarkModel();
            LocationModel locationModel = new LocationModel();
            locationModel.lat = lat;
            locationModel.lng = lng;
            takeoutAddress.landmark.location = locationModel;
            takeoutAddress.landmark.title = landmark;
            takeoutAddress.address = address;
        }
        ((TakeawayFilterPresenter) presenter).loadByMode(type, landmark,
                hospitalId, keyword, lat, lng);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with registerLocationReceiver in onCreate. Unregistering a receiver that was never
        // registered throws IllegalArgumentException, so the two calls must stay matched.
        unregisterReceiver(locationReceiver);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Runs on every resume, not only the first, so returning from the menu or a picker logs
        // another page display.
        AnalysisLogger.logEvent("订外卖", "页面展示", "外卖", "外卖列表页", null);
    }

    public void registerLocationReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.zalmevio.action.ACTION_LOCATION_CHANGED");
        // Registered at runtime on this activity, so the receiver only gets broadcasts while
        // registered.
        registerReceiver(locationReceiver, intentFilter);
    }

    /**
     * Builds the presenter with the shared API service. createPresenter delegates here, and each
     * cast of presenter to TakeawayFilterPresenter relies on this type.
     */
    public TakeawayFilterPresenter newPresenter() {
        return new TakeawayFilterPresenter(getApiService());
    }

    /**
     * 创建排序筛选弹出界面
     */
    @Override
    public void refresh() {

        // Each call inflates a fresh sort panel and replaces sortAdapter, dropping conditions set
        // on the earlier adapter. showConditions must follow to fill the new one.
        LinearLayout sortLayoutView = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.pre_restaurant_all_condition, null);
        sortPopupView = sortLayoutView;
        sortListView = (ListView) sortLayoutView
                .findViewById(R.id.pre_restaurant_all_condititon_ListView);

        sortAdapter = new BusinessAreaConditionAdapter(this);
        sortAdapter.setOnConditionClickListener(new BusinessAreaConditionAdapter.OnConditionClickListener() {
            @Override
            public void onConditionClick(int pos) {
                // pos indexes sortConditions. The highlight key is the model's toString. The
                // presenter is told only after the list shows the new choice.
                selectedSort = sortConditions.get(pos);
                sortAdapter.setSelectedKey(selectedSort.toString());
                sortAdapter.notifyDataSetChanged();
                ((TakeawayFilterPresenter) presenter).onSortSelected(selectedSort);
            }
        });

        sortListView.setAdapter(sortAdapter);
    }

    /**
     * 设置标题栏
     */
    @Override
    public void clearInput() {
        // The title bar's back arrow goes to the main screen through a URI built from the client
        // channel scheme, the same route onBackPressed takes when no panel is open.
        getTitleBar().setTitle("商户列表");
        getTitleBar().setLeftViewClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Analytics.trackEvent(TakeawayListActivity.this,"btn_takeaway_list_nav_back");
                startActivity(ClientChannel.getInstance().getChannel() + "://main", null, 5);
            }
        });
    }

    @Override
    public void showTitle(String text) {
        binding.addressText.setText(text);
    }

    @Override
    public void showCuisineConditions(List<ConditionModel> conditions) {
        // With no cuisine picked yet, the first condition is highlighted, so an empty list at that
        // point throws from conditions.get(0). After a pick, later lists keep that choice
        // highlighted by its toString key.
        setCuisineConditions(conditions, (selectedCuisine == null ? conditions.get(0) : selectedCuisine).toString());
    }

    @Override
    public void showConditions(List<ConditionModel> conditions, String selectedCode) {
        // Stored before the adapter update so a click on the refreshed list finds the matching
        // model. Needs refresh to have created sortAdapter.
        sortConditions = conditions;
        sortAdapter.setConditions(conditions, selectedCode);
        sortAdapter.notifyDataSetChanged();
    }

    public void setCuisineConditions(List<ConditionModel> conditions, String selectedName) {
        // Needs hideProgress to have created cuisineAdapter, or this fails on a null reference.
        cuisineConditions = conditions;
        cuisineAdapter.setConditions(conditions, selectedName);
        cuisineAdapter.notifyDataSetChanged();
    }

    @Override
    public void addFilterTab(String key, String title, boolean showLine) {
        // showEmpty later looks tabs up by key: "hospital", "CategoryModel" and "sort".
        binding.filterBar.addTab(key, title, showLine);
    }

    @Override
    public void setLoadingVisible(boolean visible) {
        // The inner loading view is dismissed regardless of the flag; only llSecond's visibility
        // follows it.
        binding.loadingViewInner.dismiss();
        binding.llSecond.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * 初始化筛选栏与门店列表
     */
    @Override
    public void showEmpty() {
        locationAnimation = AnimationUtils.loadAnimation(this, R.anim.location_update);
        binding.filterBar.setShowLayout(binding.filterBarShowLayout);
        binding.filterBar.setGravity(Gravity.BOTTOM);
        // Tab keys must match those given to addFilterTab, since each result is cast to Button and
        // given a listener.
        hospitalButton = (Button) binding.filterBar.getTab("hospital");
        hospitalButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnalysisLogger.logEvent("订外卖", "点击事件", "外卖", getResources().getString(R.string.pre_restaurant_hospital_name) + "TAB", null);
                Analytics.trackEvent(TakeawayListActivity.this, "btn_takeaway_list_toolbar_hospital");
                Intent intent = new Intent();
                intent.setClass(TakeawayListActivity.this, HospitalSearchActivity.class);
                // onActivityResult matches request code 1111 to read the chosen hospital.
                // showProgress then closes any filter panel left open.
                startActivityForResult(intent, 1111, 1);
                showProgress();
            }
        });

        cuisineButton = (Button) binding.filterBar.getTab("CategoryModel");
        cuisineButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnalysisLogger.logEvent("订外卖", "点击事件", "外卖", "全部品类TAB", null);
                Analytics.trackEvent(TakeawayListActivity.this, "btn_takeaway_list_toolbar_cuisines");
                // Shows the panel built in hideProgress, which is null until that method runs.
                binding.filterBar.showPanel("CategoryModel", cuisinePopupView);
            }
        });

        sortButton = (Button) binding.filterBar.getTab("sort");
        sortButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnalysisLogger.logEvent("订外卖", "点击事件", "外卖", "默认排序TAB", null);
                Analytics.trackEvent(TakeawayListActivity.this, "btn_takeaway_list_toolbar_sort");
                // Shows the panel built in refresh.
                binding.filterBar.showPanel("sort", sortPopupView);
            }
        });

        binding.takeawayList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Rows whose item is null are ignored.
                RestaurantModel restaurantModel = (RestaurantModel) parent.getAdapter().getItem(position);
                if(restaurantModel != null){
                    AnalysisLogger.logEvent("订外卖", "点击事件", "外卖", "查看-"+restaurantModel.storeName, null);
                    Analytics.trackEvent(TakeawayListActivity.this,"btn_takeaway_list_restaurant_list");
                    Intent intent = new Intent(TakeawayListActivity.this, TakeawayMenuActivity.class);
                    intent.putExtra("name", restaurantModel.storeName);
                    intent.putExtra("id", restaurantModel.rid);
                    // takeoutAddress is null when the list came from a hospital pick or from a
                    // start mode other than 1, so the menu screen may get no address.
                    intent.putExtra("address_model", takeoutAddress);
                    startActivity(intent);
                }
            }
        });

        // The inner loading view stays up until the first request finishes. onRequestFinish below
        // then dismisses it, whether or not the request succeeded.
        binding.loadingViewInner.showLoadingView();
        restaurantAdapter = new RestaurantAdapter(this);
        // The controller owns the list view and footer loading view; the adapter and loader must
        // both be set before reload() is called from applyFilter().
        listLoader = new ListLoadingController(this, binding.loadingView, binding.takeawayList);
        dataModel = new RestaurantListLoader(getApiService());
        dataModel.setCategoryListener(this);
        listLoader.setDataLoader(dataModel);

        listLoader.setAdapter(restaurantAdapter);
        listLoader.setCallback(new ListCallback() {
            @Override
            public void onRequestFinish(int what, Object param, boolean success, Exception error) {
                binding.loadingViewInner.dismiss();
            }

            @Override
            public void onLoadStart() {

            }

            @Override
            public void onPageLoaded() {
                AnalysisLogger.logEvent("订外卖", "页面展示", "外卖", "外卖屏数", null);
            }

            @Override
            public void onRequestError(int what, Object param, Exception error) {

            }
        });
        listLoader.setEmptyView(R.drawable.business_listings_none, "暂无商户能配送到当前地址", "请点击 \"右上角按钮\" 选择准确配送地址");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Code 1000 comes from the address picker opened in onClick. The returned "model" replaces
        // the delivery address, and its landmark title and coordinates go to the presenter. A
        // result without "model" would fail at takeoutAddress.landmark.
        if (requestCode == 1000 && resultCode == RESULT_OK) {
            takeoutAddress = data.getParcelableExtra("model");
            String landmark = takeoutAddress.landmark.title;
            String lat = takeoutAddress.landmark.location.lat;
            String lng = takeoutAddress.landmark.location.lng;
            ((TakeawayFilterPresenter) presenter).loadNearby(landmark, lat, lng);
        }
        if (requestCode == 1111 && resultCode == RESULT_OK) {
            // A hospital pick discards the delivery address, so menus opened afterwards get a null
            // address_model.
            takeoutAddress = null;
            String lat = data.getStringExtra("lat");
            String lng = data.getStringExtra("lng");
            String hospitalId = data.getStringExtra("hospitalId");
            String hospitalName = data.getStringExtra("hospitalName");
            ((TakeawayFilterPresenter) presenter).loadNearbyDistrict(hospitalId, hospitalName, lat, lng);
        }
    }

    @Override
    public void showProgress() {
        // Closes any open filter panel. onBackPressed and the hospital tab rely on this.
        binding.filterBar.dismissPanel();
    }

    /**
     * 创建菜系筛选弹出界面
     */
    @Override
    public void hideProgress() {
        // Like refresh for sorting: each call builds a new panel and adapter, so
        // setCuisineConditions must follow to fill it.
        LinearLayout cuisineLayoutView = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.pre_restaurant_all_condition, null);
        cuisinePopupView = cuisineLayoutView;
        cuisineListView = (ListView) cuisineLayoutView
                .findViewById(R.id.pre_restaurant_all_condititon_ListView);
        cuisineAdapter = new BusinessAreaConditionAdapter(this);
        cuisineAdapter.setOnConditionClickListener(new BusinessAreaConditionAdapter.OnConditionClickListener() {
            @Override
            public void onConditionClick(int pos) {
                // pos indexes cuisineConditions. The presenter receives the pick after the
                // highlight is updated, and showCuisineConditions keeps this choice selected on
                // later lists.
                selectedCuisine = cuisineConditions.get(pos);
                cuisineAdapter.setSelectedKey(selectedCuisine.toString());
                cuisineAdapter.notifyDataSetChanged();
                ((TakeawayFilterPresenter) presenter).onConditionSelected(selectedCuisine);
            }
        });

        cuisineListView.setAdapter(cuisineAdapter);
    }

    @Override
    public void onBackPressed() {
        // The first back press closes an open filter panel. A later press goes to the main screen
        // via the channel URI instead of calling super.onBackPressed.
        if (binding.filterBar.isPanelShowing()) {
            showProgress();
        } else {
            startActivity(ClientChannel.getInstance().getChannel() + "://main", null, 5);
        }
    }

    /**
     * 更新筛选参数并刷新门店列表
     */
    @Override
    public void applyFilter(String address, String lat, String lng, String hospitalId,
                            String categoryId, String sortType) {
        // Clearing the adapter before reload keeps rows from the previous filter from staying
        // above the new results.
        dataModel.setParams(address, lat, lng, hospitalId, categoryId, sortType);
        restaurantAdapter.clear();
        listLoader.reload();
    }

    @Override
    public BasePresenter2 createPresenter() {
        return newPresenter();
    }

    @Override
    public void onClick(View v) {
        // ll_address and btn_search_address both open the address picker under request code 1000.
        switch (v.getId()) {
            case R.id.ll_address:
            case R.id.btn_search_address:
                AnalysisLogger.logEvent("订外卖", "点击事件", "外卖", "配送区域", null);
                Analytics.trackEvent(TakeawayListActivity.this, "btn_takeaway_list_location_input");
                Intent intent = new Intent(this, TakeoutAddressActivity.class);
                startActivityForResult(intent, 1000, 1);
                break;
            case R.id.ll_location_err:
                // The animation keeps running until locationReceiver clears it on the next
                // location broadcast.
                binding.locationErrorImage.startAnimation(locationAnimation);
                LocationHelper.getInstance().startLocating();
                break;
            case R.id.btn_settings_location:
                // Opens the system details page for this app, addressed by a package URI built
                // from getPackageName().
                Intent appDetails = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                appDetails.setData(Uri.fromParts("package", getPackageName(), null));
                startActivity(appDetails);
                break;
        }
    }

    @Override
    public String getPageName() {
        // Constant page identifier for this screen.
        return "page_takeaway_list";
    }

    @Override
    public String getKeyword() {
        // The hospital-name string resource. showNotice treats a label equal to it as the
        // unfiltered state and colours it service_text.
        return getResources().getString(R.string.pre_restaurant_hospital_name);
    }

    @Override
    public void showHint(String text) {
        cuisineButton.setText(text);
        // Example: "全部菜系" gets text_color_tab; any other cuisine label gets filter_bar_text_color.
        // text must be non-null.
        cuisineButton.setTextColor(getResources().getColor(text.equals("全部菜系") ? R.color.text_color_tab : R.color.filter_bar_text_color));
    }

    @Override
    public void showNotice(String notice) {
        // A label equal to getKeyword's string gets service_text; any chosen hospital name gets
        // filter_bar_text_color. notice must be non-null.
        if (notice.equals(getKeyword()))
            hospitalButton.setTextColor(getResources().getColor(R.color.service_text));
        else
            hospitalButton.setTextColor(getResources().getColor(R.color.filter_bar_text_color));
        hospitalButton.setText(notice);
    }

    @Override
    public void showCategory(String text) {
        // "默认排序" gets text_color_tab; any other sort label gets filter_bar_text_color. text must
        // be non-null.
        sortButton.setTextColor(getResources().getColor(text.equals("默认排序") ? R.color.text_color_tab : R.color.filter_bar_text_color));
        sortButton.setText(text);
    }

}
