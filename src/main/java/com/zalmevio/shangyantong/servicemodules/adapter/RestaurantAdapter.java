/*
 * Lists newly added restaurants with image, name, listing time, area and per-person spend,
 * followed by a footer row with a fixed note. setData replaces or extends the rows; the footer
 * sits at index restaurants.size() and appears only when the list is not empty. Tapping a row
 * opens StoreDetailActivity with that restaurant passed as the store_model extra.
 */
package com.zalmevio.shangyantong.servicemodules.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalmevio.framework.adapter.DataCallback;
import com.zalmevio.shangyantong.datamodel.RestaurantDetailModel;
import com.zalmevio.shangyantong.restaurant.activity.StoreDetailActivity;
import com.zalmevio.shangyantong.widget.NetworkImageView;
import com.zalmevio.sytlilly.R;

import java.util.ArrayList;
import java.util.List;

public class RestaurantAdapter extends BaseAdapter implements
		DataCallback<List<RestaurantDetailModel>> {

	private List<RestaurantDetailModel> restaurants;
	private Context context;

	public RestaurantAdapter(Context context) {
		restaurants = new ArrayList<RestaurantDetailModel>();
		this.context = context;
	}

	@Override
	public void setData(List<RestaurantDetailModel> t, boolean isClear) {
		// isClear replaces the rows, otherwise they are appended; a null list only triggers a
		// refresh.
		if (isClear)
			restaurants.clear();

		if (t != null)
			restaurants.addAll(t);
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// One footer row is added only when there is data; 3 rows count as 4.
		return restaurants.size() == 0 ? restaurants.size()
				: restaurants.size() + 1;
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
	public int getItemViewType(int position) {
		// Index restaurants.size() is the footer (type 1); every lower index is a restaurant row
		// (type 0).
		return position == restaurants.size() ? 1 : 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = null;

		// The footer is inflated anew on each call and given its note text.
		if (getItemViewType(position) == 1) {
			view = LayoutInflater.from(context).inflate(
					R.layout.restaurant_foot_text, null);
			TextView textView = (TextView) view.findViewById(R.id.foot_text);
			textView.setText("为您展示近2个月新增餐厅");
		} else {
			ViewHolder holder;
			// Reuse needs a ViewHolder tag, so a recycled footer is never rebound as a row.
			if (convertView != null && convertView.getTag() instanceof ViewHolder) {
				holder = (ViewHolder) convertView.getTag();
				view = convertView;

			} else {
				holder = new ViewHolder();

				view = LayoutInflater.from(context).inflate(
						R.layout.item_add_restaurant, null);
				holder.image = (NetworkImageView) view
						.findViewById(R.id.image_add_restaurant);
				holder.nameView = (TextView) view
						.findViewById(R.id.text_restaurant_name);
				holder.timeView = (TextView) view
						.findViewById(R.id.text_restaurant_time);
				holder.areaView = (TextView) view
						.findViewById(R.id.text_restaurant_area);
				holder.consumeView = (TextView) view
						.findViewById(R.id.text_restaurant_consume);
				view.setTag(holder);
			}

			final RestaurantDetailModel restaurant = restaurants.get(position);
			holder.image.setImageUrl(restaurant.outdoor + restaurant.thumbPostfix);
			holder.nameView.setText(restaurant.storeName);
			holder.timeView.setText("上架时间：" + restaurant.time);
			holder.areaView.setText(restaurant.area);
			holder.consumeView.setText("人均￥" + restaurant.consume);
			// restaurant is final so the listener captures this row's model, and a new listener on
			// each bind keeps recycled views pointing at the right store.
			view.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent intent = new Intent(context,
							StoreDetailActivity.class);
					intent.putExtra("store_model", restaurant);
					context.startActivity(intent);
				}
			});
		}

		return view;
	}

	class ViewHolder {
		NetworkImageView image;
		TextView nameView;
		TextView timeView;
		TextView areaView;
		TextView consumeView;
	}

	@Override
	public int getViewTypeCount() {
		return 2;
	}

}
