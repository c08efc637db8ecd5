/*
 * Shows the user's takeaway orders, fetched from /Waimai/orderList, in a pull-to-refresh list,
 * with a full-screen loading view used while the first page is loading or has no list to show.
 * Every load goes through loadPage, which records the target page and replaces the current
 * request. Results come back through the RequestListener callbacks; a successful response advances
 * page so that the adapter's load-more footer fetches the next page. Pull-to-refresh, the failure
 * view's click and order-update or pay broadcasts all restart from page 0. An optional biz_type
 * taken from the launching intent's URI switches the request and the empty view to afternoon-tea
 * orders.
 */
package com.zalmevio.shangyantong.takeaway.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.zalmevio.network.core.RequestListener;
import com.zalmevio.network.core.Request;
import com.zalmevio.network.core.Response;
import com.zalmevio.network.request.BaseApiRequest;
import com.zalmevio.network.response.ApiResponse;
import com.zalmevio.datamodel.JsonHelper;
import com.zalmevio.datamodel.ResultModel;
import com.zalmevio.shangyantong.adapter.LoadingFooterAdapter;
import com.zalmevio.shangyantong.adapter.LoadingFooterAdapter.OnLoadingShownListener;
import com.zalmevio.shangyantong.adapter.LoadingFooterAdapter.OnRetryListener;
import com.zalmevio.shangyantong.app.ApiRequest;
import com.zalmevio.shangyantong.app.BaseFragment;
import com.zalmevio.shangyantong.common.listener.OnLoadingFailedClickListener;
import com.zalmevio.shangyantong.datamodel.TakeoutOrderListModel;
import com.zalmevio.shangyantong.datamodel.TakeoutOrderListModel.TakeoutOrderModel;
import com.zalmevio.shangyantong.takeaway.adapter.TakeoutOrderAdapter;
import com.zalmevio.shangyantong.widget.QCLoadingView;
import com.zalmevio.sytlilly.R;
import com.zalmevio.widget.pulltorefresh.PullToRefreshBase;
import com.zalmevio.widget.pulltorefresh.PullToRefreshBase.OnRefreshListener;
import com.zalmevio.widget.pulltorefresh.PullToRefreshListView;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 外卖订单列表
 */
public class TakeawayOrderListFragment extends BaseFragment implements RequestListener,OnLoadingFailedClickListener {
    /**
     * The request in flight: responses are matched to it by identity, it is set back to null once
     * handled, and it is aborted in onDestroy if still set.
     */
    private ApiRequest request;
    private TakeoutOrderAdapter adapter;
    /**
     * Page number sent as p. loadPage sets it to the requested page and a successful response
     * increments it, so between loads it holds the next page to fetch: after page 0 succeeds it is
     * 1, and the footer's loadPage(page) asks for page 1.
     */
    private int page = 0;
    private QCLoadingView loadingView;
    private PullToRefreshListView orderListView;
    /**
     * Orders shown so far; a page-0 result replaces it and later pages append to it.
     */
    private ArrayList<TakeoutOrderModel> orders = new ArrayList<>();
    /**
     * Read from the activity intent's URI; only the value afternoon_tea changes the request
     * parameters and the empty view.
     */
    private String bizType;

    public TakeawayOrderListFragment() {
        super();
    }

    /**
     * 加载某页订单数据
     * @param page
     */
    private void loadPage(int page){
        this.page = page;
        this.request = new ApiRequest("/Waimai/orderList", "POST");
        HashMap<String,String> map = new HashMap<>();
        map.put("p",String.valueOf(page));
        // TextUtils.equals accepts null, so when the URI has no biz_type the parameter is simply
        // left out.
        if(TextUtils.equals("afternoon_tea",bizType)) {
            map.put("biz_type", "afternoon_tea");
        }
        request.setParams(map);
        getApiService().exec(request, TakeawayOrderListFragment.this);
    }

    private void initViews() {
        loadingView = (QCLoadingView) getView().findViewById(R.id.order_my_loading);
        loadingView.setOnLoadingFailedClickListener(this);
        orderListView = (PullToRefreshListView) getView().findViewById(R.id.order_list_view);
        orderListView.setOnRefreshListener(new OnRefreshListener<ListView>() {

            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                loadPage(0);
            }
        });

        adapter = new TakeoutOrderAdapter(getActivity());
        adapter.setLoadingShownListener(new OnLoadingShownListener() {

            @Override
            public void onLoadingShown() {
                // Called when the footer comes into view; page already points at the next page to
                // fetch here.
                loadPage(page);
            }
        });
        adapter.setRetryListener(new OnRetryListener() {

            @Override
            public void onRetry() {
                // Retries the same page, which was not incremented because the last load failed.
                loadPage(page);
            }
        });

