/*
 * Shows a region list in which the row whose title equals the stored selected title gets a white
 * background and the others a grey one. A tap anywhere on a row passes its position to the
 * listener. setSelectedTitle and setListener only store values; the highlight follows on the next
 * redraw.
 */
package com.zalmevio.shangyantong.meeting.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalmevio.shangyantong.adapter.LoadingFooterAdapter;
import com.zalmevio.shangyantong.meeting.model.RegionFieldsModel;
import com.zalmevio.sytlilly.R;

import java.util.List;

public class RegionAdapter extends LoadingFooterAdapter {
	private List<RegionFieldsModel.RegionListModel> regions;
	private Context context;
	private RegionSelectListener listener;
	/**
	 * Compared by title text, so two regions with the same title are highlighted together.
	 */
	private String selectedTitle = "";

	public RegionAdapter(Context context,
			List<RegionFieldsModel.RegionListModel> regions) {
		this.regions = regions;
		this.context = context;
	}

	public RegionFieldsModel.RegionListModel getRegion(int position) {
		return regions.get(position);
	}

	public void setListener(RegionSelectListener listener) {
		this.listener = listener;
	}

	public void setSelectedTitle(String selectedTitle) {
		this.selectedTitle = selectedTitle;
	}

	@Override
	public int getCount() {
		return regions == null ? 0 : regions.size();
	}

	@Override
	public Object getItem(int position) {
		return getRegion(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.hotel_filter_region_item, null);
		}
		TextView txtView = (TextView) convertView
				.findViewById(R.id.hotel_filter_region_title_text);
		View view = (View) convertView
				.findViewById(R.id.hotel_filter_region_line_view);
		
		txtView.setText(getRegion(position).title);
		
		// Both colors are always set because a recycled view may still have the other background.
		if (selectedTitle.equals(getRegion(position).title)) {
			convertView.setBackgroundColor(Color.parseColor("#FFFFFF"));
		} else {
			convertView.setBackgroundColor(Color.parseColor("#efefef"));
		}
		// The divider color is set on every bind, whatever the row's selection state.
		view.setBackgroundColor(Color.parseColor("#DDDDDD"));
		
		// The whole row takes the click here, while the distance and sort lists react only to taps
		// on the title text.
		convertView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (listener != null) {
					listener.onItemSelected(position);
				}
			}
		});

		return convertView;
	}

	public interface RegionSelectListener {
		public void onItemSelected(int positon);
	}

}
