/*
 * Runs a two-tab search screen whose single fragment container shows either search history or
 * results, for a restaurant/hotel tab or a hospital tab. Each change to the search box goes
 * through keywordWatcher. An empty box shows the current tab's history; any text shows that tab's
 * results fragment and pushes the keyword to it through a listener interface. restaurantMode and
 * inputEmpty are state shared by the tab clicks and the watcher, so switching tabs keeps the typed
 * keyword. searchType is read from the intent before the views are built, and picks hotel (1) or
 * restaurant (2) styling and fragments for the first tab.
 */
package com.zalmevio.shangyantong.search.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.zalmevio.shangyantong.app.BaseActivity;
import com.zalmevio.shangyantong.common.Analytics;
import com.zalmevio.shangyantong.search.fragment.HospitalHistoryFragment;
import com.zalmevio.shangyantong.search.fragment.HospitalSearchFragment2;
import com.zalmevio.shangyantong.search.fragment.HotelSearchFragment;
import com.zalmevio.shangyantong.search.fragment.SearchRecordFragment;
import com.zalmevio.shangyantong.search.fragment.SearchRestaurantFragment;
import com.zalmevio.shangyantong.search.listener.SearchKeywordCallback;
import com.zalmevio.shangyantong.search.listener.SearchKeywordListener;
import com.zalmevio.sytlilly.R;
import com.zalmevio.titlebar.TitleBar;

public class SearchActivity extends BaseActivity implements View.OnClickListener {

    private EditText keywordInput;
    private ImageView backButton;
    private Button restaurantButton;
    private Button hospitalButton;
    private View hospitalIndicator;
    private View restaurantIndicator;

    private SearchRecordFragment restaurantHistoryFragment;
    private HospitalHistoryFragment hospitalHistoryFragment;

    private SearchRestaurantFragment restaurantSearchFragment;
    private HospitalSearchFragment2 hospitalSearchFragment;
    private HotelSearchFragment hotelSearchFragment;

    private SearchKeywordListener restaurantPresenter;
    private SearchKeywordCallback hospitalPresenter;

    /**
     * Mirrors the search box text; keywordWatcher keeps it in sync, and it starts empty.
     */
    public String keyword = "";
    /**
     * Read from the "type" extra by readType, defaulting to 1. Value 1 means hotel and 2 means
     * restaurant for the first tab; any other value matches no case in the switches below.
     */
    private int searchType;

    /* 当前为餐馆搜索模式 */
    private boolean restaurantMode = true;
    /* 搜索框中没有关键字 */
    private boolean inputEmpty = true;


    /**
     * 根据type类型显示酒店或餐厅的搜索历史
     */
    private void showRestaurantHistory() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();

        // The first tab is styled for hotels or restaurants, but the history fragment is the same
        // class either way and learns which one from its "type" argument.
        switch (searchType){
            case 1:
                styleHotelTabs();
                break;
            case 2:
                styleRestaurantTabs();
                break;
        }

