/*
 * Lists order categories from a caller-supplied list, each row showing a title and an icon loaded
 * from a URL. Rows are recycled through a ViewHolder kept in the view tag. The adapter keeps the
 * caller's list itself, so later changes by the caller show up on the next layout pass.
 */
package com.zalmevio.shangyantong.order.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalmevio.shangyantong.datamodel.OrderManagerModel;
import com.zalmevio.shangyantong.widget.NetworkImageView;
import com.zalmevio.sytlilly.R;
import com.zalmevio.widget.util.DensityUtil;

import java.util.List;

public class AllOrderAdapter extends BaseAdapter {

	public Context context;

	public List<OrderManagerModel> orders;

	public AllOrderAdapter(Context context, List<OrderManagerModel> orders) {
		this.context = context;
		this.orders = orders;
	}

	@Override
	public int getCount() {
		return orders.size();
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

		ViewHolder viewHolder;

		if (convertView == null) {
			viewHolder = new ViewHolder();
			// Inflated with a null parent, so the root's layout params from the XML are not
			// applied.
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_allorder, null);
			viewHolder.icon = (NetworkImageView) convertView
					.findViewById(R.id.item_icon_allorder);
			viewHolder.title = (TextView) convertView
					.findViewById(R.id.item_text_allorder);
			viewHolder.line = convertView.findViewById(R.id.line_view);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		OrderManagerModel order = orders.get(position);
		viewHolder.title.setText(order.title);
		viewHolder.icon.setImageUrl(order.icon);

		// The divider is 1 px tall and indented 15 dp. The last row gets zero margin and spans
		// full width. New params are built on every call, so a recycled row never keeps a previous
		// row's margin.
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, 1);
		layoutParams.setMargins(DensityUtil.dip2px(context, 15), 0, 0, 0);

		if (position == getCount() - 1) {
			layoutParams.setMargins(0, 0, 0, 0);
		}
		viewHolder.line.setLayoutParams(layoutParams);

		return convertView;
	}

	class ViewHolder {
		NetworkImageView icon;
		TextView title;
		View line;
	}
}
