/*
 * Lists restaurants for a list view and, whenever the list is non-empty, appends one footer row
 * with a fixed attribution text. Rows come in two view types: restaurant rows bound through
 * RestaurantLibraryItemBinding, and the footer built in code. getCount, getItemViewType and
 * getView all rely on the footer sitting at position restaurants.size().
 */
package com.zalmevio.shangyantong.lillyrestaurant.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalmevio.framework.adapter.DataCallback;
import com.zalmevio.shangyantong.databinding.RestaurantLibraryItemBinding;
import com.zalmevio.shangyantong.lillyrestaurant.model.RestaurantModel;
import com.zalmevio.sytlilly.R;
import com.zalmevio.widget.util.DensityUtil;

import java.util.ArrayList;
import java.util.List;

import android.databinding.DataBindingUtil;

public class RestaurantLibraryAdapter extends BaseAdapter implements DataCallback<List<RestaurantModel>> {

	private List<RestaurantModel> restaurants;

	private Context context;

	private String type;

	public RestaurantLibraryAdapter(Context context, String type) {
		this.context = context;
		this.type = type;
		restaurants = new ArrayList<>();
	}

	/**
	 * Removes the first element equal to the argument without notifying, so visible rows change
	 * only on a later notifyDataSetChanged.
	 */
	public void removeRestaurant(RestaurantModel restaurant) {
		restaurants.remove(restaurant);
	}

	@Override
	public void setData(List<RestaurantModel> t, boolean clear) {
		if (clear) {
			restaurants.clear();
		}
		restaurants.addAll(t);
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// Example: 3 restaurants give 4 rows, the fourth being the footer; an empty list gives 0
		// rows and no footer.
		return restaurants.size() > 0 ? restaurants.size() + 1 : restaurants.size();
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
	public int getViewTypeCount() {
		return 2;
	}
	
	@Override
	public int getItemViewType(int position) {
		// Only the position right after the last restaurant is footer type 1; every other position
		// is type 0.
		return position == restaurants.size() ? 1 : 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View contentView = convertView;
		switch (getItemViewType(position)) {
		case 0: {
			RestaurantLibraryItemBinding itemBinding = null;
			// A recycled view is reused only if it carries this item binding; otherwise a new row
			// is inflated with no parent.
			if (convertView == null
					|| !(DataBindingUtil.getBinding(convertView) instanceof RestaurantLibraryItemBinding)) {
				itemBinding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.restaurant_library_item, null, false);
			} else {
				itemBinding = DataBindingUtil.getBinding(convertView);
			}
			RestaurantModel restaurant = (RestaurantModel) getItem(position);
			itemBinding.nameText.setText(restaurant.name);

			Drawable drawable = null;
			
			// setCompoundDrawables uses the drawable's own bounds, so they are set to its minimum
			// size. A zero status id leaves the drawable null, which clears the left icon.
			if (restaurant.getStatusDrawable() != 0) {
				drawable = context.getResources().getDrawable(restaurant.getStatusDrawable());
				drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
			}

			itemBinding.stateText.setText(restaurant.getRestaurantListStatusText());
			itemBinding.stateText.setCompoundDrawables(drawable, null, null, null);

			// The status colour is applied only for a non-zero colour id.
			if (restaurant.getStatusTextColor() != 0) {
				itemBinding.stateText.setTextColor(context.getResources().getColor(restaurant.getStatusTextColor()));
			}

			// The address line joins region and price with a fixed separator and per-person label.
			itemBinding.addressText.setText(restaurant.region + "     人均: " + restaurant.price);

			contentView = itemBinding.getRoot();
		}
			break;
		case 1: {
			// The footer is a new 50dp-high centred TextView on every call, with its own
			// background colour.
			AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil.dp2px(context, 50));
			TextView footerText = new TextView(context);
			footerText.setText("商家信息来自于高德地图");
			footerText.setTextSize(13);
			footerText.setGravity(Gravity.CENTER);
			footerText.setBackgroundColor(context.getResources().getColor(R.color.background_color));
			footerText.setTextColor(context.getResources().getColor(R.color.color_AEB0B7));
			footerText.setLayoutParams(layoutParams);

			contentView = footerText;
		}
			break;

		default:
			break;
		}
		return contentView;
	}

}
