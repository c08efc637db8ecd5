/*
 * Loads the order categories for the current city from "/Server/orderManger". When a single known
 * category comes back, it embeds that category's own list fragment; otherwise it lists the
 * categories. onCreateView wires the views and starts the first load. The reply returns through
 * onRequestFinish to handleRequestFinish, which acts only when the reply belongs to the current
 * request field. A city-switch local broadcast and the loading view's retry both call
 * loadOrderList again. currentFragment tracks the embedded child, so a reload can remove it and
 * sendOrderUpdateBroadcast can target it.
 */
package com.zalmevio.shangyantong.home.fragment;

import android.content.BroadcastReceiver;
import android.support.v4.content.LocalBroadcastManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.zalmevio.network.core.Request;
import com.zalmevio.network.core.RequestListener;
import com.zalmevio.network.core.Response;
import com.zalmevio.network.request.HttpRequest;
import com.zalmevio.network.response.ApiResponse;
import com.zalmevio.datamodel.JsonHelper;
import com.zalmevio.datamodel.ResultModel;
import com.zalmevio.shangyantong.app.ApiRequest;
import com.zalmevio.shangyantong.app.BaseFragment;
import com.zalmevio.shangyantong.app.NetworkFragment;
import com.zalmevio.shangyantong.common.CityManager;
import com.zalmevio.shangyantong.common.ClientChannel;
import com.zalmevio.shangyantong.common.listener.OnLoadingFailedClickListener;
import com.zalmevio.shangyantong.datamodel.OrderManagerListModel;
import com.zalmevio.shangyantong.datamodel.OrderManagerModel;
import com.zalmevio.shangyantong.order.adapter.AllOrderAdapter;
import com.zalmevio.shangyantong.order.fragment.OrderListFragment;
import com.zalmevio.shangyantong.takeaway.fragment.TakeawayOrderListFragment;
import com.zalmevio.shangyantong.widget.QCLoadingView;
import com.zalmevio.sytlilly.R;

import java.util.HashMap;

public class OrderManagerFragment extends NetworkFragment implements AdapterView.OnItemClickListener, RequestListener {
    private QCLoadingView loadingView;
    private View listLayout;
    private ListView listView;
    private AllOrderAdapter adapter;

    /**
     * The load in flight. loadOrderList replaces it, and handling a reply resets it to null, so
     * replies from any other request are ignored.
     */
    private ApiRequest request;

    /**
     * The child fragment embedded in container_framelayout, or null while the category list is
     * showing.
     */
    private BaseFragment currentFragment = null;
    /**
     * City name read from CityManager on each load and sent as the "city" parameter.
     */
    private String city = "";

    /**
     * Must run before loadOrderList, which uses loadingView.
     */
    public void initViews(View view) {
        listLayout = view.findViewById(R.id.container_list_view_layout);
        listView = (ListView) view.findViewById(R.id.container_list_view);
        listView.setOnItemClickListener(this);

        loadingView = (QCLoadingView) view.findViewById(R.id.order_my_loading);
        // Tapping the failure view retries the same load.
        loadingView.setOnLoadingFailedClickListener(new OnLoadingFailedClickListener() {
            @Override
            public void OnLoadingFailedClick() {
                loadOrderList();
            }
        });
    }

    public void handleRequestStart(HttpRequest request) {
    }

    public void handleRequestProgress(HttpRequest request, int currentSize, int totalSize) {
    }

    public void handleRequestFinish(HttpRequest request, ApiResponse response) {
        ResultModel data = response.getResult();

        // Identity check: after a reload replaces this.request, a late reply to the earlier
        // request falls through untouched.
        if (request == this.request) {
            // Status 0 is handled as success; any other status shows the default view below.
            if (data.status == 0) {
                loadingView.dismiss();
                listLayout.setVisibility(View.GONE);
                OrderManagerListModel orderListModel = JsonHelper.parseElement(data.data, OrderManagerListModel.class);

                // The previously embedded child is removed first, so a reload starts from a clean
                // container before choosing the new layout.
                removeFragment(currentFragment);

                if (orderListModel.list == null || orderListModel.list.size() == 0) {
                    // No categories leaves only the empty-state view; the method returns here.
                    loadingView.showLoadingEmpty(R.drawable.icon_404, "您的企业暂未开通该功能");
                    return;
                }

                // a single order type opens its own list directly
                if (orderListModel.list.size() == 1) {
                    if (orderListModel.list == null || orderListModel.list.size() == 0 ||
                            orderListModel.list.get(0).url.equals(ClientChannel.getInstance().getChannel() + "://orderlist")) {
                        currentFragment = new OrderListFragment();
                        replaceFragment(R.id.container_framelayout, currentFragment, false);
                        return;
                    } else if (orderListModel.list.get(0).url.equals(ClientChannel.getInstance().getChannel() + "://waimaiorderlist")) {
                        currentFragment = new TakeawayOrderListFragment();
                        replaceFragment(R.id.container_framelayout, currentFragment, false);
                        return;
                    }
                }

                // Reached with two or more categories, or a single unrecognised one; each row
                // opens its URL through onItemClick.
                listLayout.setVisibility(View.VISIBLE);
                adapter = new AllOrderAdapter(getActivity(), orderListModel.list);
                listView.setAdapter(adapter);
            } else {
                // Non-zero status shows the default view and clears the request below.
                loadingView.showDefaultView();
            }
            this.request = null;
        }


    }

