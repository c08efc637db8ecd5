/*
 * Shows a screen where the user picks a city and hands the choice back to the caller as an
 * activity result. onCreate reads the request type from the intent, starts locating, and posts a
 * region-list request to "/tool/getRegion". The device's city arrives either directly from
 * LocationHelper or through a broadcast receiver. updateLocationText matches that city's name
 * against the loaded list to decide whether the locate row can be tapped. A tapped list item or a
 * matched locate row is put into the result intent both as an extra and as JSON, the screen
 * finishes, and the city is recorded in a local store of recent cities.
 */
package com.zalmevio.shangyantong.home.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.alibaba.fastjson.JSON;
import com.baidu.location.BDLocation;
import com.zalmevio.network.core.Request;
import com.zalmevio.network.core.RequestListener;
import com.zalmevio.network.core.Response;
import com.zalmevio.network.request.ApiRequest;
import com.zalmevio.network.response.ApiResponse;
import com.zalmevio.datamodel.JsonHelper;
import com.zalmevio.datamodel.ResultModel;
import com.zalmevio.shangyantong.app.AppApiRequest;
import com.zalmevio.shangyantong.app.BaseActivity;
import com.zalmevio.shangyantong.common.LocationHelper;
import com.zalmevio.shangyantong.common.listener.OnLoadingFailedClickListener;
import com.zalmevio.shangyantong.datamodel.CityListModel;
import com.zalmevio.shangyantong.datamodel.CityModel;
import com.zalmevio.shangyantong.home.adapter.CityListAdapter;
import com.zalmevio.shangyantong.utils.LocalStoreManage;
import com.zalmevio.shangyantong.utils.PermissionUtils;
import com.zalmevio.shangyantong.widget.ListIndexBar;
import com.zalmevio.shangyantong.widget.PinnedSectionListView;
import com.zalmevio.shangyantong.widget.QCLoadingView;
import com.zalmevio.sytlilly.R;
import com.zalmevio.widget.util.DensityUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SelectCityActivity extends BaseActivity implements View.OnClickListener, RequestListener {

    @InjectView(R.id.select_city_loading_view)
    QCLoadingView loadingView;

    @InjectView(R.id.select_city_locate_layout)
    LinearLayout locateLayout;

    @InjectView(R.id.select_city_city_text)
    TextView cityText;

    @InjectView(R.id.select_city_progress_bar)
    ProgressBar progressBar;

    @InjectView(R.id.city_list)
    PinnedSectionListView cityListView;

    @InjectView(R.id.index_bar)
    public ListIndexBar indexBar;

    /**
     * Default type sent as the "type" parameter of the region request; onCreate may replace it
     * from the intent.
     */
    public String requestType = "HOME";

    /**
     * Stays empty until a location is known; while it is empty, updateLocationText only hides the
     * progress bar.
     */
    private String locatedCity = "";

    /**
     * Set only when the located city matches a list entry, and read by a tap on the locate row.
     */
    private String cityRegionId;

    /**
     * locateState decides what a tap on the locate row does. STATE_LOCATED returns the city and
     * STATE_LOCATE_FAILED restarts locating. The other two states ignore the tap.
     */
    private static int STATE_LOCATING = 0;
    private static int STATE_LOCATED = 1;
    private static int STATE_UNAVAILABLE = 2;
    private static int STATE_LOCATE_FAILED = 3;

    private int locateState = STATE_LOCATING;

    public List<CityModel> cityList;

    /**
     * Loaded once in initViews, newest first, and passed to the adapter; saves made by
     * cacheRecentCity while the screen is open do not refresh it.
     */
    private  List<CityModel> recentCities;

    private CityListAdapter cityAdapter;

    public CityClickListener cityClickListener;

    /**
     * When true, neither the back key nor the title bar can close the screen, so only picking a
     * city ends it.
     */
    public boolean finishDisabled = false;

    private LocalStoreManage<CityModel> cityStore = null;

    /**
     * Runs on each location-changed broadcast and checks LocationHelper's status before reading a
     * location; any other status shows the failure text.
     */
    private BroadcastReceiver locationReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (LocationHelper.getInstance().getLocateStatus() == 2) {
                Bundle extras = intent.getBundleExtra("bundle");
                BDLocation bdLocation = extras.getParcelable("baidu");
                // Every occurrence of the escaped character is removed, and updateLocationText
                // compares the result with model.name.
                locatedCity = bdLocation.getCity().replace("\u5e02", "");
                updateLocationText();

            } else {
                showLocateFailed();
            }
        }
    };

    @Override
    public String getPageName() {
        return "\u57ce\u5e02\u5217\u8868";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_selectcity);
        // Must follow setContentView so the injected views exist, and must precede setupTitleBar
        // and initViews, which use them.
        ButterKnife.inject(this);
        getTitleBar().setTitle("\u9009\u62e9\u57ce\u5e02");
        registerLocationReceiver();
        Intent intent = getIntent();
        String disableFinish = intent.getStringExtra("DISABLE_FINISH");
        String data = intent.getStringExtra("data");
        // The type comes from the "type" key of the "data" JSON when that extra is present.
        // Otherwise it comes from the "type" string extra, then from the intent URI's "type" query
        // parameter. If all of these are empty, "HOME" is kept.
        if (!TextUtils.isEmpty(data)) {
            Map params = JsonHelper.parse(data, Map.class);
            requestType = String.valueOf(params.get("type"));
        } else {
            Uri intentUri = intent.getData();
            String typeExtra = intent.getStringExtra("type");
            if(TextUtils.isEmpty(typeExtra)
                && intentUri != null)
                typeExtra = intentUri.getQueryParameter("type");
            if(!TextUtils.isEmpty(typeExtra))
                requestType = typeExtra;
        }
        // Must be set before setupTitleBar, which reads it to choose the left button.
        finishDisabled = "DISABLE_FINISH".equals(disableFinish);
        setupTitleBar();
        initViews();
        // Locating and the list request both run at once and may finish in either order.
        // updateLocationText is called after each of them, so a match is found either way.
        startLocating();
        requestCityList();
    }

    @Override
    public void onBackPressed() {
        // The parent onBackPressed is never called, so when finishing is disabled the back key
        // does nothing.
        if(!finishDisabled)
            finish(4);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes the receiver registered in onCreate and aborts the region request if one is
        // still pending.
        unregisterReceiver(locationReceiver);
        if (pendingRequest != null) {
            getApiService().abort(pendingRequest, this, true);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Asks for a fresh location on every resume; a resulting change is handled by
        // locationReceiver.
        LocationHelper.getInstance().startLocating();
    }

    private void setupTitleBar() {
        if(finishDisabled)
            getTitleBar().setLeftButton(-1, null);
        else
            getTitleBar().setLeftButton(R.drawable.close, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish(4);
                }
            });
    }

    public void initViews() {
        locateLayout.setOnClickListener(this);
        cityListView.setShadowVisible(false);
        cityClickListener = new CityClickListener();
        cityListView.setOnItemClickListener(cityClickListener);
        // The text size is converted from 10 dip to pixels, while the item height of 130 is passed
        // unconverted.
        indexBar.setIndexBarTextSize(DensityUtil.dipToPx(this, 10.0F));
        indexBar.setIndexBarItemHeight(130);
        // The section indexer is attached later, in handleRequestFinish, once the adapter exists.
        indexBar.setListView(cityListView);
        cityStore = new LocalStoreManage<CityModel>(LocalStoreManage.Title.COMMON_CITY_RECODE);
        recentCities = cityStore.getAllSorted(CityModel.class, "desc");
        loadingView.setOnLoadingFailedClickListener(new OnLoadingFailedClickListener() {
            @Override
            public void OnLoadingFailedClick() {
                requestCityList();
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.select_city_locate_layout:
                if (locateState == STATE_LOCATED) {
                    CityModel firstModel = new CityModel();
                    // In STATE_LOCATED both values were set together by updateLocationText. If
                    // either is null, an empty CityModel is returned and nothing is cached.
                    if(cityRegionId != null && locatedCity != null) {
                        firstModel.regionId = cityRegionId;
                        firstModel.name = locatedCity;
                        cacheRecentCity(firstModel);
                    }
                    Intent returnIntent = new Intent();
                    returnIntent.putExtra("model", firstModel);
                    returnIntent.putExtra("data", JSON.toJSONString(firstModel));
                    setResult(Activity.RESULT_OK, returnIntent);
                    finish(4);
                } else if (locateState == STATE_LOCATE_FAILED) {
                    startLocating();
                }
                break;
        }
    }

    // keeps at most six recent cities, dropping the oldest entry
    public void cacheRecentCity(CityModel model) {
        // For example, if a save brings the store to seven entries, one removal returns it to six;
        // each call removes at most one entry.
        cityStore.save(model.regionId, model);
        List<CityModel> list = cityStore.getAll(CityModel.class);
        if(list != null && list.size() > 6)
            cityStore.remove(list.get(0).regionId);
    }

    @Override
    public void onRequestStart(Request request) {
        handleRequestStart((ApiRequest) request);
    }

    @Override
    public void onRequestFailed(Request request, Response response) {
        handleRequestFailed((ApiRequest) request, (ApiResponse) response);
    }

    private AppApiRequest pendingRequest;

    private void requestCityList() {
        loadingView.showLoadingView();
        // Replaces any earlier pending request. The finish and failure handlers act only when
        // their request is this one.
        pendingRequest = new AppApiRequest("/tool/getRegion", "POST", 5);
        Map<String, String> paraMap = new HashMap<String, String>();
        paraMap.put("type", this.requestType);
        pendingRequest.setParams(paraMap);
        getApiService().exec(pendingRequest, this);
    }

    public void handleRequestStart(ApiRequest request) {

    }

    public void handleRequestProgress(ApiRequest request, int loaded, int total) {

    }

    public void handleRequestFinish(ApiRequest request, ApiResponse response) {
        // Replies to a request that is no longer pending are ignored, but pendingRequest is still
        // cleared below.
        if (request == pendingRequest) {
            loadingView.dismiss();
            ResultModel model = response.getResultModel();
            // Status 0 is treated as success. If the data does not parse into a CityListModel, the
            // default view is shown instead of a list.
            if (model.status == 0) {
                CityListModel citylist = JsonHelper.parseElement(response.getResultModel().data, CityListModel.class);
                if (citylist != null) {
                    cityList = citylist.list;
                    cityAdapter = new CityListAdapter(this, citylist, recentCities);
                    cityListView.setAdapter(cityAdapter);
                    indexBar.setSectionIndexer(cityAdapter);
                } else {
                    loadingView.showDefaultView();
                }
                // Lets a location that arrived before the list loaded be matched now that cityList
                // is filled.
                updateLocationText();
            } else {
                showToast(model.message);
            }
        }
        pendingRequest = null;
    }

    @Override
    public void onRequestFinish(Request request, Response response) {
        handleRequestFinish((ApiRequest) request, (ApiResponse) response);
    }

    public void handleRequestFailed(ApiRequest request, ApiResponse response) {
        if (request == pendingRequest) {
            // With no cities on screen, the full-screen failure view is shown, and tapping it
            // calls requestCityList again. With a list already shown, only a toast appears.
            if (cityAdapter == null || cityAdapter.getCount() == 0)
                loadingView.showLoadingFailure();
            else
                showToast("\u7f51\u7edc\u5f02\u5e38,\u8bf7\u7a0d\u540e\u91cd\u8bd5");
            pendingRequest = null;
        }
    }

    @Override
    public void onRequestProgress(Request request, int loaded, int total) {
        handleRequestProgress((ApiRequest) request, loaded, total);
    }

    AlertDialog.Builder permissionDialog;

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        startLocating();
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        switch (requestCode) {
            // Code 2 is the request code passed in startLocating, so only a denied location
            // request reaches this case.
            case 2:
                // When PermissionUtils says a rationale should be shown, nothing happens;
                // otherwise a dialog offers to open settings.
                if (PermissionUtils.shouldShowRationale(this, perms)) {

                } else {
                    // The builder is created on the first denial and reused for later ones.
                    if (permissionDialog == null) {
                        permissionDialog = new AlertDialog.Builder(
                                new ContextThemeWrapper(SelectCityActivity.this, android.R.style.Theme_Holo_Light));
                        permissionDialog.setTitle("\u6743\u9650\u8bbe\u7f6e");
                        permissionDialog.setMessage("\u6b64\u529f\u80fd\u9700\u8981\u300c\u5b9a\u4f4d\u6743\u9650\u300d\uff0c\u662f\u5426\u6253\u5f00\u8bbe\u7f6e\uff1f");
                        permissionDialog.setPositiveButton("\u662f", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                Intent appIntent = new Intent();
                                // Opens the system app-details settings page for this package,
                                // named by getPackageName().
                                appIntent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                                appIntent.setData(Uri.fromParts("package", getPackageName(), null));
                                startActivity(appIntent);
                            }
                        });
                        permissionDialog.setNegativeButton("\u5426", null);
                    }
                    permissionDialog.show();
                }
                break;
        }
    }

    public void startLocating() {
        // Resets the row to its "locating" look before checking for a location already known.
        locateState = STATE_LOCATING;
        progressBar.setVisibility(View.VISIBLE);
        ColorDrawable colorDrawable = new ColorDrawable(0xffffff);
        cityText.setBackgroundDrawable(colorDrawable);
        cityText.setTextColor(getResources().getColor(com.zalmevio.weex.R.color.text_color));
        cityText.setTextSize(16);
        cityText.setText("\u5b9a\u4f4d\u4e2d...");

        // A location LocationHelper already holds is shown at once instead of waiting for a
        // broadcast.
        if (LocationHelper.getInstance().getLocateStatus() == 2) {
            locatedCity = LocationHelper.getInstance().getLocation().getCity().replace("\u5e02", "");
            updateLocationText();
        }

        // Permission is requested only when missing. A grant calls startLocating again through
        // onPermissionsGranted, and a denial arrives in onPermissionsDenied with code 2.
        if(!PermissionUtils.hasPermissions(this, new String[]{"android.permission.ACCESS_FINE_LOCATION"}))
            PermissionUtils.requestPermissions(SelectCityActivity.this, 2,
                    new String[]{"android.permission.ACCESS_FINE_LOCATION"});
    }

    public void updateLocationText() {
        progressBar.setVisibility(View.GONE);

        // With an empty locatedCity, only the progress bar is hidden and locateState is left
        // unchanged.
        if (!TextUtils.isEmpty(locatedCity)) {
            cityText.setBackgroundResource(R.drawable.choose_city_text_background);
            cityText.setTextColor(0x333333);
            cityText.setTextSize(14);
            // The row first shows the "unavailable" label and state; a match below changes both to
            // located.
            cityText.setText(locatedCity + "(\u57ce\u5e02\u672a\u5f00\u653e)");
            cityText.setTextColor(getResources().getColor(R.color.hint_color));
            progressBar.setVisibility(View.GONE);
            locateState = STATE_UNAVAILABLE;

            // Without a list, the row stays unavailable until handleRequestFinish calls this
            // method again.
            if (cityList == null)
                return;

            // Linear scan where the first exact name match wins. If the third entry's name equals
            // locatedCity, the row shows the plain name, takes that entry's regionId, and becomes
            // STATE_LOCATED.
            for (int i = 0 ; i < cityList.size(); i ++) {
                CityModel model = cityList.get(i);
                if (locatedCity.equals(model.name)) {
                    cityText.setTextColor(getResources().getColor(R.color.service_text));
                    cityText.setText(locatedCity);
                    cityRegionId = model.regionId;
                    locateState = STATE_LOCATED;
                    return;
                }
            }
        }
    }

    public void showLocateFailed() {
        ColorDrawable colorDrawable = new ColorDrawable(0xffffff);
        cityText.setBackgroundDrawable(colorDrawable);
        cityText.setTextSize(16);
        cityText.setText("\u5b9a\u4f4d\u5931\u8d25,\u8bf7\u70b9\u51fb\u91cd\u8bd5");
        // Colors the text from index 8 to its end, then puts the spanned copy back into the view.
        Spannable span = new SpannableString(cityText.getText());
        span.setSpan(new ForegroundColorSpan(Color.parseColor("#ff5000")), 8, cityText.getText().toString().length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        cityText.setText(span);
        // A later tap on the row calls startLocating again, as onClick checks this state.
        locateState = STATE_LOCATE_FAILED;
        progressBar.setVisibility(View.GONE);
    }

    public class CityClickListener implements AdapterView.OnItemClickListener {

        private CityClickListener() {
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Rows whose item is not a CityModel are ignored, so they neither return a result nor
            // finish the screen.
            if (parent.getAdapter().getItem(position) instanceof CityModel) {
                hideKeyboard(view);
                CityModel model = (CityModel) parent.getAdapter().getItem(position);
                Intent returnIntent = new Intent();
                returnIntent.putExtra("model", model);
                returnIntent.putExtra("data", JSON.toJSONString(model));
                setResult(Activity.RESULT_OK, returnIntent);
                finish(4);
                // The recent-city entry is written after the result is set and finish is
                // requested.
                cacheRecentCity(model);
            }
        }
    }

    private void registerLocationReceiver() {
        IntentFilter locateChangedFilter = new IntentFilter();
        // The receiver gets only this action, and onDestroy unregisters it.
        locateChangedFilter.addAction("com.zalmevio.action.ACTION_LOCATION_CHANGED");
        registerReceiver(locationReceiver, locateChangedFilter);
    }
}
