/*
 * Shows a paged list of approved orders, fetched by POST for the user id passed in the intent, in
 * a pull-to-refresh list with a footer adapter. pageIndex is shared state: a pull resets it to 0
 * and loads, the footer's loading callback loads the current page, and a successful non-empty page
 * advances it. Only the request held in the request field is handled, and responses or errors for
 * any other request are ignored. The field is cleared when its reply arrives, so onDestroy aborts
 * only a pending request. Results are appended to items, which is cleared whenever a page-0 reply
 * arrives.
 */
package com.zalmevio.shangyantong.approve.jnj.activity;

import android.os.Bundle;
import android.widget.ListView;

import butterknife.ButterKnife;
import butterknife.InjectView;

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
import com.zalmevio.shangyantong.approve.jnj.adapter.JNJApproveAdapter;
import com.zalmevio.shangyantong.approve.jnj.model.JNJApproveListModel;
import com.zalmevio.shangyantong.common.model.ListFullLoadingModel;
import com.zalmevio.sytlilly.R;
import com.zalmevio.widget.pulltorefresh.PullToRefreshBase;
import com.zalmevio.widget.pulltorefresh.PullToRefreshListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class JNJApproveOrderListActivity extends BaseActivity implements RequestListener {

    @InjectView(R.id.approve_order_list_view)
    PullToRefreshListView orderListView;
    //用户ID
    String userId;
    //请求参数 p
    private int pageIndex = 0;
    //已审批订单数据模型
    JNJApproveListModel approveListModel;
    //数据源
    List<Object> items = new ArrayList<Object>();
    //已审批订单列表请求
    AppApiRequest request;
    JNJApproveAdapter adapter;

    private void setTitle(){
        getTitleBar().setTitle("已审批订单");
    }

    private void initViews(){
        adapter = new JNJApproveAdapter(this,2);
        orderListView.setAdapter(adapter);
        orderListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> pullToRefreshBase) {
                pageIndex = 0;
                loadData();
            }
        });
        adapter.setRetryListener(new LoadingFooterAdapter.OnRetryListener() {
            @Override
            public void onRetry() {
                // A failed first page is retried through setRefreshing, so the pull indicator
                // shows and the refresh listener resets and reloads; later pages reload directly
                // at the current pageIndex.
                if (pageIndex == 0) {
                    orderListView.setRefreshing();
                } else {
                    loadData();
                }
            }
        });
        adapter.setLoadingShownListener(new LoadingFooterAdapter.OnLoadingShownListener() {
            @Override
            public void onLoadingShown() {
                // Fires when the footer's loading row becomes visible and requests the page at the
                // current pageIndex.
                loadData();
            }
        });
        // Starts the first load through the pull-to-refresh path, which sets pageIndex to 0 and
        // calls loadData.
        orderListView.setRefreshing();
    }

    /**
     * 加载已审批订单数据
     */
    public void loadData(){
        // Each call replaces request, so a reply to an earlier call no longer matches and is
        // dropped by handleResponse and handleError.
        request= new AppApiRequest("/offstaff/underlingApprovalOrderList", "POST");
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("user_id", userId);
        params.put("type", "2");
        params.put("p", "" + pageIndex);
        request.setParams(params);
        getApiService().exec(request, this);
    }

    public void onStart(ApiRequest request) {

    }

    public void onProgress(ApiRequest request, int currentSize, int totalSize) {

    }

    /**
     * 已审批订单请求处理
     * @param request
     * @param response
     */
    public void handleResponse(ApiRequest request, ApiResponse response) {
        // Identity check: only the reply to the latest loadData call is processed.
        if (request == this.request) {
            if (pageIndex == 0) {
                items.clear();
            }
            ResultModel resultModel = response.getResultModel();
            // Status 0 is the success path; any other status skips parsing and is handled in the
            // else branch.
            if (resultModel.status == 0) {
                approveListModel = JsonHelper.parseElement(resultModel.data,
                        JNJApproveListModel.class);
                // A missing list is treated as an empty page, so the size checks below never
                // dereference null.
                if (approveListModel.list == null) {
                    approveListModel.list = new ArrayList<>();
                }
                // An empty first page shows a placeholder row with the adapter in error state
                // instead of an empty list.
                if (pageIndex == 0 && approveListModel.list.size() == 0) {
                    adapter.setState(LoadingFooterAdapter.STATE_ERROR);
                    ListFullLoadingModel loadingModel = new ListFullLoadingModel();
                    loadingModel.icon = R.drawable.order_none;
                    loadingModel.text = "无已审批订单";
                    items.add(loadingModel);
                }
                items.addAll(approveListModel.list);
                // The page advances only when it returned rows: after pages 0 and 1 return rows
                // pageIndex is 2, and an empty page 2 leaves it at 2, so the next load asks for
                // page 2 again.
                if (approveListModel.list.size() != 0) {
                    pageIndex++;
                }
            } else {
                // On a failed first page, items holds only this retry row because it was cleared
                // above; a failed later page keeps the loaded rows and puts the footer in its end
                // state.
                if (pageIndex == 0) {
                    adapter.setState(LoadingFooterAdapter.STATE_ERROR);
                    ListFullLoadingModel loadingModel = new ListFullLoadingModel();
                    loadingModel.icon = R.drawable.loading_failed;
                    loadingModel.text = "加载失败，点击请重试";
                    items.add(loadingModel);
                } else {
                    adapter.setState(LoadingFooterAdapter.STATE_END);
                }
            }
            orderListView.onRefreshComplete();
            // approveListModel keeps the last parsed page, so a failed reply passes the previous
            // total; the total is 0 only before the first success.
            adapter.setData(approveListModel == null ? 0 : approveListModel.total, items);
            adapter.notifyDataSetChanged();
            // Clearing the field marks that no request is pending, so onDestroy skips abort and a
            // duplicate reply for this request is ignored.
            JNJApproveOrderListActivity.this.request = null;
        }
    }

    public void handleError(ApiRequest request, ApiResponse error) {
        if (request == this.request) {
            // Mirrors the failure branch of handleResponse, except that setData is not called;
            // only notifyDataSetChanged runs.
            if (pageIndex == 0) {
                items.clear();
                adapter.setState(LoadingFooterAdapter.STATE_ERROR);
                ListFullLoadingModel loadingModel = new ListFullLoadingModel();
                loadingModel.icon = R.drawable.loading_failed;
                loadingModel.text = "加载失败，点击请重试";
                items.add(loadingModel);
            } else {
                adapter.setState(LoadingFooterAdapter.STATE_END);
            }
            orderListView.onRefreshComplete();
            adapter.notifyDataSetChanged();
            JNJApproveOrderListActivity.this.request = null;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_approve_order_list_activity);
        ButterKnife.inject(this);
        // Read before initViews, whose first refresh sends it as user_id.
        userId = getIntent().getStringExtra("user_id");
        setTitle();
        initViews();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (request != null) {
            getApiService().abort(request, this, false);
        }
    }

    @Override
    public void onRequestStart(Request req) {
        onStart((ApiRequest) req);
    }

    @Override
    public void onRequestProgress(Request req, int current, int total) {
        onProgress((ApiRequest) req, current, total);
    }

    @Override
    public void onRequestFinish(Request req, Response resp) {
        handleResponse((ApiRequest) req, (ApiResponse) resp);
    }

    @Override
    public void onRequestFailed(Request req, Response resp) {
        handleError((ApiRequest) req, (ApiResponse) resp);
    }
}
