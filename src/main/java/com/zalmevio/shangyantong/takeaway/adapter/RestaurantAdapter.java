/*
 * Lists takeaway restaurants, each row a RestaurantItemView filled from a RestaurantModel. setData
 * replaces or extends the adapter's own list, and clear empties it; both notify the list view.
 * getView also sets each row's one-pixel divider: the last row's line runs full width and every
 * other row's line is inset 15dp.
 */
package com.zalmevio.shangyantong.takeaway.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

import com.zalmevio.framework.adapter.DataCallback;
import com.zalmevio.shangyantong.datamodel.RestaurantModel;
import com.zalmevio.shangyantong.home.widget.RestaurantItemView;
import com.zalmevio.widget.util.DensityUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 外卖餐厅列表adapter
 */
public class RestaurantAdapter extends BaseAdapter implements DataCallback<List<RestaurantModel>> {

	private Context context;
	private List<RestaurantModel> restaurants = new ArrayList<>();
	private int displayLimit = 0;

	public RestaurantAdapter(Context context) {
		this.context = context;
	}

	public void clear() {
		this.restaurants.clear();
		this.notifyDataSetChanged();
	}

	@Override
	public void setData(List<RestaurantModel> data, boolean refresh) {
		if (refresh) {
			this.restaurants.clear();
		}
		this.restaurants.addAll(data);
		this.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		if (restaurants == null) {
			return 0;
		}
		if (restaurants.size() < displayLimit) {
			return restaurants.size() + 1;
		}
		return restaurants.size();
	}

	@Override
	public Object getItem(int position) {
		return restaurants.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Rows are built in code rather than inflated, and a recycled row is simply refilled by
		// setTakeawayItemView.
		if (convertView == null) {
			convertView = new RestaurantItemView(context);
		}
		RestaurantModel restaurantModel = restaurants.get(position);
		((RestaurantItemView) convertView).setTakeawayItemView(restaurantModel);
		// The divider params are rebuilt on every bind because a recycled row may carry the other
		// margin. With 5 restaurants, only position 4 gets zero margin.
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,1);
		if(position+1 == restaurants.size()){
			lp.setMargins(0, 0, 0, 0);
			((RestaurantItemView) convertView).line.setLayoutParams(lp);
		}else {
			lp.setMargins(DensityUtil.dip2px(context, 15), 0, 0, 0);
			((RestaurantItemView) convertView).line.setLayoutParams(lp);
		}
		return convertView;
	}
}
