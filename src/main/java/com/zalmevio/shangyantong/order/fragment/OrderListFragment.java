/*
 * Shows a paged order list in a fragment and reloads it when a booking-update or payment broadcast
 * arrives. onCreateView inflates the layout. onActivityCreated then registers the receiver and
 * builds a ListLoadingController that pairs an OrderListPager for data with an OrderDetailAdapter
 * for rows. onDestroy unregisters the receiver and destroys the controller.
 */
package com.zalmevio.shangyantong.order.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zalmevio.shangyantong.app.BaseFragment;
import com.zalmevio.shangyantong.app.request.ListLoadingController;
import com.zalmevio.shangyantong.databinding.FragmentOrderListBinding;
import com.zalmevio.shangyantong.order.adapter.OrderDetailAdapter;
import com.zalmevio.shangyantong.order.list.OrderListPager;
import com.zalmevio.sytlilly.R;

public class OrderListFragment extends BaseFragment {
    private FragmentOrderListBinding binding;

    /**
     * Holds the ListLoadingController that owns loading, paging and the empty state. The receiver
     * calls reload on it, so it must be set before a broadcast is handled.
     */
    private ListLoadingController orderListAdapter;

    /**
     * Registers on the host activity, so getActivity must be non-null here; onDestroy unregisters
     * on that same activity.
     */
    public void registerOrderReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.zalmevio.shangyantong.BOOKING_ORDER_UPDATE");
        filter.addAction("com.zalmevio.action.PAY_ACTION");
        getActivity().registerReceiver(orderUpdateReceiver, filter);
    }

    protected BroadcastReceiver orderUpdateReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Both registered actions lead to the same reload of the list.
            if ("com.zalmevio.shangyantong.BOOKING_ORDER_UPDATE"
                    .equals(intent.getAction())
                    || "com.zalmevio.action.PAY_ACTION".equals(intent.getAction())) {
                orderListAdapter.reload();
            }

        }
    };

    /***
     * @desc 初始化订单列表
     */
    public void initOrderList() {
        // Reads binding, so it can only run after onCreateView; loadingView and lvOrder are the
        // views the controller drives.
        orderListAdapter = new ListLoadingController(getActivity(), binding.loadingView, binding.lvOrder);

        orderListAdapter.setEmptyView(R.drawable.noorderimg, "您还没有下过订单,快去体验一下吧!");
        orderListAdapter.setPager(new OrderListPager(getApiService()));
        orderListAdapter.setAdapter(new OrderDetailAdapter(getActivity()));
        // Starts the first load only after the empty view, pager and adapter are all set.
        orderListAdapter.reload();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The receiver goes in first, then initOrderList creates the controller that the
        // receiver's reload uses.
        registerOrderReceiver();
        initOrderList();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_order_list, container, false);
        return binding.getRoot();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        getActivity().unregisterReceiver(orderUpdateReceiver);
        orderListAdapter.destroy();
    }
}
