/*
 * Lists takeout orders in a paged list. While fewer orders are loaded than the server total, it
 * adds one loading-footer row from the LoadingFooterAdapter base. setOrders supplies both the
 * loaded orders and that total, and getCount and getView use the two together to decide whether
 * the last position is the footer. Order rows are bound through a tag-held OrderViewHolder, get a
 * divider inset that depends on their position, and open the order detail screen when tapped.
 */
package com.zalmevio.shangyantong.takeaway.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalmevio.shangyantong.adapter.LoadingFooterAdapter;
import com.zalmevio.shangyantong.datamodel.TakeoutOrderListModel.TakeoutOrderModel;
import com.zalmevio.shangyantong.takeaway.activity.TakeoutOrderDetailActivity;
import com.zalmevio.shangyantong.text.OrderStatusHelper;
import com.zalmevio.shangyantong.utils.DateUtils;
import com.zalmevio.widget.util.DensityUtil;
import com.zalmevio.sytlilly.R;

import java.util.ArrayList;
import java.util.List;

public class TakeoutOrderAdapter extends LoadingFooterAdapter {

	private List<TakeoutOrderModel> orders = new ArrayList<TakeoutOrderModel>();
	private Context context;
    /**
     * This is the total number of orders available, compared with orders.size() to decide whether
     * a footer row is appended.
     */
    private int totalCount;
	
	public TakeoutOrderAdapter(Context context) {
		super();
		this.context = context;
	}
	
	class OrderViewHolder {
		TextView storeNameView;
		ImageView statusIcon;
		TextView statusMessage;
		TextView payView;
		TextView reserveDateView;
		TextView reserveTimeView;
		RelativeLayout reserveLayout;
		TextView agentTextView;
		View dividerView;

		public OrderViewHolder(View itemView) {
			storeNameView = (TextView) itemView.findViewById(R.id.txt_store_name);
			statusIcon = (ImageView) itemView
					.findViewById(R.id.img_order_status);
			statusMessage = (TextView) itemView
					.findViewById(R.id.txt_order_status_message);
			payView = (TextView) itemView.findViewById(R.id.txt_order_pay);
			reserveDateView = (TextView) itemView
					.findViewById(R.id.txt_yuyue_data);
			reserveTimeView = (TextView) itemView
					.findViewById(R.id.txt_yuyue_time);
			reserveLayout = (RelativeLayout) itemView
					.findViewById(R.id.rel_item_reservationt_ime);
			agentTextView = (TextView) itemView
					.findViewById(R.id.agent_order_text);
            dividerView = itemView.findViewById(R.id.takeaway_list_lien);
		}
	}

	private void bindOrder(OrderViewHolder holder, TakeoutOrderModel order) {

		// Type 1 hides the agent label and type 2 shows it; any other value leaves the visibility
		// the recycled row already had.
		if (order.orderType == 1) {
			holder.agentTextView.setVisibility(View.GONE);
		} else if (order.orderType == 2) {
			holder.agentTextView.setVisibility(View.VISIBLE);
		}
		holder.storeNameView.setText(order.storeName);
		holder.statusMessage.setText(order.orderTitle);
		// The reservation block is hidden only when both the delivery date and the clock are
		// empty, so it still shows when just one of them is set.
		if (TextUtils.isEmpty(order.deliveryDate)
				&& TextUtils.isEmpty(order.deliveryClock)) {
			holder.reserveLayout.setVisibility(View.GONE);
		} else {
			holder.reserveLayout.setVisibility(View.VISIBLE);
			holder.reserveDateView.setText(DateUtils.formatDate(
					order.deliveryDate, DateUtils.DATE_FORMAT_DAY,
					DateUtils.DATE_FORMAT_CLOCK));
			holder.reserveTimeView.setText(order.deliveryClock);
		}

		if (!TextUtils.isEmpty(order.money)) {
			holder.payView.setText(order.money + "元");
		} else {
			holder.payView.setText("");
		}

		// The icon and the message text color both come from the style that OrderStatusHelper maps
		// orderState to.
		OrderStatusHelper.StatusStyle style = OrderStatusHelper
				.getPaymentStatusStyle(order.orderState);
		holder.statusIcon.setImageResource(style.iconRes);
		holder.statusMessage.setTextColor(context.getResources()
				.getColorStateList(style.textColorRes));
	}

	/**
	 * A null list keeps the previous orders, while totalCount is always replaced.
	 */
	public void setOrders(List<TakeoutOrderModel> orders, int totalCount) {
		if (orders != null) {
			this.orders = orders;
		}
        this.totalCount = totalCount;
	}

	// One extra row for the loading footer while more orders remain
	@Override
	public int getCount() {
        return orders.size() < totalCount ? orders.size() + 1 : orders.size();
	}

	@Override
	public Object getItem(int position) {
		return orders.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The footer sits at index orders.size(), and getCount includes it only when orders.size()
		// < totalCount. For example, 20 loaded of 35 gives 21 rows, with position 20 as the
		// footer.
		if (position == orders.size()) {
			convertView = getFooterView(parent, convertView, null);
		} else {
			OrderViewHolder holder;
			// A recycled footer view carries no OrderViewHolder tag, so a fresh order row is
			// inflated in its place instead of casting the tag.
			if (convertView == null || convertView.getTag() == null
					|| !(convertView.getTag() instanceof OrderViewHolder)) {
				convertView = LayoutInflater.from(context).inflate(
						R.layout.item_takeoutorder_list, null);
				holder = new OrderViewHolder(convertView);
				convertView.setTag(holder);
			} else {
				holder = (OrderViewHolder) convertView.getTag();
			}
			final TakeoutOrderModel order = orders.get(position);
			bindOrder(holder, order);
            // The divider is 1 px high and inset 15 dp on the left. Only the row at getCount() - 1
            // gets no inset, and that is the last order only when no footer row follows it.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1); 
            layoutParams.setMargins(DensityUtil.dip2px(context, 15.0F), 0, 0, 0);
            if (position == getCount() - 1) {
                layoutParams.setMargins(0, 0, 0, 0);
            }
            holder.dividerView.setLayoutParams(layoutParams);
			// The listener is set on every bind, so a recycled row opens the order it now shows,
			// passing that order's oid as the "oid" extra.
			convertView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(context,
							TakeoutOrderDetailActivity.class);
					intent.putExtra("oid", order.oid);
					context.startActivity(intent);
				}
			});
		}
		return convertView;
	}
}
