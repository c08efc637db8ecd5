/*
 * Feeds the list in the hotel introduction dialog: each row shows one service configuration's
 * title, icon and a nested grid built from its service data. Rows reuse their view and a
 * ViewHolder stored in the view's tag, and the divider under the last row is hidden.
 */
package com.zalmevio.shangyantong.meeting.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.zalmevio.shangyantong.adapter.LoadingFooterAdapter;
import com.zalmevio.shangyantong.meeting.model.HotelServiceConfigurationModel;
import com.zalmevio.shangyantong.widget.NetworkImageView;
import com.zalmevio.sytlilly.R;

import java.util.List;

public class HotelIntroduceDialogAdapter extends LoadingFooterAdapter {
	
	private LayoutInflater inflater;
	private List<HotelServiceConfigurationModel> configurations;
	private Context context;

	public HotelIntroduceDialogAdapter(Context context,
			List<HotelServiceConfigurationModel> configurations) {
		this.context = context;
		this.configurations = configurations;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return configurations != null ? configurations.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return configurations.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// A new view gets a holder whose fields ButterKnife fills once; a reused view brings its
		// holder back from the tag.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.dialog_hotel_introduce_item, null);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		HotelServiceConfigurationModel config = configurations.get(position);
		// With a null entry the row keeps whatever a recycled view showed before, and only the
		// divider is updated.
		if(config != null) {
			holder.itemTitle.setText(config.serviceTitle);
			holder.itemImg.setImageUrl(config.imgUrl);
			// A new grid adapter per bind keeps the nested grid in step with this row's config.
			HotelIntroduceGridViewAdapter adapter = new HotelIntroduceGridViewAdapter(context, config.service);
			holder.itemGridView.setAdapter(adapter);
		}
		// With 3 configurations, position 2 equals getCount() - 1 and hides the line; the else
		// branch puts the line back on reused views.
		if(position == getCount() - 1) {
			holder.bottomLine.setVisibility(View.GONE);
		} else {
			holder.bottomLine.setVisibility(View.VISIBLE);
		}
		return convertView;
	}
	
	/**
	 * ButterKnife.inject in the constructor fills the annotated fields from the row view.
	 */
	class ViewHolder {
		public ViewHolder(View view) {
			ButterKnife.inject(this, view);
		}
		
		@InjectView(R.id.item_title)
		TextView itemTitle;
		@InjectView(R.id.item_img)
		NetworkImageView itemImg;
		@InjectView(R.id.item_grid_view)
		GridView itemGridView;
		@InjectView(R.id.bottom_line)
		View bottomLine;
	}
}
