/*
 * Runs the home screen: a list whose three headers are a module grid, an order-waiting panel and a
 * section title, with a footer holding a "more" entry and a loading/empty view, all filled through
 * the HomeView callbacks that the presenter (cast to HomePresenter) calls. Setup order matters:
 * onCreateView inflates the binding, onActivityCreated sets the context, registers the city
 * receiver, styles and builds the views, then asks the presenter for the city. Every city change
 * (location dialog, picker result) sends a local SWITCH_CITY broadcast, and the receiver here
 * reloads the page. Scrolling the first header fades in the title bar background and the search
 * bar outline.
 */
package com.zalmevio.shangyantong.home.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.databinding.DataBindingUtil;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnLayoutChangeListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalmevio.app.BaseActivity;
import com.zalmevio.shangyantong.app.BaseFragment2;
import com.zalmevio.shangyantong.barcode.CaptureActivity;
import com.zalmevio.shangyantong.common.Analytics;
import com.zalmevio.shangyantong.common.CityManager;
import com.zalmevio.shangyantong.common.ClientChannel;
import com.zalmevio.shangyantong.common.MiceUrlManager;
import com.zalmevio.shangyantong.common.listener.OnLoadingFailedClickListener;
import com.zalmevio.shangyantong.databinding.CityRegionDialogBinding;
import com.zalmevio.shangyantong.databinding.HomepageBinding;
import com.zalmevio.shangyantong.datamodel.CityModel;
import com.zalmevio.shangyantong.datamodel.RecommendNavigationModel;
import com.zalmevio.shangyantong.datamodel.RestaurantDetailModel;
import com.zalmevio.shangyantong.home.activity.MainFragmentActivity;
import com.zalmevio.shangyantong.home.activity.SelectCityActivity;
import com.zalmevio.shangyantong.home.adapter.CityRegionAdapter;
import com.zalmevio.shangyantong.home.adapter.RecommendAdapter;
import com.zalmevio.shangyantong.home.presenter.HomePresenter;
import com.zalmevio.shangyantong.home.view.HomeView;
import com.zalmevio.shangyantong.home.widget.HomeModulesView;
import com.zalmevio.shangyantong.home.widget.HomeOrderWaitView;
import com.zalmevio.shangyantong.messagecenter.activity.MessageListActivity;
import com.zalmevio.shangyantong.restaurant.activity.StoreDetailActivity;
import com.zalmevio.shangyantong.search.activity.SearchActivity;
import com.zalmevio.shangyantong.usercenter.activity.PersonalCenterActivity;
import com.zalmevio.shangyantong.weex.activity.WeexActivity;
import com.zalmevio.shangyantong.widget.QCLoadingView;
import com.zalmevio.sytlilly.R;
import com.zalmevio.mvp.BasePresenter2;
import com.zalmevio.log.analysis.AnalysisLogger;
import com.zalmevio.widget.util.DensityUtil;

import java.util.List;

