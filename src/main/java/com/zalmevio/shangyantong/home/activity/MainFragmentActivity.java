/*
 * Hosts the bottom tabs home, order and service, and holds the service list and badge data that
 * those tabs read. Data comes from two POST requests. The service-list answer is flattened into
 * serviceItems, and a refresh broadcast is sent. The badge answer is stored in homeBadge and
 * pushed into the tab views by updateBadges. A receiver registered in initContentView and
 * unregistered in onDestroy reacts to logout by finishing the task's activities, and to
 * badge-update broadcasts by asking for badges again. Deep-link and extra data in each incoming
 * intent choose a tab or open a scheme, and then the intent is cleared.
 */
package com.zalmevio.shangyantong.home.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.zalmevio.datamodel.JsonHelper;
import com.zalmevio.datamodel.ResultModel;
import com.zalmevio.log.analysis.AnalysisLogger;
import com.zalmevio.network.core.Request;
import com.zalmevio.network.core.RequestListener;
import com.zalmevio.network.core.Response;
import com.zalmevio.network.request.ApiRequest;
import com.zalmevio.network.response.ApiResponse;
import com.zalmevio.shangyantong.app.AppApiRequest;
import com.zalmevio.shangyantong.app.BaseTabActivity;
import com.zalmevio.shangyantong.common.Analytics;
import com.zalmevio.shangyantong.common.CityManager;
import com.zalmevio.shangyantong.common.ClientChannel;
import com.zalmevio.shangyantong.common.MessageBadgeManager;
import com.zalmevio.shangyantong.common.MiceUrlManager;
import com.zalmevio.shangyantong.common.UpdateChecker;
import com.zalmevio.shangyantong.common.UserAccountManager;
import com.zalmevio.shangyantong.common.model.ParameterModel;
import com.zalmevio.shangyantong.datamodel.ServiceListModel;
import com.zalmevio.shangyantong.datamodel.ServiceTitleListModel;
import com.zalmevio.shangyantong.home.fragment.HomeFragment;
import com.zalmevio.shangyantong.home.fragment.OrderManagerFragment;
import com.zalmevio.shangyantong.home.fragment.ServiceFragment;
import com.zalmevio.shangyantong.home.model.HomeBadgeModel;
import com.zalmevio.shangyantong.widget.BadgeView;
import com.zalmevio.sytlilly.R;
import com.zalmevio.titlebar.TitleBar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MainFragmentActivity extends BaseTabActivity implements RequestListener {
    private BadgeView serviceBadgeView;

    /**
     * Time of the first Back press, used for the two-press exit check.
     */
    private long lastBackPressTime = 0L;

    private AppApiRequest serviceListRequest;
    private AppApiRequest badgeRequest;

    /**
     * Mixed list filled in handleRequestFinish: each group's name string, followed by that group's
     * items.
     */
    public List<Object> serviceItems = new ArrayList<>();
    public List<ServiceListModel.HeaderModel> headerModels = new ArrayList<>();
    /**
     * Public so the tab fragments can read the latest answer after the refresh broadcast.
     */
    public ServiceListModel serviceList = new ServiceListModel();

    public HomeBadgeModel homeBadge = new HomeBadgeModel();

    @Override
    protected void initContentView() {
        setContentView(R.layout.fragment_qctabs_bottom);
        // Registered here and unregistered in onDestroy, so the receiver lives as long as this
        // activity.
        registerBadgeReceiver();
    }

    @Override
    public void onRequestStart(Request request) {
        handleRequestStart((ApiRequest) request);
    }

    @Override
    public void onRequestProgress(Request request, int bytesWritten, int totalSize) {
        handleRequestProgress((ApiRequest) request, bytesWritten, totalSize);
    }

    @Override
    public void onRequestFinish(Request request, Response response) {
        handleRequestFinish((ApiRequest) request, (ApiResponse) response);
    }

    public void handleRequestStart(ApiRequest request) {

    }

    public void handleRequestProgress(ApiRequest request, int bytesWritten, int totalSize) {

    }

    public void handleRequestFinish(ApiRequest request, ApiResponse response) {
        ResultModel rm = response.getResultModel();
        if (request == serviceListRequest) {
            if (rm.status == 0) {
                serviceList = JsonHelper.parseElement(rm.data, ServiceListModel.class);
                // Rebuilt from scratch on each success. Example: two groups holding 2 and 3 items
                // give 2 + 5 = 7 entries, with names at positions 0 and 3.
                serviceItems.clear();
                if (serviceList.list != null) {
                    for (ServiceTitleListModel model : serviceList.list) {
                        serviceItems.add(model.groupName);
                        serviceItems.addAll(model.groupList);
                    }
                }
                // A success without a header keeps the previous headerModels instead of clearing
                // them.
                if (serviceList.header != null) {
                    headerModels = serviceList.header;
                }
                // Tells listeners that serviceItems, headerModels and serviceList were just
                // replaced.
                Intent intent = new Intent();
                intent.setAction("com.zalmevio.shangyantong.SERVICE_FRAGMENT_DATA_REFRESH");
                sendBroadcast(intent);
            }
        }
        if (request == badgeRequest) {
            if (rm.status == 0) {
                // The new model replaces the old one whole, then updateBadges copies it into the
                // views.
                this.homeBadge = JsonHelper.parseElement(rm.data, HomeBadgeModel.class);
                updateBadges();
            }
        }
    }

    @Override
    public void onRequestFailed(Request request, Response response) {
        handleRequestFailed((ApiRequest) request, (ApiResponse) response);
    }

    public void handleRequestFailed(ApiRequest request, ApiResponse response) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in initContentView.
        unregisterReceiver(logoutReceiver);
        if (serviceListRequest != null) {
            getApiService().abort(serviceListRequest, this, false);
            serviceListRequest = null;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The order of these calls sets the tab positions: home 0, order 1, service 2, which the
        // lookup of child 2 below and the "index" extra rely on.
        addTab("home", R.layout.tab_home, HomeFragment.class, null);
        addTab("order", R.layout.tab_order, OrderManagerFragment.class, null);
        addTab("service", R.layout.tab_service, ServiceFragment.class, null);

        handleIntent(getIntent());
        // Picks the dot view from the third tab, the service tab.
        serviceBadgeView = (BadgeView) tabHost.getTabWidget().getChildAt(2).findViewById(R.id.tab_service_dot_view);
        UserAccountManager.getInstance().bindDevice();
        requestBadgeInfo();
        UpdateChecker.getInstance().checkUpdate();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs each time the activity becomes visible, so the service data follows the current
        // city from CityManager.
        requestServiceList();
    }

    @Override
    protected TitleBar initTitleBar() {
        return new TitleBar(this, 2);
    }

    @Override
    public void onTabSelected(String tabTag) {
        super.onTabSelected(tabTag);

        // Entering the service tab asks again for the service list and the badges, and logs the
        // tap.
        if (tabTag.equals("service")) {
            requestServiceList();
            requestBadgeInfo();
            AnalysisLogger.logEvent("首页", "点击事件", "首页", "服务TAB", null);
            Analytics.trackEvent(this, "btn_tab_serve");
        }

        if (tabTag.equals("home")) {
            AnalysisLogger.logEvent("首页", "点击事件", "首页", "首页TAB", null);
            Analytics.trackEvent(this, "btn_tab_home");
        }
        
        if (tabTag.equals("order")) {
            Analytics.trackEvent(this, "btn_tab_order");
            AnalysisLogger.logEvent("首页", "点击事件", "首页", "订单TAB", null);
            // The tab host commits the tab's fragment asynchronously; it is added before it is looked up.
            getSupportFragmentManager().executePendingTransactions();
            ((OrderManagerFragment) this.getSupportFragmentManager().findFragmentByTag("order")).sendOrderUpdateBroadcast();
        }

        // Reloads on every tab selection, whichever tab was chosen.
        MiceUrlManager.getInstance().reload();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        handleIntent(intent);
    }

    private void handleIntent(Intent intent) {
        // A deep link may name a tab in its "title" query parameter; only the three known tags are
        // used.
        if (intent.getData() != null) {
            String title = intent.getData().getQueryParameter("title");
            if (!TextUtils.isEmpty(title) &&
                    (title.equals("home") || title.equals("order") || title.equals("service"))) {
                tabHost.setCurrentTabByTag(title);
            }
        }
        // The "index" extra is a position as text, parsed to an int; it is applied after the link,
        // so it wins when both are given.
        String index = intent.getStringExtra("index");
        if (!TextUtils.isEmpty(index)) {
            tabHost.setCurrentTab(Integer.parseInt(index));
        }

        // A model with a scheme clears the matching message badge and opens that scheme.
        ParameterModel pm = intent.getParcelableExtra("parameter_model");
        if (null != pm && !TextUtils.isEmpty(pm.scheme)) {
            MessageBadgeManager.getInstance().removeBadgeById(pm.messageType, pm.messageId);
            startActivity(pm.scheme);
        }

        // Replaces the handled intent with an empty one, so a later getIntent does not select the
        // tab or open the scheme again.
        setIntent(new Intent());
    }

    @Override
    public void onBackPressed() {
        // Example: a press at 10000 ms stores the time and shows a toast; a press at 11500 ms
        // (1500 ≤ 2000) finishes, while one at 12500 ms (2500) would only restart the window.
        if (System.currentTimeMillis() - lastBackPressTime <= 2000) {
            finish(2);
        } else {
            lastBackPressTime = System.currentTimeMillis();
            Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
        }
    }

    public void registerBadgeReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.zalmevio.shangyantong.LOGOUT_ACTION");
        intentFilter.addAction("com.zalmevio.shangyantong.MESSAGE_BADGE_UPDATE");
        this.registerReceiver(logoutReceiver, intentFilter);
    }

    /**
     * Logout finishes every activity in this task's affinity, and a badge-update broadcast sends a
     * new badge request.
     */
    protected BroadcastReceiver logoutReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("com.zalmevio.shangyantong.LOGOUT_ACTION".equals(intent.getAction())) {
                android.support.v4.app.ActivityCompat.finishAffinity(MainFragmentActivity.this);
            }

            if (intent.getAction().equals("com.zalmevio.shangyantong.MESSAGE_BADGE_UPDATE")) {
                requestBadgeInfo();
            }
        }
    };

    public void requestServiceList() {
        // The city name and id from CityManager are sent at request time; each call replaces
        // serviceListRequest, so only the latest answer is matched.
        serviceListRequest = new AppApiRequest("/Server/getServiceList", "POST", 5);
        HashMap<String, String> params = new HashMap<>();
        params.put("city", CityManager.getInstance().getCityName());
        params.put("cityId", CityManager.getInstance().getCityId());
        serviceListRequest.setParams(params);
        getApiService().exec(serviceListRequest, this);
    }

    public void requestBadgeInfo() {
        // Sent without parameters; each call replaces badgeRequest in the same way.
        badgeRequest = new AppApiRequest("/tool/getBadgeInfo", "POST");
        getApiService().exec(badgeRequest, this);
    }

    public void updateBadges() {
        // The service dot is updated even when the home and service fragments are not created yet.
        serviceBadgeView.setBadgeModel(this.homeBadge.serviceBadge);

        HomeFragment hf = (HomeFragment) this.getSupportFragmentManager().findFragmentByTag("home");
        if (null != hf && null != hf.binding && null != hf.binding.titleLayout) {
            // An empty or null flag is turned into "" so toUpperCase cannot fail; anything other
            // than "DISPLAY" in any letter case hides the entrance.
            if (TextUtils.isEmpty(this.homeBadge.enableMessageEntrance)) {
                this.homeBadge.enableMessageEntrance = "";
            }
            hf.binding.titleLayout.messageBadgeView.setBadgeModel(this.homeBadge.messageBadge);
            // On the home tab, the entrance also needs channel support, while the service tab
            // below checks the flag alone.
            hf.binding.titleLayout.messageEntranceView.setVisibility("DISPLAY".equals(this.homeBadge.enableMessageEntrance.toUpperCase()) && ClientChannel.getInstance().supportsMessageEntrance() ? View.VISIBLE : View.GONE);

            // Nested inside the home check, so the service tab is updated only when the home
            // fragment's binding and title layout exist.
            ServiceFragment sf = (ServiceFragment) this.getSupportFragmentManager().findFragmentByTag("service");
            if (null != sf && null != sf.binding) {
                if (TextUtils.isEmpty(this.homeBadge.enableMessageEntrance)) {
                    this.homeBadge.enableMessageEntrance = "";
                }
                sf.binding.messageBadgeView.setBadgeModel(this.homeBadge.messageBadge);
                sf.binding.messageEntranceView.setVisibility("DISPLAY".equals(this.homeBadge.enableMessageEntrance.toUpperCase()) ? View.VISIBLE : View.GONE);
            }
        }
    }
}