    /**
     * Uses the local broadcast manager, so onDestroy must unregister through the same manager.
     */
    public void registerSwitchCityReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.zalmevio.shangyantong.SWITCH_CITY");
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(switchCityReceiver, intentFilter);
    }

    /**
     * Any matching broadcast triggers a full reload; loadOrderList re-reads the city, so the
     * intent's contents are not needed.
     */
    public BroadcastReceiver switchCityReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            loadOrderList();
        }
    };

    public void handleRequestFailure(HttpRequest request, ApiResponse response) {
        if (request == this.request) {
            // The failure view replaces the screen only when nothing has been listed yet.
            // Otherwise the loading overlay is dismissed and the existing category list stays
            // visible.
            if (adapter == null || adapter.getCount() == 0) {
                loadingView.showLoadingFailure();
            } else {
                loadingView.dismiss();
            }
            this.request = null;
        }
    }

    //order update
    public void sendOrderUpdateBroadcast() {
        // Sent through getActivity().sendBroadcast rather than the local manager. The action
        // depends on which child is embedded, and nothing is sent while the category list is
        // showing.
        if (currentFragment != null && currentFragment instanceof OrderListFragment) {
            Intent intent = new Intent();
            intent.setAction("com.zalmevio.shangyantong.BOOKING_ORDER_UPDATE");
            getActivity().sendBroadcast(intent);
        }
        if (currentFragment != null && currentFragment instanceof TakeawayOrderListFragment) {
            Intent intent = new Intent();
            intent.setAction("com.zalmevio.shangyantong.TAKEOUT_ORDER_UPDATE");
            getActivity().sendBroadcast(intent);
        }
    }

    /**
     * Overwrites request without aborting the previous one; the identity check in the handlers
     * drops the older reply.
     */
    public void loadOrderList() {
        city = CityManager.getInstance().getCityName();

        loadingView.showLoadingView();

        request = new ApiRequest("/Server/orderManger", "POST", 5);
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("city", city);
        request.setParams(params);
        getApiService().exec(request, this);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Registered here and unregistered in onDestroy, so city switches reload the list for the
        // fragment's whole life.
        registerSwitchCityReceiver();

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.order_fragment, null);
        // Views are wired before loadOrderList because it shows loadingView right away.
        initViews(view);
        loadOrderList();
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Mirrors the registration in onActivityCreated.
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(switchCityReceiver);

        // Only a load whose reply has not been handled is still non-null here.
        if (request != null) {
            getApiService().abort(request, this, true);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // The instanceof check skips any item that is not an OrderManagerModel, including a null
        // one.
        Object item = parent.getAdapter().getItem(position);
        if (item != null && item instanceof OrderManagerModel) {
            openUrl(((OrderManagerModel)item).url);
        }
    }

    /**
     * These callbacks cast the generic types and forward to the handle* methods above; a reply of
     * another type would throw ClassCastException.
     */
    @Override
    public void onRequestFailed(Request request, Response response) {
        this.handleRequestFailure((HttpRequest) request, (ApiResponse) response);

    }

    @Override
    public void onRequestFinish(Request request, Response response) {
        this.handleRequestFinish((HttpRequest) request, (ApiResponse) response);
    }

    @Override
    public void onRequestProgress(Request request, int currentSize, int totalSize) {
        this.handleRequestProgress((HttpRequest) request, currentSize, totalSize);
    }

    @Override
    public void onRequestStart(Request request) {
        this.handleRequestStart((HttpRequest) request);
    }
}
