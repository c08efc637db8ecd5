/*
 * Lists restaurants that were taken offline. Each row shows an image, name, offline time, reason
 * and an optional booked or recommended badge, and a footer text row follows the last one. setData
 * replaces or extends the backing list and refreshes the view; the footer sits at index
 * restaurants.size() and appears only when the list is not empty. Tapping a row only shows a
 * toast, so the adapter needs a BaseActivity as its context.
 */
package com.zalmevio.shangyantong.servicemodules.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalmevio.framework.adapter.DataCallback;
import com.zalmevio.shangyantong.app.BaseActivity;
import com.zalmevio.shangyantong.datamodel.RemoveRestaurantModel;
import com.zalmevio.shangyantong.widget.NetworkImageView;
import com.zalmevio.sytlilly.R;

import java.util.ArrayList;
import java.util.List;

public class RemovedRestaurantAdapter extends BaseAdapter implements
		DataCallback<List<RemoveRestaurantModel>> {

	private List<RemoveRestaurantModel> restaurants;
	private Context context;

	public RemovedRestaurantAdapter(Context context) {
		// Starts empty, so getCount is 0 until setData supplies rows.
		restaurants = new ArrayList<RemoveRestaurantModel>();
		this.context = context;
	}

	@Override
	public void setData(List<RemoveRestaurantModel> t, boolean isClear) {
		// isClear replaces the rows; otherwise the new rows are appended after the old ones. A
		// null list leaves the data unchanged but still refreshes.
		if (isClear)
			restaurants.clear();

		if (t != null)
			restaurants.addAll(t);
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// One footer row is added only when there is data: 0 stays 0, and 5 becomes 6.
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
		// Type 1 is the footer at index restaurants.size(); type 0 is any restaurant row.
		return position == restaurants.size() ? 1 : 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = null;

		// The footer is inflated anew on each call, never recycled.
		if (getItemViewType(position) == 1) {
			view = LayoutInflater.from(context).inflate(
					R.layout.restaurant_foot_text, null);
		} else {
			ViewHolder holder;
			// Only views tagged with a ViewHolder are reused, so a footer view handed back is not
			// rebound as a row.
			if (convertView != null && convertView.getTag() instanceof ViewHolder) {
				holder = (ViewHolder) convertView.getTag();
				view = convertView;

			} else {
				holder = new ViewHolder();

				view = LayoutInflater.from(context).inflate(
						R.layout.item_remove_restaurant, null);
				holder.image = (NetworkImageView) view
						.findViewById(R.id.image_add_restaurant);
				holder.nameView = (TextView) view
						.findViewById(R.id.text_restaurant_name);
				holder.timeView = (TextView) view
						.findViewById(R.id.text_restaurant_time);
				holder.reasonView = (TextView) view
						.findViewById(R.id.text_restaurant_reason);
				holder.stateView = (TextView) view
						.findViewById(R.id.restaurant_state);
				view.setTag(holder);
			}

			final RemoveRestaurantModel restaurant = restaurants.get(position);

			// The image URL is the outdoor value with thumbPostfix appended.
			holder.image.setImageUrl(restaurant.outdoor + restaurant.thumbPostfix);
			holder.nameView.setText(restaurant.storeName);
			holder.timeView.setText("下架时间：" + restaurant.offLineTime);
			holder.reasonView.setText(restaurant.reason);
			// Booking takes precedence: a booked row gets the booked label whether or not it is
			// recommended. Only a row that is recommended but not booked gets the recommended
			// label and its own background.
			if (restaurant.isBooking == 1 && restaurant.isRecommended == 1) {
				holder.stateView.setVisibility(View.VISIBLE);
				holder.stateView.setText("预订过的");
				holder.stateView
						.setBackground(context
								.getResources()
								.getDrawable(R.drawable.recommend_state_background));
			} else if (restaurant.isBooking == 1) {
				holder.stateView.setVisibility(View.VISIBLE);
				holder.stateView.setText("预订过的");
				holder.stateView
						.setBackground(context
								.getResources()
								.getDrawable(R.drawable.recommend_state_background));
			} else if (restaurant.isRecommended == 1) {
				holder.stateView.setVisibility(View.VISIBLE);
				holder.stateView.setText("推荐过的");
				holder.stateView.setBackground(context.getResources()
						.getDrawable(R.drawable.restaurant_state_background));
			} else {
				// Hidden explicitly so a recycled view does not keep the badge of an earlier row.
				holder.stateView.setVisibility(View.GONE);
			}

			// The click handler casts context to BaseActivity, so a context of any other type
			// fails on the first tap.
			view.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					((BaseActivity) context).showToast("该餐厅已下架");
				}
			});
		}

		return view;
	}

	class ViewHolder {
		NetworkImageView image;
		TextView nameView;
		TextView timeView;
		TextView reasonView;
		TextView stateView;
	}

	@Override
	public int getViewTypeCount() {
		return 2;
	}

}
