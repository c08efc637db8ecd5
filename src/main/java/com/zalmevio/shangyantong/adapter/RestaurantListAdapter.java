/*
 * Adapter for a paged restaurant list that appends one footer row while the list holds no more
 * rows than the page size. The footer is a text row when the count equals the page size, and
 * otherwise the loading-state footer from the base class. Restaurant rows are RestaurantItemView
 * instances bound with the current display mode, with a divider whose inset depends on the
 * neighbouring row's status.
 */
package com.zalmevio.shangyantong.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalmevio.shangyantong.common.ClientChannel;
import com.zalmevio.shangyantong.datamodel.RestaurantDetailModel;
import com.zalmevio.shangyantong.home.widget.RestaurantItemView;
import com.zalmevio.sytlilly.R;
import com.zalmevio.widget.util.DensityUtil;

import java.util.ArrayList;
import java.util.List;

public class RestaurantListAdapter extends LoadingFooterAdapter {

	public List<RestaurantDetailModel> restaurants = new ArrayList<RestaurantDetailModel>();

	public Context context;
	private int pageSize;
	private int displayMode = 0;

	public RestaurantListAdapter(Context context) {
		this(context, 0);
	}

	public RestaurantListAdapter(Context context, int displayMode) {
		super();
		this.context = context;
		this.displayMode = displayMode;
	}

	public void setRestaurants(int pageSize, List<RestaurantDetailModel> restaurants) {
		updateRestaurants(pageSize, restaurants, this.displayMode);
	}

	/**
	 * Page size and display mode are always updated; a null list leaves the current rows in place.
	 */
	public void updateRestaurants(int pageSize, List<RestaurantDetailModel> restaurants, int displayMode) {
		this.pageSize = pageSize;
		this.displayMode = displayMode;
		if (restaurants != null) {
			this.restaurants = restaurants;
		}
	}

	@Override
	public int getCount() {
		// With pageSize 10, seven rows give a count of 8 and ten rows give 11, the last position
		// being the footer; twelve rows give 12 and no footer.
		if (restaurants.size() <= pageSize) {
			return restaurants.size() + 1;
		}
		return restaurants.size();
	}

	@Override
	public Object getItem(int position) {
		return restaurants.size() > position ? restaurants.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getItemViewType(int position) {
		if (restaurants.size() > position) {
			return 0;
		} else if (restaurants.size() == pageSize) {
			return 1;
		} else {
			return 2;
		}
	}

	@Override
	public int getViewTypeCount() {
		return 3;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		switch (getItemViewType(position)) {
		case 0:
			if (convertView != null && convertView instanceof RestaurantItemView) {
				view = convertView;
			} else {
				view = new RestaurantItemView(context);
			}
			final RestaurantDetailModel restaurant = this.restaurants.get(position);
			RestaurantItemView itemView = (RestaurantItemView) view;
			itemView.bindRestaurant(restaurant, displayMode);
			// Rows with status 3 keep their divider layout unchanged.
			if (restaurant.status == 3) {
				break;
			}
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1);
			// The divider is inset 15dp unless this is the last row or the next row has status 3,
			// in which case it spans the full width.
			if (position + 1 != restaurants.size()
					&& restaurants.get(position + 1).status != 3) {
				lp.setMargins(DensityUtil.dip2px(context, 15.0F), 0, 0, 0);
			} else {
				lp.setMargins(0, 0, 0, 0);
			}
			itemView.line.setLayoutParams(lp);
			break;
		case 1:
			view = LayoutInflater.from(context).inflate(R.layout.restaurant_list_foot_text, null);
			TextView footText = (TextView) view.findViewById(R.id.foot_text);
			// Only the franchise channel shows the prompt text; other channels get an empty
			// footer.
			if (ClientChannel.getInstance().isFranchiseChannel()) {
				footText.setText(Html.fromHtml("未找到合适餐厅？现已开通特许商户服务，"
						+ "<font color='#fe8019'><a text-decoration='none'>点击了解详情</a><font>"));
			} else {
				footText.setText("");
			}
			break;
		case 2:
			view = getDefaultFooterView(parent, convertView);
			break;
		default:
			break;
		}

		return view;
	}

}