public class HomeFragment extends BaseFragment2 implements OnClickListener,
        OnTouchListener, OnScrollListener, OnItemClickListener, OnLoadingFailedClickListener, HomeView {

    /**
     * Assigned in onCreateView, so it is null before that and must not be touched earlier.
     */
    public HomepageBinding binding;
    /**
     * Set to the host activity in onActivityCreated; most builders and onDestroy depend on it.
     */
    private Context             context;
    private RecommendAdapter restaurantAdapter;
    /**
     * Shared between initStyles, which creates it, and onScroll, which changes its stroke alpha as
     * the list moves.
     */
    private GradientDrawable strokeDrawable;
    /**
     * Holds only the location-switch dialog; onTouch checks it to decide whether to swallow
     * touches.
     */
    private AlertDialog cityDialog;
    private HomeModulesView searchHeader;
    private HomeOrderWaitView recommendHeader;
    private TextView hotTitleView;
    private QCLoadingView loadingView;
    private TextView moreButton;
    /**
     * Replaced on each showOpenAreas call; bindRegionLists reads whichever binding was inflated
     * last.
     */
    private CityRegionDialogBinding regionBinding;

    /**
     * Registered for two actions, but only SWITCH_CITY does any work here; any other action
     * reaches onReceive and is ignored.
     */
    public BroadcastReceiver switchCityReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals("com.zalmevio.shangyantong.SWITCH_CITY")) {
                // 切换城市后刷新首页
                binding.setCity(CityManager.getInstance().getCityName());
                showLoadingView();
                ((HomePresenter) presenter).refreshHome();
                ((HomePresenter) presenter).requestOpenAreas();
                MiceUrlManager.getInstance().reload();
                ((MainFragmentActivity) getActivity()).requestBadgeInfo();
                ((MainFragmentActivity) getActivity()).requestServiceList();
            }
        }
    };

    /**
     * Requires regionBinding to be inflated already, which showOpenAreas does before calling this;
     * each grid gets its own fresh adapter.
     */
    private void bindRegionLists(List<String> notOpenRegions, List<String> openRegions) {

        regionBinding.tvTitle.setText(CityManager.getInstance().getCityName());

        CityRegionAdapter adapterNot = new CityRegionAdapter(getContext());
        regionBinding.gvNotNeed.setAdapter(adapterNot);
        adapterNot.setRegions(notOpenRegions);
        CityRegionAdapter adapterTo = new CityRegionAdapter(getContext());
        regionBinding.gvNeed.setAdapter(adapterTo);
        adapterTo.setRegions(openRegions);

    }

    private void initStyles() {
        // 搜索栏样式
        strokeDrawable = new GradientDrawable();
        int color = getResources().getColor(R.color.custom_title_background);
        // Alpha 102 of 255 makes the search bar fill about 40% opaque (102 / 255 = 0.4) in the
        // title color.
        strokeDrawable.setColor(Color.argb(102, Color.red(color),
                Color.green(color), Color.blue(color)));
        // The radius passed to GradientDrawable is in pixels, not dp.
        strokeDrawable.setCornerRadius(15);
        binding.titleBar.searchBar.setBackgroundDrawable(strokeDrawable);
        // 圆点样式
        GradientDrawable dotDrawable = new GradientDrawable();
        dotDrawable.setShape(GradientDrawable.OVAL);
        dotDrawable.setColor(getResources().getColor(
                R.color.custom_title_background));
        // Both dots share this one drawable, so they always have the same color and 40% alpha.
        dotDrawable.setAlpha(102);
        binding.titleBar.dotView.setBackgroundDrawable(dotDrawable);
        binding.titleBar.secondDotView.setBackgroundDrawable(dotDrawable);

        // 特殊主题处理
        binding.titleBar.themeLogo.setVisibility(ClientChannel.getInstance().isCustomTheme() ? View.VISIBLE : View.GONE);
        binding.titleBar.titleIcon.setVisibility(View.GONE);
    }

    private void initViews() {
        // Headers show in the order they are added: modules view, order-wait view, then the
        // section title.
        searchHeader = new HomeModulesView(context);
        // The module request result decides the page state: success shows the content, failure
        // shows the retry view.
        searchHeader.setOnRequestFinish(new HomeModulesView.ModulesLoadListener() {

            @Override
            public void onModulesLoaded() {
                showContentView();
            }

            @Override
            public void onModulesLoadFailed() {
                showFailedView();
            }
        });
        binding.listView.addHeaderView(searchHeader);
        recommendHeader = new HomeOrderWaitView(context);
        binding.listView.addHeaderView(recommendHeader);

        // hot header view
        AbsListView.LayoutParams headerParams = new AbsListView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        hotTitleView = new TextView(context);
        hotTitleView.setLayoutParams(headerParams);
        // Padding is 15dp left, 20dp top and 10dp bottom, each converted to pixels by dip2px.
        hotTitleView.setPadding(DensityUtil.dip2px(context, 15), DensityUtil.dip2px(context, 20),
                0, DensityUtil.dip2px(context, 10));
        hotTitleView.setTextSize(13);
        hotTitleView.setTextColor(context.getResources().getColor(
                R.color.color_30354E));
        hotTitleView.setText("热门与推荐");
        // Hidden until the presenter calls setSectionVisible(true).
        hotTitleView.setVisibility(View.GONE);
        binding.listView.addHeaderView(hotTitleView);
        // more button
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(context, 55));
        moreButton = new TextView(context);
        moreButton.setGravity(Gravity.CENTER);
        moreButton.setLayoutParams(params);
        moreButton.setBackgroundResource(com.zalmevio.weex.R.color.white);
        moreButton.setTextSize(16);
        moreButton.setTextColor(context.getResources().getColor(com.zalmevio.weex.R.color.text_color));
        moreButton.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                AnalysisLogger.log("首页",
                        "点击事件", "首页", "查看更多餐厅", null);
                Analytics.onEvent(getActivity(), "btn_home_hot_restaurant_list");
                ((HomePresenter) presenter).openEntrance();
            }
        });
        // Hidden until the presenter calls setEntranceVisible(true).
        moreButton.setVisibility(View.GONE);
        // 加载中view
        LinearLayout.LayoutParams loadingParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, DensityUtil.dip2px(context, 220));
        loadingView = new QCLoadingView(context);
        loadingView.setLayoutParams(loadingParams);
        loadingView.setBackgroundResource(com.zalmevio.weex.R.color.white);

        LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Overrides the FILL_PARENT width, leaving a 1 px wide spacer that matches the footer's
        // height.
        linearParams.width = 1;
        View divider = new View(context);
        divider.setLayoutParams(linearParams);

        // The footer stacks the more button, the loading/empty view and the spacer, with 30dp
        // bottom padding.
        LinearLayout footer = new LinearLayout(context);
        footer.setPadding(0, 0, 0, DensityUtil.dip2px(context, 30));
        footer.setOrientation(LinearLayout.VERTICAL);
        footer.addView(moreButton);
        footer.addView(loadingView);
        footer.addView(divider);
        binding.listView.addFooterView(footer);

        // Created with no items; showRestaurants fills it later.
        restaurantAdapter = new RecommendAdapter((BaseActivity) getActivity(), null);
        binding.listView.setAdapter(restaurantAdapter);

        binding.listView.setOnScrollListener(this);
        binding.listView.setOnItemClickListener(this);
        // getView() is non-null here because onCreateView has already returned the root view;
        // touches route to onTouch.
        getView().setOnTouchListener(this);
        setLoadingFailedView(binding.loadingFailedView, this);

        // The page starts in the loading state until the module header reports success or failure.
        showLoadingView();
    }

    @Override
    public void OnLoadingFailedClick() {
        recommendHeader.requestOrderWait();
        ((HomePresenter) presenter).refreshHome();
    }

    @Override
    public void showCity(final CityModel city) {
        // The custom layout is put on the window after show(), once the dialog's window has been
        // created.
        cityDialog = new AlertDialog.Builder(context).create();
        cityDialog.show();
        // Not cancelable, so the back key cannot close it; only the two buttons dismiss it.
        cityDialog.setCancelable(false);

        Window window = cityDialog.getWindow();
        window.setContentView(R.layout.dialog);
        window.setGravity(Gravity.CENTER);
        Button ok = (Button) window.findViewById(R.id.btn_ok);
        TextView content = (TextView) window
                .findViewById(R.id.dialog_content_text);
        content.setText("系统定位您在: " + city.name + "，\n是否切换城市?");

        ok.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                ((HomePresenter) presenter).selectCity(city);

                Intent switchIntent = new Intent();
                switchIntent.setAction("com.zalmevio.shangyantong.SWITCH_CITY");
                LocalBroadcastManager.getInstance(HomeFragment.this.context).sendBroadcast(switchIntent);

                cityDialog.dismiss();
            }
        });
        Button cancel = (Button) window.findViewById(R.id.btn_cancel);
        cancel.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                cityDialog.dismiss();
            }
        });
    }

    @Override
    public void showRestaurants(List<Object> list) {
        // Replaces the adapter's items; without the notify call the list would keep drawing the
        // old rows.
        restaurantAdapter.setItems(list);
        restaurantAdapter.notifyDataSetChanged();
    }

    @Override
    public void showOpenAreas(final List<String> notOpenRegions, final List<String> openRegions) {

        // A new dialog and binding are built on every call.
        final AlertDialog dialog  = new AlertDialog.Builder(getContext()).create();
        dialog.setCancelable(false);

        regionBinding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.dialog_city_region, null, false);
        regionBinding.setClickHandler(new OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        final int dialog_side_padding = 15;
        // Width is the screen width minus the pixels for 30dp; for example, if dip2px(context, 30)
        // returns 90 on a 1080 px screen, width is 990 px.
        final int dialog_width = DensityUtil.getScreenWidth(context) - DensityUtil.dip2px(context, dialog_side_padding * 2);

        // Shown before the window is changed, so getWindow() below works on a created dialog
        // window.
        dialog.show();

        Window window = dialog.getWindow();
        window.getDecorView().setPadding(DensityUtil.dip2px(context, dialog_side_padding), 0, DensityUtil.dip2px(context, dialog_side_padding), 0);
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT: full width, height fitted to the content.
        window.setLayout(-1, -2);
        window.setContentView(regionBinding.getRoot());

        // Runs on every layout of the dialog root and caps its height at 70% of the screen; on a
        // 1920 px tall screen, content taller than 1344 px is set to 1344 px high at the dialog
        // width. Shorter content keeps its height.
        regionBinding.getRoot().addOnLayoutChangeListener(new OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom,
                                       int oldLeft, int oldTop, int oldRight, int oldBottom) {

                int height = regionBinding.getRoot().getHeight();

                int maxHeight = (int) (DensityUtil.getScreenHeight(getContext()) * .7f);
                if(height > maxHeight) {
                    FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(dialog_width, maxHeight);
                    regionBinding.getRoot().setLayoutParams(lp);
                }
            }
        });

        // Runs last so regionBinding already points at this dialog's binding.
        bindRegionLists(notOpenRegions, openRegions);
    }

    /**
     * Must be called after context is set; onDestroy unregisters the same receiver. Local
     * broadcasts stay inside this app process.
     */
    public void registerSwitchCityReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.zalmevio.shangyantong.SWITCH_CITY");
        filter.addAction("com.zalmevio.action.ACTION_LOCATION_CHANGED");
        LocalBroadcastManager.getInstance(context).registerReceiver(switchCityReceiver, filter);
    }

    @Override
    public void setEntranceVisible(boolean visible) {
        moreButton.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setHintVisible(boolean visible, String hintText) {
        // Visible shows an empty-state icon and hint in the footer and greys the section title;
        // hidden dismisses it and restores the dark title color.
        if (visible) {
            hotTitleView.setTextColor(getResources().getColor(R.color.color_858894));
            loadingView.showLoadingEmpty(R.drawable.icon_order_none, "", hintText);
        } else {
            loadingView.dismiss();
            hotTitleView.setTextColor(getResources().getColor(R.color.color_30354E));
        }
    }

    @Override
    public void onPageShown() {
        super.onPageShown();
        // Logs a page-view event each time the page is shown, then asks the presenter for the
        // welcome text.
        AnalysisLogger.log("首页",
                "页面展示", "首页", "启动App进入首页，或任何点击跳转到首页", null);
        ((HomePresenter) presenter).showWelcomeText();
    }

    @Override
    public void setEntranceName(String text) {
        moreButton.setText(text);
    }

    @Override
    public void setSectionVisible(boolean visible) {
        hotTitleView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public BasePresenter2 getPresenter() {
        // Builds a new presenter on each call rather than returning a stored one.
        return createPresenter();
    }

    @Override
    public void setTitle(String title) {
        hotTitleView.setText(title);
    }

    public HomePresenter createPresenter() {
        // Needs the host activity to be a BaseActivity that supplies the API service.
        return new HomePresenter(getBaseActivity().getApiService());
    }

    @Override
    public void showEntrance(String entranceUrl) {
        // Called with the URL the presenter resolves after openEntrance.
        openUrl(entranceUrl);
    }

    @Override
    public void setCityName(String city) {
        binding.setCity(city);
    }

    @Override
    public void showCityPicker() {
        Intent intent = new Intent();
        intent.setClass(context, SelectCityActivity.class);
        // Uses request code 1001, the same as the city tap, so either result takes the city branch
        // of onActivityResult.
        intent.putExtra("DISABLE_FINISH", "DISABLE_FINISH");
        intent.putExtra("type", "HOME");
        startActivityWithAnim(intent, 1001, 1);
    }

    @Override
    public void showLocation(String text) {
        searchHeader.setHintText(text);
    }

    @Override
    public void showContent() {
        // Loading the module header leads to showContentView or showFailedView through its load
        // listener.
        searchHeader.requestModules();
    }

    @Override
    public void showWelcome() {
        // The order-wait panel fetches its own data.
        recommendHeader.requestOrderWait();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Context must be set first, since receiver registration and view building use it.
        context = getActivity();
        registerSwitchCityReceiver();
        initStyles();
        initViews();

        ((HomePresenter) presenter).loadCity();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 1001 comes from both the city tap and showCityPicker.
        if (requestCode == 1001  /* select city */) {
            if (resultCode == Activity.RESULT_OK) {
                CityModel city = data.getParcelableExtra("model");
                // A result without a "model" city is ignored, so the current city stays.
                if (city == null) {
                    return;
                }
                // Only picker results reach updateCity; the location dialog notifies through the
                // presenter and its own broadcast.
                updateCity(city);
            }
        }

        if (requestCode == 10001 /* barcode scan */) {
            if (resultCode == Activity.RESULT_OK) {
                String url = data.getStringExtra("result");
                // Accepts only non-empty results starting with "http", which also covers "https";
                // anything else shows an error toast.
                if (!TextUtils.isEmpty(url) && url.startsWith("http")) {
                    Intent intent = new Intent(getActivity(), WeexActivity.class);
                    intent.putExtra("url", url);
                    startActivity(intent);
                } else {
                    showToast("链接错误");
                }
            }
        }
    }

    private void updateCity(CityModel city) {
        CityManager.getInstance().setCityName(city.name);
        // The city is saved before broadcasting, so the receiver reads the new name from
        // CityManager.
        CityManager.getInstance().setCityId(city.regionId);

        Intent switchCity = new Intent();
        switchCity.putExtra("city", city.name);
        switchCity.setAction("com.zalmevio.shangyantong.SWITCH_CITY");
        LocalBroadcastManager.getInstance(context).sendBroadcast(switchCity);
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        switch (v.getId()) {
            // Scan results return under request code 10001.
            case R.id.iv_scan:
                intent.setClass(context, CaptureActivity.class);
                startActivityWithAnim(intent, 10001, 1);
                break;
            case R.id.tv_home_city: // 切换城市
                Analytics.onEvent(getContext(), "btn_home_nav_location");
                AnalysisLogger.log("首页",
                        "点击事件", "首页", "切换城市", null);
                intent.setClass(context, SelectCityActivity.class);
                intent.putExtra("type", "HOME");
                startActivityWithAnim(intent, 1001, 1);
                break;
            case R.id.et_home_search: // 搜索
                AnalysisLogger.log("首页", "点击事件", "首页", "搜索", null);
                Analytics.onEvent(getContext(), "btn_home_nav_search_input");
                intent.setClass(context, SearchActivity.class);
                intent.putExtra("type", 2);
                startActivity(intent);
                break;
            case R.id.iv_home_user: // 用户中心
                Analytics.onEvent(getContext(), "btn_home_nav_personal");
                AnalysisLogger.log("首页",
                        "点击事件", "首页", "个人中心", null);
                intent.setClass(context, PersonalCenterActivity.class);
                startActivity(intent);
                break;
            case R.id.fl_home_message: // 消息中心
                MainFragmentActivity activity = ((MainFragmentActivity)getActivity());
                // The unread message count is taken off the service total before it is zeroed; for
                // example, service 7 and messages 3 become 4 and 0. Reversing these two lines
                // would subtract zero.
                activity.homeBadge.serviceBadge.count -= activity.homeBadge.messageBadge.count;
                activity.homeBadge.messageBadge.count = 0;
                activity.updateBadges();
                intent.setClass(getActivity(), MessageListActivity.class);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_homepage, container, false);
        // Passes this fragment to the layout as its handler, which is how layout views can reach
        // onClick.
        binding.setHandler(this);
        return binding.getRoot();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onActivityCreated and uses the same context.
        LocalBroadcastManager.getInstance(context).unregisterReceiver(switchCityReceiver);
        // Clears the module header's pending request as the fragment is destroyed.
        searchHeader.clearRequest();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // parent.getAdapter() is the list's header-wrapping adapter, so header and footer
        // positions report a negative type and fall to default; type 0 rows are stores and type 1
        // rows are navigation items.
        switch (parent.getAdapter().getItemViewType(position)) {
            case 0:
                RestaurantDetailModel store = (RestaurantDetailModel) parent.getAdapter().getItem(position);
                AnalysisLogger.log("首页", "点击事件", "首页", store.title, null);
                Intent intent = new Intent(context, StoreDetailActivity.class);
                intent.putExtra("store_model", store);
                startActivity(intent);
                break;
            case 1:
                AnalysisLogger.log("首页", "点击事件", "首页", "广告", null);
                RecommendNavigationModel recommend = (RecommendNavigationModel) parent.getAdapter().getItem(position);
                // Navigation rows with an empty URL do nothing on tap.
                if (!TextUtils.isEmpty(recommend.url)) {
                    openUrl(recommend.url);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {
        // Only runs while the first item (the module header) is at the top; deeper scrolling keeps
        // the last alpha.
        if (firstVisibleItem == 0) {
            View child = view.getChildAt(0);
            if (child != null) {
                // Alpha is the scrolled distance over 70dp; for example, if dip2px(context, 70)
                // returns 140 and the header top is at -70, alpha is 0.5 and the stroke alpha is
                // 127.
                float alpha = (-child.getTop())
                        / (float) DensityUtil.dip2px(context, 70);
                // Capped at 1 so the stroke and title background never go past fully opaque.
                alpha = alpha > 1.0f ? 1f : alpha;
                strokeDrawable.setStroke(2, Color.argb((int) (255f * alpha), 255, 255, 255));
                binding.titleBackground.setAlpha(alpha);
            }
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Returns true to consume touches while the location dialog is showing, and false
        // otherwise.
        return cityDialog != null && cityDialog.isShowing();
    }
}
