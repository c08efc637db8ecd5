/*
 * Shows restaurant search results with a name, address and status on each row, plus one trailing
 * attribution footer when there are results. It uses two view types, with the footer at position
 * restaurants.size(), and receives results through setData. clear empties the list and refreshes
 * the view.
 */
package com.zalmevio.shangyantong.lillyrestaurant.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalmevio.framework.adapter.DataCallback;
import com.zalmevio.shangyantong.databinding.LillySearchRestaurantItemBinding;
import com.zalmevio.shangyantong.lillyrestaurant.model.RestaurantModel;
import com.zalmevio.sytlilly.R;
import com.zalmevio.widget.util.DensityUtil;

import java.util.ArrayList;
import java.util.List;

import android.databinding.DataBindingUtil;

public class SearchRestaurantAdapter extends BaseAdapter implements DataCallback<List<RestaurantModel>> {

	private List<RestaurantModel> restaurants = new ArrayList<>();
	
	private Context context;
	
	public SearchRestaurantAdapter(Context context) {
		this.context = context;
	}
	
	public RestaurantModel getRestaurant(int position) {
		return restaurants.get(position);
	}
	
	/**
	 * After notifying, getCount becomes 0, so the footer disappears as well.
	 */
	public void clear() {
		restaurants.clear();
		notifyDataSetChanged();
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
		// Adds one row for the footer only when there are results: 2 results give 3 rows, and none
		// give 0.
		return restaurants.size() > 0 ? restaurants.size() + 1 : restaurants.size();
	}

	@Override
	public Object getItem(int position) {
		// Positions range over restaurants only; the footer position has no item.
		return getRestaurant(position);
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
		return position == restaurants.size() ? 1 : 0;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		switch (getItemViewType(position)) {
		case 0: {
			LillySearchRestaurantItemBinding binding;
			// A view is recycled only when it carries this row binding, because the footer
			// TextView can come back as convertView. Otherwise a row is inflated against the
			// parent without attaching it.
			if (convertView == null || !(DataBindingUtil.getBinding(convertView) instanceof LillySearchRestaurantItemBinding)) {
				binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.item_lilly_search_restaurant, parent, false);
			} else {
				binding = DataBindingUtil.getBinding(convertView);
			}
			
			binding.setSummary(getRestaurant(position).name);
			binding.setSubtitle(getRestaurant(position).address);
			
			// Drawable and color are reset to the fresh-binding values when zero, so a recycled row
			// never keeps the previous row's values.
			if (getRestaurant(position).getStatusDrawable() != 0) {
				binding.setDrawable(context.getResources().getDrawable(getRestaurant(position).getStatusDrawable()));
			} else {
				binding.setDrawable(null);
			}

			if (getRestaurant(position).getStatusTextColor() != 0) {
				binding.setTextColor(context.getResources().getColor(getRestaurant(position).getStatusTextColor()));
			} else {
				binding.setTextColor(0);
			}
			
			// The model's status text goes into the binding's title slot, while the name is in
			// summary and the address in subtitle.
			binding.setTitle(getRestaurant(position).getRestaurantListStatusText());
            
			// The divider is inset 15dp for every restaurant except the last, whose line spans the
			// full width. With 3 results, positions 0 and 1 are inset and position 2 is not.
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,1);
			layoutParams.setMargins(0, 0, 0, 0);
            
			if (position < restaurants.size() - 1) {
				layoutParams.setMargins(DensityUtil.dp2px(context, 15), 0, 0, 0);
			}
            
			binding.line.setLayoutParams(layoutParams);
			
			convertView = binding.getRoot();
		}
		break;
		case 1: {
			// The footer is rebuilt on each call as a 50dp-high centred TextView. Unlike the
			// library footer, it sets no background colour.
			AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil.dp2px(context, 50));
			TextView footerText = new TextView(context);
			footerText.setText("商家信息来自于高德地图");
			footerText.setTextSize(13);
			footerText.setGravity(Gravity.CENTER);
			footerText.setTextColor(context.getResources().getColor(R.color.color_AEB0B7));
			footerText.setLayoutParams(layoutParams);
			
			convertView = footerText;
		}
		break;
		
		default:
			break;
		}
		
		return convertView;
	}

}
