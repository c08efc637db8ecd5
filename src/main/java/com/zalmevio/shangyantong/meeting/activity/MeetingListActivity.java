/*
 * Shows a paged list of meeting restaurants for the current city. onCreate shows a full-screen
 * loading view and requests page 0. Each successful non-empty page is appended to meetingList and
 * advances pageIndex. The adapter's loading and retry footers and the loading view's failure tap
 * all call loadPage(pageIndex), which fetches the next page or repeats the failed one. An empty or
 * failed first page switches the loading view to its default or failure state, while the same on
 * later pages ends paging with STATE_END.
 */
package com.zalmevio.shangyantong.meeting.activity;

import android.os.Bundle;
import android.widget.ListView;

import com.zalmevio.network.core.Request;
import com.zalmevio.network.core.RequestListener;
import com.zalmevio.network.core.Response;
import com.zalmevio.network.request.ApiRequest;
import com.zalmevio.network.response.ApiResponse;
import com.zalmevio.datamodel.JsonHelper;
import com.zalmevio.datamodel.ResultModel;
import com.zalmevio.shangyantong.adapter.LoadingFooterAdapter;
import com.zalmevio.shangyantong.app.AppApiRequest;
import com.zalmevio.shangyantong.app.BaseActivity;
import com.zalmevio.shangyantong.common.CityManager;
import com.zalmevio.shangyantong.common.listener.OnLoadingFailedClickListener;
import com.zalmevio.shangyantong.datamodel.MeetingListModel;
import com.zalmevio.shangyantong.datamodel.MeetingModel;
import com.zalmevio.shangyantong.meeting.adapter.MeetingListAdapter;
import com.zalmevio.shangyantong.widget.QCLoadingView;
import com.zalmevio.sytlilly.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MeetingListActivity extends BaseActivity implements RequestListener {

    private ListView listView;
    private List<MeetingModel> meetingList = new ArrayList<MeetingModel>();
    private MeetingListAdapter adapter;
    /**
     * Page to request next: starts at 0 and rises by one only after a non-empty page, so a retry
     * after an error asks for the same page again. After pages 0 and 1 load it is 2.
     */
    private int pageIndex = 0;
    private QCLoadingView loadingView;

    private void initViews() {
        listView = (ListView) findViewById(R.id.list);
        loadingView = (QCLoadingView) findViewById(R.id.loading);
        loadingView.showLoadingView();
        loadingView.setOnLoadingFailedClickListener(new OnLoadingFailedClickListener() {

            @Override
            public void OnLoadingFailedClick() {
                loadPage(pageIndex);
            }
        });
        adapter = new MeetingListAdapter(this, meetingList);
        // Fires when the adapter shows its loading footer, which is how reaching the bottom of the
        // list requests the next page.
        adapter.setLoadingShownListener(new LoadingFooterAdapter.OnLoadingShownListener() {
            @Override
            public void onLoadingShown() {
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

    public void loadPage(int pageIndex) {
        this.pageIndex = pageIndex;
        Map<String, String> jsonData = new HashMap<String, String>();
        AppApiRequest apiRequest = new AppApiRequest("/search/meetingRestaurantList", "POST");
        jsonData.put("city", CityManager.getInstance().getCityName());
        // The page number is sent as a decimal string under "p", together with the city name read
        // from CityManager at call time.
        jsonData.put("p", pageIndex+"");
        apiRequest.setParams(jsonData);
        getApiService().exec(apiRequest, this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_meeting_list);
        getTitleBar().setTitle("会务餐厅列表");
        initViews();
        loadPage(0);
    }

    @Override
    public void onRequestStart(Request r) {
        onRequestStarted((ApiRequest) r);
    }

    @Override
    public void onRequestProgress(Request r, int current, int total) {
        onRequestProgressed((ApiRequest) r, current, total);
    }

    @Override
    public void onRequestFinish(Request r, Response res) {
        handleMeetingListResponse((ApiRequest) r, (ApiResponse) res);
    }

    @Override
    public void onRequestFailed(Request r, Response res) {
        handleRequestFailed((ApiRequest) r, (ApiResponse) res);
    }

    public void onRequestStarted(ApiRequest r) {
    }

    public void onRequestProgressed(ApiRequest r, int current, int total) {
    }

    public void handleMeetingListResponse(ApiRequest r, ApiResponse res) {
        ResultModel resultModel = res.getResultModel();
        if (resultModel.status == 0) {
            // On status 0 the loading view is dismissed before parsing, even if the page turns out
            // empty.
            loadingView.dismiss();
            MeetingListModel meetingListModel = JsonHelper.parse(resultModel.data, MeetingListModel.class);
            // Empty result: on the first page the default view appears, and on later pages the
            // footer switches to STATE_END. The early return keeps pageIndex unchanged.
            if (meetingListModel.list == null || meetingListModel.list.size() == 0) {
                if(pageIndex==0){
                    loadingView.showDefaultView();
                }else{
                    adapter.setState(LoadingFooterAdapter.STATE_END);
                    adapter.notifyDataSetChanged();
                }
                return;
            }
            // Appends to the accumulated list and passes the server's total along. Advancing
            // pageIndex makes the next footer trigger ask for the following page.
            meetingList.addAll(meetingListModel.list);
            adapter.updateMeetings(meetingList, meetingListModel.total);
            pageIndex++;
        } else {
            // A non-zero status on the first page shows the failure view, whose tap retries page
            // 0; on later pages paging stops at STATE_END.
            if (pageIndex == 0) {
                loadingView.showLoadingFailure();
            }else{
                adapter.setState(LoadingFooterAdapter.STATE_END);
            }
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * A failed request follows the same split as a non-zero status: failure view on the first
     * page, STATE_END afterwards.
     */
    public void handleRequestFailed(ApiRequest r, ApiResponse res) {
        if (pageIndex == 0) {
            loadingView.showLoadingFailure();
        }else{
            adapter.setState(LoadingFooterAdapter.STATE_END);
            adapter.notifyDataSetChanged();
        }
    }
}