        // Arguments are set only when the fragment is first created, so it keeps the searchType it
        // was made with; searchType is not reassigned after onCreate.
        if (restaurantHistoryFragment == null) {
            restaurantHistoryFragment = new SearchRecordFragment();
            Bundle bundle = new Bundle();
            bundle.putInt("type", searchType);
            restaurantHistoryFragment.setArguments(bundle);
        }
        fragmentTransaction.replace(R.id.lin_search_switch_fragment, restaurantHistoryFragment, "HISTORY_RESTAURANT_FRAGMENT");
        fragmentTransaction.commit();
    }

    /**
     * 切换回餐厅标签且搜索框为空时显示历史
     */
    private void reloadRestaurantHistory() {
        switch (searchType){
            case 1:
                styleHotelTabs();
                break;
            case 2:
                styleRestaurantTabs();
                break;
        }

        // Reached from a tab click; onCreate has already called showRestaurantHistory, so the
        // fragment normally exists here with its arguments.
        if (restaurantHistoryFragment == null) {
            restaurantHistoryFragment = new SearchRecordFragment();
        }
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.replace(R.id.lin_search_switch_fragment, restaurantHistoryFragment, "HISTORY_RESTAURANT_FRAGMENT");
        transaction.commit();
    }

    /**
     * 显示医院搜索历史
     */
    private void showHospitalHistory() {
        styleHospitalTabs();

        if (hospitalHistoryFragment == null) {
            hospitalHistoryFragment = new HospitalHistoryFragment();
            Bundle bundle = new Bundle();
            bundle.putInt("type", searchType);
            hospitalHistoryFragment.setArguments(bundle);
        }
        // Called before the transaction commits, so on first creation it runs on a fragment that
        // is not yet attached.
        hospitalHistoryFragment.refreshHistory();// 更新历史显示
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.lin_search_switch_fragment, hospitalHistoryFragment, "HISTORY_HOSPITAL_FRAGMENT");
        fragmentTransaction.commit();
    }

    /**
     * 根据type类型显示酒店或餐厅的搜索结果
     */
    private void showRestaurantSearch() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        // Each results fragment is created once and registered as restaurantPresenter at creation,
        // so the updateKeyword call that follows reaches the fragment made for this searchType.
        switch (searchType) {
            case 1:
                styleHotelTabs();
                if (hotelSearchFragment == null) {
                    hotelSearchFragment = new HotelSearchFragment();
                    setRestaurantPresenter(hotelSearchFragment);
                }
                // Skipping the transaction while the fragment is already visible avoids replacing
                // it again on every keystroke; isVisible stays false until the fragment is added
                // and shown.
                if (!hotelSearchFragment.isVisible()) {
                    fragmentTransaction.replace(R.id.lin_search_switch_fragment, hotelSearchFragment, "SEARCH_HOTEL_FRAGMENT");
                    fragmentTransaction.commit();
                }
                break;
            case 2:
                styleRestaurantTabs();
                if (restaurantSearchFragment == null) {
                    restaurantSearchFragment = new SearchRestaurantFragment();
                    setRestaurantPresenter(restaurantSearchFragment);
                }
                if (!restaurantSearchFragment.isVisible()) {
                    fragmentTransaction.replace(R.id.lin_search_switch_fragment, restaurantSearchFragment, "SEARCH_RESTAURANT_FRAGMENT");
                    fragmentTransaction.commit();
                }
                break;
        }
    }

    /**
     * 显示医院搜索结果
     */
    private void showHospitalSearch() {
        styleHospitalTabs();
        if (hospitalSearchFragment == null) {
            hospitalSearchFragment = new HospitalSearchFragment2();
            // hospitalPresenter is assigned only here, so the hospital tab's updateKeyword relies
            // on this method running first; both the watcher and onClick call it just before.
            setHospitalPresenter(hospitalSearchFragment);
        }

        // Same guard as the restaurant results: typing further characters leaves the visible
        // fragment in place and only updates its keyword.
        if (!hospitalSearchFragment.isVisible()) {
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.replace(R.id.lin_search_switch_fragment, hospitalSearchFragment, "SEARCH_HOSPITAL_FRAGMENT");
            fragmentTransaction.commit();
        }
    }

    /**
     * styleHotelTabs and styleRestaurantTabs both highlight the first tab and dim the hospital
     * tab, differing only in hint and tab label; styleHospitalTabs does the reverse.
     */
    private void styleHotelTabs() {
        keywordInput.setHint(" 请输入酒店名");
        hospitalButton.setTextColor(getResources().getColor(com.zalmevio.weex.R.color.text_color));
        restaurantButton.setTextColor(getResources().getColor(R.color.custom_title_background));
        restaurantButton.setText("酒店");
        hospitalIndicator.setBackgroundResource(com.zalmevio.weex.R.color.white);
        restaurantIndicator.setBackgroundResource(R.color.custom_title_background);
    }

    private void styleRestaurantTabs() {
        keywordInput.setHint(" 请输入餐厅名");
        hospitalButton.setTextColor(getResources().getColor(com.zalmevio.weex.R.color.text_color));
        restaurantButton.setTextColor(getResources().getColor(R.color.custom_title_background));
        restaurantButton.setText("餐厅");
        hospitalIndicator.setBackgroundResource(com.zalmevio.weex.R.color.white);
        restaurantIndicator.setBackgroundResource(R.color.custom_title_background);
    }

    private void styleHospitalTabs() {
        // The hospital word in the hint comes from a string resource rather than a literal.
        keywordInput.setHint(" 请输入" + getString(R.string.hospital_name) + "名");
        hospitalButton.setTextColor(getResources().getColor(R.color.custom_title_background));
        restaurantButton.setTextColor(getResources().getColor(com.zalmevio.weex.R.color.text_color));
        hospitalIndicator.setBackgroundResource(R.color.custom_title_background);
        restaurantIndicator.setBackgroundResource(com.zalmevio.weex.R.color.white);
    }

    public void initViews() {
        keywordInput = (EditText) findViewById(R.id.edit_search_key);
        backButton = (ImageView) findViewById(R.id.ll_top_back);
        restaurantButton = (Button) findViewById(R.id.btn_search_canting);
        hospitalButton = (Button) findViewById(R.id.btn_search_yiyuan);
        hospitalIndicator = findViewById(R.id.yiyuan_view);
        restaurantIndicator = findViewById(R.id.canting_view);

        restaurantButton.setOnClickListener(this);
        hospitalButton.setOnClickListener(this);
        backButton.setOnClickListener(this);

        // Moves the cursor to the end of any existing text.
        keywordInput.setSelection(keywordInput.getText().length());
        // The watcher is attached last, so only text changes from here on drive fragment
        // switching; onCreate calls readType before this, so searchType is set before the first
        // callback.
        keywordInput.addTextChangedListener(keywordWatcher);
    }

    TextWatcher keywordWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Concatenation copies the current text into a String snapshot for the tabs to reuse.
            keyword = "" + s;
            if (TextUtils.isEmpty(keyword)) {
                if (restaurantMode) {
                    showRestaurantHistory();
                } else {
                    showHospitalHistory();
                }
                // Tab clicks read inputEmpty to choose between history and results.
                inputEmpty = true;
            } else {
                inputEmpty = false;
                if (restaurantMode) {
                    // The fragment is shown before updateKeyword because restaurantPresenter is
                    // assigned only inside showRestaurantSearch. For example, typing "a" with
                    // searchType 2 creates SearchRestaurantFragment, registers it, puts it in the
                    // container, and then calls updateKeyword("a", 2). Deleting back to "" shows
                    // the history again.
                    showRestaurantSearch();
                    restaurantPresenter.updateKeyword(keyword, searchType);
                } else {
                    showHospitalSearch();
                    hospitalPresenter.updateKeyword(keyword, searchType);
                }
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };

    public void setHospitalPresenter(SearchKeywordCallback presenter) {
        this.hospitalPresenter = presenter;
    }

    public void setRestaurantPresenter(SearchKeywordListener presenter) {
        this.restaurantPresenter = presenter;
    }

    public void readType() {
        searchType = getIntent().getIntExtra("type", 1);
    }

    @Override
    public String getPageName() {
        return "page_search";
    }

    @Override
    protected TitleBar initTitleBar() {
        return new TitleBar(this, 2);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_top_back:
                // Hides the soft keyboard tied to the tapped view before the screen closes.
                hideKeyboard(v);
                finish();
                break;
            case R.id.btn_search_canting:
                Analytics.onEvent(this, "btn_rese_kind");
                // A tab click only flips restaurantMode; the keyword stays. With text in the box,
                // switching tabs re-runs the same keyword on the other tab.
                restaurantMode = true;
                if (inputEmpty)
                    reloadRestaurantHistory();
                else {
                    showRestaurantSearch();
                    restaurantPresenter.updateKeyword(keyword, searchType);
                }
                break;
            case R.id.btn_search_yiyuan:
                Analytics.onEvent(this, "btn_hos_kind");
                restaurantMode = false;
                if (inputEmpty)
                    showHospitalHistory();
                else {
                    showHospitalSearch();
                    hospitalPresenter.updateKeyword(keyword, searchType);
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.search_activity);
        // readType must come before initViews and showRestaurantHistory, because the styling
        // switch and the history fragment's "type" argument both read searchType.
        readType();
        initViews();
        showRestaurantHistory();
    }
}
