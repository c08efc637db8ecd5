/*
 * Shows a paged list of reviews for one restaurant. It loads page 0 on open and fetches further
 * pages when the adapter's loading footer is shown or retried. loadPage records the requested page
 * in pageIndex, and the response handlers read that field to tell a first-page result from a later
 * one. The loading view covers first-page outcomes (loading, empty, failure), while the footer
 * state covers later pages. The scores list is shared with the adapter and grows as pages arrive.
 */
package com.zalmevio.shangyantong.restaurant.activity;

import android.os.Bundle;
import android.widget.ListView;

import com.zalmevio.datamodel.JsonHelper;
import com.zalmevio.datamodel.ResultModel;
import com.zalmevio.network.core.Request;
import com.zalmevio.network.core.RequestListener;
import com.zalmevio.network.core.Response;
import com.zalmevio.network.request.ApiRequest;
import com.zalmevio.network.response.ApiResponse;
import com.zalmevio.shangyantong.adapter.LoadingFooterAdapter;
import com.zalmevio.shangyantong.app.AppApiRequest;
import com.zalmevio.shangyantong.app.BaseActivity;
import com.zalmevio.shangyantong.datamodel.RestaurantScoreListModel;
import com.zalmevio.shangyantong.datamodel.RestaurantScoreModel;
import com.zalmevio.shangyantong.restaurant.adapter.RestaurantScoreAdapter;
import com.zalmevio.shangyantong.widget.QCLoadingView;
import com.zalmevio.sytlilly.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 餐厅点评列表
 */
public class RestaurantScoreActivity extends BaseActivity implements RequestListener {
    private ListView listView;
    private RestaurantScoreAdapter adapter;
    private List<RestaurantScoreModel> scores = new ArrayList<RestaurantScoreModel>();
    private QCLoadingView loadingView;
    /**
     * The next page to request. It advances only after a non-empty page arrives, so footer retries
     * re-request the same page after a failure.
     */
    private int pageIndex = 0;
    private String restaurantId;

    private void initViews() {
        listView = (ListView) findViewById(R.id.list);
        loadingView = (QCLoadingView) findViewById(R.id.loading);
        loadingView.showLoadingView();
        // The adapter receives the same scores list this activity clears and appends to.
        adapter = new RestaurantScoreAdapter(this, scores, 0);
        adapter.setLoadingShownListener(new LoadingFooterAdapter.OnLoadingShownListener() {
            @Override
            public void onLoadingShown() {
                // Uses pageIndex rather than a fixed number, so scrolling to the footer asks for
                // the page after the last one received.
                loadPage(pageIndex);
            }
        });
        adapter.setRetryListener(new LoadingFooterAdapter.OnRetryListener() {
            @Override
            public void onRetry() {
                loadPage(pageIndex);
            }
        });
        listView.setAdapter(adapter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_restaurant_score);
        getTitleBar().setTitle("餐厅点评");
        restaurantId = getIntent().getStringExtra("id");
        initViews();
        loadPage(0);
    }

    public void loadPage(int index) {
        // Set before sending, because the handlers below decide between first-page and later-page
        // handling from this field.
        pageIndex = index;
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("rid", restaurantId);
        params.put("p", String.valueOf(index));
        AppApiRequest request = new AppApiRequest("/Waimai/assessmentList", "POST");
        request.setParams(params);
        getApiService().send(request, this);
    }

    @Override
    public String getPageName() {
        return "page_reservation_dtl";
    }

    @Override
    public void onRequestStart(Request request) {
        handleRequestStart((ApiRequest) request);
    }

    @Override
    public void onRequestProgress(Request request, int downloadSize, int totalSize) {
        handleRequestProgress((ApiRequest) request, downloadSize, totalSize);
    }

    @Override
    public void onRequestFailed(Request request, Response response) {
        handleRequestFailure((ApiRequest) request, (ApiResponse) response);
    }

    @Override
    public void onRequestFinish(Request request, Response response) {
        handleRequestFinish((ApiRequest) request, (ApiResponse) response);
    }

    public void handleRequestStart(ApiRequest request) {

    }

    public void handleRequestProgress(ApiRequest request, int downloadSize, int totalSize) {

    }

    public void handleRequestFinish(ApiRequest request, ApiResponse response) {
        ResultModel resultModel = response.getResultModel();
        if (resultModel.status == 0) {
            // Status 0 counts as success, and the full-screen loading view is dismissed before the
            // data is examined.
            loadingView.dismiss();
            RestaurantScoreListModel listModel = JsonHelper.parseElement(resultModel.data, RestaurantScoreListModel.class);
            // A page-0 result replaces the list instead of appending to it.
            if (pageIndex == 0) {
                scores.clear();
            }

            // An empty first page shows the default view. An empty later page appends nothing and
            // leaves pageIndex unchanged.
            if (listModel.list == null || listModel.list.size() == 0) {
                if (pageIndex == 0) {
                    loadingView.showDefaultView();
                }
            } else {
                // For example, page 0 returning ten reviews sets pageIndex to 1, so the next
                // footer load sends p=1.
                pageIndex++;
                scores.addAll(listModel.list);
                // The server's total is handed to the adapter along with the grown list.
                adapter.setScores(scores, listModel.total);
            }
        } else {
            // A non-zero status on the first page shows the failure view; on later pages the
            // footer is set to STATE_END instead.
            if (pageIndex == 0) {
                loadingView.showLoadingFailure();
            } else {
                adapter.setState(LoadingFooterAdapter.STATE_END);
            }
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Network failures follow the same first-page versus later-page split as a non-zero status.
     * Only the footer branch needs notifyDataSetChanged, since it changes adapter state.
     */
    public void handleRequestFailure(ApiRequest request, ApiResponse response) {
        if (pageIndex == 0) {
            loadingView.showLoadingFailure();
        } else {
            adapter.setState(LoadingFooterAdapter.STATE_END);
            adapter.notifyDataSetChanged();
        }
    }

}
