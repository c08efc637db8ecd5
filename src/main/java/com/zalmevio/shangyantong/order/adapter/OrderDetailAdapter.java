/*
 * Backs a list of order detail models that arrive through DataCallback.setData. Each model is
 * drawn in an OrderItemView, and tapping a row opens OrderDetailActivity with that model passed as
 * the "model" extra. A 1 px divider under each row is indented 15 dp, except under the last row.
 */
package com.zalmevio.shangyantong.order.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

import com.zalmevio.framework.adapter.DataCallback;
import com.zalmevio.shangyantong.datamodel.OrderDetailModel;
import com.zalmevio.shangyantong.order.activity.OrderDetailActivity;
import com.zalmevio.shangyantong.order.widget.OrderItemView;
import com.zalmevio.widget.util.DensityUtil;

import java.util.ArrayList;
import java.util.List;

public class OrderDetailAdapter extends BaseAdapter implements DataCallback<List<OrderDetailModel>> {

    private List<OrderDetailModel> orders;

    private Context context;

    public OrderDetailAdapter(Context mContext) {
        orders = new ArrayList<OrderDetailModel>();
        context = mContext;
    }


    /**
     * Appends by default, and clears first only when isEmpty is true. For example, with 3 items
     * held, setData(two items, false) gives 5, while setData(two items, true) gives 2. A null list
     * still triggers a refresh.
     */
    @Override
    public void setData(List<OrderDetailModel> orders, boolean isEmpty) {
        if (isEmpty) {
            this.orders.clear();
        }
        if (orders != null) {
            this.orders.addAll(orders);
        }
        notifyDataSetChanged();
    }


    @Override
    public int getCount() {
        return orders.size();
    }

    @Override
    public Object getItem(int i) {
        return orders.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        View mView;
        // Reuses only recycled views that are OrderItemViews; the instanceof test already excludes
        // null.
        if (view != null && view instanceof OrderItemView) {
            mView = view;
        } else {
            mView = new OrderItemView(context);
        }
        final OrderDetailModel model = orders.get(i);
        OrderItemView orderItemView = (OrderItemView) mView;
        orderItemView.setOrderItemView(model);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, 1);
        layoutParams.setMargins(DensityUtil.dip2px(context, 15), 0, 0, 0);

        if (i == getCount() - 1) {
            layoutParams.setMargins(0, 0, 0, 0);
        }
        orderItemView.lineView.setLayoutParams(layoutParams);
        // A new listener is set on every bind and captures this position's model, so a recycled
        // view opens the order it currently shows.
        mView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, OrderDetailActivity.class);
                intent.putExtra("model", model);
                context.startActivity(intent);
            }
        });

        return mView;
    }

}
