/*
 * Shows, for one city, the regions split into two grids (parsed from the "notneed" and "need"
 * lists of a POST answer), and lets the user switch city from a title-bar picker. onCreate builds
 * the title bar and both adapters, then loadRegions queries the stored city. Each later query
 * comes from the picker result or from the retry on the failed view. The answer arrives through
 * the RequestListener callbacks, which forward to the handle* methods. The field regionRequest is
 * the only in-flight query; it is matched on answer and aborted on destroy.
 */
package com.zalmevio.shangyantong.home.activity;

import android.databinding.DataBindingUtil;
import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.zalmevio.datamodel.JsonHelper;
import com.zalmevio.datamodel.ResultModel;
import com.zalmevio.network.core.Request;
import com.zalmevio.network.core.RequestListener;
import com.zalmevio.network.core.Response;
import com.zalmevio.network.request.ApiRequest;
import com.zalmevio.network.response.ApiResponse;
import com.zalmevio.shangyantong.app.AppApiRequest;
import com.zalmevio.shangyantong.app.BaseActivity;
import com.zalmevio.shangyantong.common.CityManager;
import com.zalmevio.shangyantong.common.listener.OnLoadingFailedClickListener;
import com.zalmevio.shangyantong.databinding.CityRegionBinding;
import com.zalmevio.shangyantong.datamodel.CityModel;
import com.zalmevio.shangyantong.home.adapter.CityRegionAdapter;
import com.zalmevio.sytlilly.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CityRegionActivity extends BaseActivity implements RequestListener, OnLoadingFailedClickListener {
    CityRegionBinding binding;

    /**
     * Ties the picker started in setupTitleBar to the result checked in onActivityResult.
     */
    private final int cityRequestCode = 1001;

    private TextView cityTextView;
    private CityRegionAdapter notNeedAdapter, needAdapter;

    private AppApiRequest regionRequest;

    /**
     * Last id passed to loadRegions, kept so a retry repeats the same query.
     */
    private String cityId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = DataBindingUtil.setContentView(this, R.layout.activity_city_region);

        setupTitleBar();
        setupListViews();

        loadRegions(CityManager.getInstance().getCityId());
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Only a RESULT_OK answer to the title-bar picker is handled; the picked model's name goes
        // into the title bar, and its regionId is what is sent as city_id.
        if (requestCode == cityRequestCode && resultCode == Activity.RESULT_OK) {
            CityModel cityModel = intent.getParcelableExtra("model");
            cityTextView.setText(cityModel.name);
            loadRegions(cityModel.regionId);
        }
    }

    public void handleRequestStart(ApiRequest request) {
        // Do nothing
    }

    public void handleRequestProgress(ApiRequest request, int bytesWritten, int totalSize) {
        // Do nothing
    }

    public void handleRequestFinish(ApiRequest request, ApiResponse response) {
        // Compared by reference: loadRegions replaces regionRequest on every call, so an answer to
        // an earlier query that is still running no longer matches and is dropped.
        if (request == regionRequest) {
            dismissLoadingView();

            final ResultModel result = response.getResultModel();
            // Status 0 fills both grids; any other status shows the failed view, whose click
            // retries with cityId.
            if (result.status == 0) { // success
                JsonObject data = result.data.getAsJsonObject();
                List<String> notNeeds = JsonHelper.parseElement(data.get("notneed"), ArrayList.class);
                List<String> needs = JsonHelper.parseElement(data.get("need"), ArrayList.class);

                // Both grids are refilled on every answer, so an empty one clears the previous
                // city's regions.
                notNeedAdapter.setRegions(notNeeds);
                needAdapter.setRegions(needs);
            } else {
                showLoadingFailedView();
            }
            // Cleared so onDestroy does not abort a request that has already finished.
            regionRequest = null;
        }
    }

    public void handleRequestFailed(ApiRequest request, ApiResponse response) {
        if (request == regionRequest) {
            showLoadingFailedView();

            regionRequest = null;
        }
    }

    private void setupTitleBar() {
        getTitleBar().setTitle("礼膳开通区域查询");
        getLayoutInflater().inflate(R.layout.title_bar_right_item, null);
        // The city label is built in code; its bounds are set first because setCompoundDrawables
        // draws a drawable at its own bounds.
        cityTextView = new TextView(this);
        cityTextView.setText(CityManager.getInstance().getCityName());
        cityTextView.setTextColor(getResources().getColor(com.zalmevio.weex.R.color.white));
        cityTextView.setTextSize(15f);
        Drawable drawable = getResources().getDrawable(R.drawable.icon_arrow_indicator_down);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        cityTextView.setCompoundDrawables(null, null, drawable, null);
        cityTextView.setCompoundDrawablePadding(10);
        getTitleBar().addRightView("", cityTextView,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(getApplicationContext(),
                                SelectCityActivity.class);
                        startActivityForResult(intent, cityRequestCode, 1);
                    }
                });
    }

    private void setupListViews() {
        // This activity is the failed-view listener, so a tap on that view reaches
        // OnLoadingFailedClick.
        setupLoadingView(R.id.loading_view, this);

        notNeedAdapter = new CityRegionAdapter(this);
        binding.gvNotNeed.setAdapter(notNeedAdapter);

        needAdapter = new CityRegionAdapter(this);
        binding.gvNeed.setAdapter(needAdapter);
    }

    @Override
    public void OnLoadingFailedClick() {
        loadRegions(cityId);
    }

    /**
     * The four RequestListener callbacks only cast to the Api request and response types and
     * forward to the handle* methods above.
     */
    @Override
    public void onRequestProgress(Request request, int bytesWritten, int totalSize) {
        handleRequestProgress((ApiRequest) request, bytesWritten, totalSize);
    }

    @Override
    public void onRequestStart(Request request) {
        handleRequestStart((ApiRequest) request);
    }

    @Override
    public void onRequestFinish(Request request, Response response) {
        handleRequestFinish((ApiRequest) request, (ApiResponse) response);
    }

    @Override
    public void onRequestFailed(Request request, Response response) {
        handleRequestFailed((ApiRequest) request, (ApiResponse) response);
    }

    public void loadRegions(String cityId) {
        // Stored before the request starts, so a failure of this query can be retried with the
        // same id.
        this.cityId = cityId;

        showLoadingView();

        final Map<String, String> params = new HashMap<>();
        params.put("city_id", cityId);

        // A new request object each call; the earlier one is not aborted here, and only the
        // reference check in handleRequestFinish ignores its answer.
        regionRequest = new AppApiRequest("/europe/tool/getCityOpenArea", "POST");
        regionRequest.setParams(params);

        getApiService().exec(regionRequest, this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // A query still running when the screen closes is aborted, so its callbacks do not reach
        // this destroyed activity.
        if (regionRequest != null) {
            getApiService().abort(regionRequest, this, false);
            regionRequest = null;
        }
    }
}
