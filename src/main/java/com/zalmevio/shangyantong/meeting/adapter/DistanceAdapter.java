/*
 * Backs a single-choice list of distance options. Each row shows a title and is highlighted when
 * its sid matches the stored selected sid. The setters store a value and change nothing on screen
 * by themselves, so a redraw (for example notifyDataSetChanged) is needed before a new list or
 * selection shows. A tap on a title reports the row position to the listener, which can map it
 * back with getDistance.
 */
package com.zalmevio.shangyantong.meeting.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalmevio.shangyantong.adapter.LoadingFooterAdapter;
import com.zalmevio.shangyantong.datamodel.DistanceModel;
import com.zalmevio.sytlilly.R;
import com.zalmevio.widget.util.DensityUtils;

import java.util.List;

public class DistanceAdapter extends LoadingFooterAdapter {
	private List<DistanceModel> distances;
	private Context context;
	/**
	 * Starts at 0, so a row whose sid is 0 shows as selected until setSelectedSid is called.
	 */
	private int selectedSid;
	private DistanceSelectListener listener;

	public DistanceAdapter(Context context, List<DistanceModel> distances) {
		this.distances = distances;
		this.context = context;
	}
	
	public void setSelectedSid(int selectedSid) {
		this.selectedSid = selectedSid;
	}
	
	public void setListener(DistanceSelectListener listener) {
		this.listener = listener;
	}
	
	/**
	 * Only swaps the list reference; getCount and getView read the new list from the next redraw
	 * on.
	 */
	public void setDistances(List<DistanceModel> distances) {
		this.distances = distances;
	}

	public DistanceModel getDistance(int position) {
		return distances.get(position);
	}
	
	@Override
	public int getCount() {
		return distances == null ? 0 : distances.size();
	}

	@Override
	public Object getItem(int position) {
		return getDistance(position);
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

		TextView titleText = (TextView) convertView
				.findViewById(R.id.hotel_filter_region_title_text);
		View view = (View) convertView
				.findViewById(R.id.hotel_filter_region_line_view);
		
		// Both branches set the color and the drawable, because a recycled view may still carry
		// the other state.
		titleText.setText(getDistance(position).title);
		if(getDistance(position).sid == selectedSid) {
			titleText.setTextColor(Color.parseColor("#0468e2"));
			Drawable drawable = context.getResources().getDrawable(R.drawable.hotel_filter_selected_icon);
			// setCompoundDrawables draws nothing without bounds, so the bounds are set from the
			// drawable's minimum size first.
			drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
			titleText.setCompoundDrawables(null, null, drawable, null);
		} else {
			titleText.setTextColor(Color.parseColor("#333333"));
			titleText.setCompoundDrawables(null, null, null, null);
		}
		
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1);
		// The divider under the last row runs full width and the others are indented 15dp; with 4
		// items, position 3 gives 3 + 1 == 4 and a margin of 0.
		int margin = getCount() == position + 1 ? 0 : 15;
		params.setMargins(DensityUtils.dp2px(context, margin), 0, 0, 0);
		view.setLayoutParams(params);
		
		// The listener is set again on every bind so the captured position matches the row now
		// shown, not an earlier row that used this view.
		titleText.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (listener != null) {
					listener.onItemSelected(position);
				}
			}
		});

		return convertView;
	}

	public interface DistanceSelectListener {
		public void onItemSelected(int positon);
	}
}
