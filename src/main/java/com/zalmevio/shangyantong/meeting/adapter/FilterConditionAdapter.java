/*
 * Shows hotel filter condition groups, each with a title, an icon and a nested grid of options,
 * and tracks one chosen sid per condition type. The constructor fills both maps with each type's
 * defaultId. A tap in a grid writes straight into selections and redraws only that grid.
 * getPendingSelections copies selections into pending and returns that same map, commitSelections
 * copies pending back into selections, and clearSelections puts both maps back to the defaults.
 */
package com.zalmevio.shangyantong.meeting.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.zalmevio.shangyantong.adapter.LoadingFooterAdapter;
import com.zalmevio.shangyantong.meeting.model.HotelFilterConditionListModel;
import com.zalmevio.shangyantong.widget.NetworkImageView;
import com.zalmevio.sytlilly.R;

import java.util.HashMap;
import java.util.List;

public class FilterConditionAdapter extends LoadingFooterAdapter {

	private List<HotelFilterConditionListModel.HotelFilterConditionModel> conditions;

	private Context context;
	//筛选条件 key：type  value：sid
	private HashMap<String, String> selections = new HashMap<String, String>();
	/**
	 * Keyed the same way as selections (type to sid); callers get this exact map object from
	 * getPendingSelections, not a copy.
	 */
	private HashMap<String, String> pendingSelections = new HashMap<String, String>();

	public FilterConditionAdapter(
			Context context,
			List<HotelFilterConditionListModel.HotelFilterConditionModel> conditions) {
		this.conditions = conditions;
		this.context = context;

		// The list must not be null here, since the loop iterates it directly; a type that appears
		// twice keeps the defaultId of its last entry.
		for (HotelFilterConditionListModel.HotelFilterConditionModel condition : conditions) {
			selections.put(condition.type, condition.defaultId);
		}
		pendingSelections.putAll(selections);
	}

	public HotelFilterConditionListModel.HotelFilterConditionModel getCondition(
			int position) {
		return conditions.get(position);
	}

	/**
	 * Selections overwrite pending for every type they hold, so the returned map reflects the
	 * latest grid taps; pending keys absent from selections stay unchanged.
	 */
	public HashMap<String, String> getPendingSelections() {
		pendingSelections.putAll(selections);
		return pendingSelections;
	}

	/**
	 * Entries in pending overwrite the ones in selections for the same type.
	 */
	public void commitSelections() {
		selections.putAll(pendingSelections);
	}

	/**
	 * Puts every type back to its default option in both maps.
	 */
	public void clearSelections() {
		selections.clear();
		for (HotelFilterConditionListModel.HotelFilterConditionModel condition : conditions) {
			selections.put(condition.type, condition.defaultId);
		}
		pendingSelections.clear();
		pendingSelections.putAll(selections);
	}

	@Override
	public int getCount() {
		return conditions == null ? 0 : conditions.size();
	}

	@Override
	public Object getItem(int position) {
		return getCondition(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView,
						ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.hotel_filter_condition_item, null);
		}

		TextView txtView = (TextView) convertView
				.findViewById(R.id.hotel_filter_condition_item_title_text);
		NetworkImageView imgView = (NetworkImageView) convertView
				.findViewById(R.id.hotel_filter_condition_item_icon);
		GridView gridView = (GridView) convertView
				.findViewById(R.id.hotel_filter_condition_item_grid_view);

		txtView.setText(getCondition(position).title);
		imgView.setImageUrl(getCondition(position).imgUrl);

		// A fresh grid adapter is built on each bind, so a recycled row always shows the options
		// and type of its current position.
		ConditionGridAdapter adapter = new ConditionGridAdapter(
				getCondition(position).type, getCondition(position).condition);
		gridView.setAdapter(adapter);
		adapter.notifyDataSetChanged();

		return convertView;
	}

	/**
	 * Non-static so that it reads and writes the outer adapter's selections map and uses its
	 * context.
	 */
	public class ConditionGridAdapter extends LoadingFooterAdapter {

		private HotelFilterConditionListModel.ConditionModel[] conditions;

		private String conditionType;

		public ConditionGridAdapter(String type, HotelFilterConditionListModel.ConditionModel[] conditions) {
			super();
			this.conditions = conditions;
			this.conditionType = type;
		}

		public HotelFilterConditionListModel.ConditionModel getCondition(
				int position) {
			return conditions[position];
		}

		@Override
		public int getCount() {
			return conditions != null ? conditions.length : 0;
		}

		@Override
		public Object getItem(int position) {
			return getCondition(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			if (convertView == null) {
				convertView = LayoutInflater.from(context).inflate(
						R.layout.hotel_filter_condition_grid_item, null);
			}
			TextView txtView = (TextView) convertView
					.findViewById(R.id.hotel_filter_condition_grid_title_text);
			txtView.setText(getCondition(position).title);
			// The numeric sid is turned into a string so it compares with the string values in
			// selections.
			String sid = getCondition(position).sid+"";
            String selection =  selections.get(conditionType);
			// The selections map must hold an entry for conditionType; one seeded by the
			// constructor or clearSelections meets this.
			if (selection.equals(sid)) {
				txtView.setBackgroundResource(R.drawable.hotel_filter_condition_grid_title_press_background);
				txtView.setTextColor(Color.parseColor("#0468e2"));
			} else {
				txtView.setBackgroundResource(R.drawable.hotel_filter_condition_grid_title_normal_background);
				txtView.setTextColor(Color.parseColor("#BBBBBB"));
			}

			txtView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Only selections changes here, so the tapped option is highlighted right away
					// in this grid; pending picks it up on the next getPendingSelections call.
					selections.put(conditionType, getCondition(position).sid + "");
					ConditionGridAdapter.this.notifyDataSetChanged();
				}
			});
			return convertView;
		}

	}

}