        orderListView.setAdapter(adapter);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_takeout_order_list, null);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        registerOrderReceiver();
        // bizType must be set before the first loadPage call below, which reads it.
        Uri uri = getActivity().getIntent().getData();
        if (uri != null){
            bizType = uri.getQueryParameter("biz_type");
        }

        initViews();

        loadingView.showLoadingView();
        loadPage(0);
    }

    /**
     * 注册订单状态改变时通知外卖订单界面的广播
     */
    public void registerOrderReceiver() {
        IntentFilter orderUpdateFilter = new IntentFilter();
        orderUpdateFilter.addAction("com.zalmevio.shangyantong.TAKEOUT_ORDER_UPDATE");
        orderUpdateFilter.addAction("com.zalmevio.action.PAY_ACTION");
        getActivity().registerReceiver(orderUpdateReceiver,orderUpdateFilter);
    }

    protected BroadcastReceiver orderUpdateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("com.zalmevio.shangyantong.TAKEOUT_ORDER_UPDATE".equals(intent.getAction())
                    || "com.zalmevio.action.PAY_ACTION".equals(intent.getAction())) {// 订单状态改变
                // A visible loading view means page 0 never produced a list (still loading, failed
                // or empty), so it reloads with the full-screen loading state; otherwise the
                // list's own refresh indicator is started, on the widget whose refresh listener
                // reloads page 0.
                if (loadingView.getVisibility() == View.VISIBLE){
                    loadingView.showLoadingView();
                    loadPage(0);
                }else {
                    orderListView.setRefreshing();
                }
            }
        }
    };

    @Override
    public void onRequestStart(Request request) {
        handleRequestStart((BaseApiRequest) request);
    }

    public void handleRequestStart(BaseApiRequest request){}

    @Override
    public void onRequestFinish(Request request, Response response) {
        handleRequestFinish((BaseApiRequest) request, (ApiResponse) response);
    }

    public void handleRequestFinish(BaseApiRequest request, ApiResponse response){
        ResultModel result = response.getResultModel();
        // Ignores responses to requests that are no longer current, for example a load-more
        // answered after a refresh had already restarted page 0.
        if (request == this.request){
            if (result.status == 0){
                loadingView.dismiss();
                TakeoutOrderListModel resultModel = JsonHelper.parseElement(result.data, TakeoutOrderListModel.class);
                // An empty later page changes nothing on screen, but page is still incremented
                // below.
                if (resultModel.list == null || resultModel.list.size() == 0){
                    if (this.page == 0){
                        if(TextUtils.equals("afternoon_tea",bizType)) {
                            loadingView.showLoadingEmpty(R.drawable.tea_order,
                                    "您还没有下午茶订单",
                                    "下午茶试运行期间仅对上海开放<br/>&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;其他城市用户敬请期待");
                        }else{
                            loadingView.showDefaultView();
                        }
                    }
                }else {
                    if (this.page == 0){
                        orders.clear();
                        // The cast requires the parsed list to be an ArrayList; that list object
                        // itself becomes orders.
                        orders = (ArrayList<TakeoutOrderModel>) resultModel.list;
                    }else {
                        orders.addAll(resultModel.list);
                    }
                    // Example: page 0 returns 10 orders and page 1 returns 10 more, so orders
                    // holds 20 and page becomes 2; total is passed along with the orders.
                    adapter.setOrders(orders, resultModel.total);
                }
                this.page++;
            }else {
                // A non-zero status on the first page shows the failure view, whose click calls
                // OnLoadingFailedClick; on later pages the footer is set to its end state instead.
                if (this.page == 0){
                    loadingView.showLoadingFailure();
                }else {
                    adapter.setState(LoadingFooterAdapter.STATE_END);
                }
            }

            // Stops any pull-to-refresh indicator whatever the outcome; clearing request
            // afterwards tells onDestroy that nothing is in flight.
            orderListView.onRefreshComplete();
            adapter.notifyDataSetChanged();
            this.request = null;
        }
    }

    @Override
    public void onRequestFailed(Request request, Response response) {
        handleRequestFailure((BaseApiRequest) request, (ApiResponse) response);
    }

    public void handleRequestFailure(BaseApiRequest request, ApiResponse response){
        // Unlike handleRequestFinish, this does not compare the request with the current one; page
        // alone decides between the full-screen failure view and the footer's end state.
        if (this.page == 0){
            loadingView.showLoadingFailure();
        }else {
            adapter.setState(LoadingFooterAdapter.STATE_END);
        }

        orderListView.onRefreshComplete();
        adapter.notifyDataSetChanged();
        this.request = null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The receiver was registered on the activity in onActivityCreated, so it is removed from
        // that same activity.
        getActivity().unregisterReceiver(orderUpdateReceiver);
        if (request != null){
            // Only a request still in flight is aborted, with this fragment passed as its
            // listener.
            getApiService().abort(request,this,false);
            this.request = null;
        }
    }

    @Override
    public void onRequestProgress(Request request, int bytesWritten, int totalSize) {
        handleRequestProgress((BaseApiRequest) request, bytesWritten, totalSize);
    }

    public void handleRequestProgress(BaseApiRequest request, int bytesWritten, int totalSize){}

    @Override
    public void OnLoadingFailedClick() {
        // Restarts from page 0 without showing the loading view again.
        loadPage(0);
    }
}
