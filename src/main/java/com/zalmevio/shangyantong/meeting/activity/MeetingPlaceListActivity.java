/*
 * Shows the meeting places for the id passed in the launching intent under "id". onCreate sets up
 * the loading view and then posts that id as "rid" to /search/meetingPlaceList. The network layer
 * reports back through the RequestListener callbacks, which cast the request and response and
 * forward them to the handle methods. A response with status 0 fills the list, with an optional
 * suggestion header. A non-zero status or a failed request switches the loading view to its
 * failure state, and tapping that state sends the same request again.
 */
package com.zalmevio.shangyantong.meeting.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.zalmevio.network.core.RequestListener;
import com.zalmevio.network.core.Request;
import com.zalmevio.network.core.Response;
import com.zalmevio.network.request.ApiRequest;
import com.zalmevio.network.response.ApiResponse;
import com.zalmevio.datamodel.JsonHelper;
import com.zalmevio.datamodel.ResultModel;
import com.zalmevio.shangyantong.app.AppApiRequest;
import com.zalmevio.shangyantong.app.BaseActivity;
import com.zalmevio.shangyantong.common.listener.OnLoadingFailedClickListener;
import com.zalmevio.shangyantong.datamodel.MeetingPlaceListModel;
import com.zalmevio.shangyantong.meeting.adapter.MeetingPlaceListAdapter;
import com.zalmevio.shangyantong.widget.QCLoadingView;
import com.zalmevio.sytlilly.R;

import java.util.HashMap;

public class MeetingPlaceListActivity extends BaseActivity implements RequestListener{
    /**
     * Raw value of the "id" extra; it is sent unchanged as the "rid" parameter on every request,
     * including retries.
     */
    private String placeId;
    private QCLoadingView loadingView;
    private ListView listView;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_meeting_place_list);
        // Fixed title text for the title bar.
        getTitleBar().setTitle("会务场所");
        placeId = getIntent().getStringExtra("id");
        initViews();
        // initViews must run first, because the request callbacks use loadingView and listView.
        requestMeetingPlaceList();
    }

    private void initViews() {
        loadingView = (QCLoadingView) findViewById(R.id.loading);
        // The loading view covers the screen from the start and stays until the first response
        // arrives.
        loadingView.showLoadingView();
        loadingView.setOnLoadingFailedClickListener(new OnLoadingFailedClickListener() {
            @Override
            public void OnLoadingFailedClick() {
                // Retry after a failure sends the same "rid" request again.
                requestMeetingPlaceList();
            }
        });
        listView = (ListView) findViewById(R.id.listview);
    }

    private void requestMeetingPlaceList() {
        AppApiRequest request = new AppApiRequest("/search/meetingPlaceList", "POST");
        HashMap<String ,String> map = new HashMap<String ,String>();
        map.put("rid",placeId);
        request.setParams(map);
        // The callbacks below receive the result, with this activity as the listener.
        getApiService().exec(request,this);
    }

    @Override
    public void onRequestStart(Request request) {
        handleRequestStart((ApiRequest) request);
    }

    @Override
    public void onRequestProgress(Request request, int loaded, int total) {
        handleRequestProgress((ApiRequest) request, loaded, total);
    }

    /**
     * Both response callbacks cast to the Api types, so they assume the service only delivers
     * ApiRequest and ApiResponse objects here.
     */
    @Override
    public void onRequestFinish(Request request, Response response) {
        handleRequestFinish((ApiRequest) request, (ApiResponse) response);
    }

    @Override
    public void onRequestFailed(Request request, Response response) {
        handleRequestFailed((ApiRequest) request, (ApiResponse) response);
    }

    public void handleRequestStart(ApiRequest request) {

    }

    public void handleRequestProgress(ApiRequest request, int loaded, int total) {

    }

    public void handleRequestFinish(ApiRequest request, ApiResponse response) {
        ResultModel resultModel = response.getResult();
        // Status 0 counts as success; any other status takes the same failure path as a failed
        // request.
        if(resultModel.status == 0){
            loadingView.dismiss();
            //解析
            MeetingPlaceListModel model = JsonHelper.parseElement(resultModel.data,MeetingPlaceListModel.class);
            // The suggestion becomes a non-scrolling-away header row only when it has text; a null
            // or empty suggestion adds no header.
            if(!TextUtils.isEmpty(model.suggestion)){
                View v = LayoutInflater.from(this).inflate(R.layout.item_meeting_place_suggestion, null);
                TextView txt = (TextView) v.findViewById(R.id.meeting_place_suggestion_txt);
                txt.setText(model.suggestion);
                // The header is added before setAdapter, the order ListView requires on older
                // platform versions.
                listView.addHeaderView(v);
            }
            MeetingPlaceListAdapter adapter = new MeetingPlaceListAdapter(this,model);
            listView.setAdapter(adapter);
        }else {
            loadingView.showLoadingFailure();
        }
    }

    public void handleRequestFailed(ApiRequest request, ApiResponse response) {
        loadingView.showLoadingFailure();
    }

}
