/*
 * Shows hotel sort options and marks the one whose title equals the stored selected title with the
 * highlight color and a check icon at the right. A tap on a title reports the row position to the
 * listener. Selection is matched by title text, not by an id, so two options with the same title
 * show as selected together. The setters only store values, and the change shows on the next
 * redraw.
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
import com.zalmevio.shangyantong.meeting.model.HotelFilterSortListModel;
import com.zalmevio.sytlilly.R;
import com.zalmevio.widget.util.DensityUtils;

import java.util.List;

public class SortAdapter extends LoadingFooterAdapter {
	private List<HotelFilterSortListModel.HotelFilterSortModel> sorts;
	Context context;
	/**
	 * Starts empty and is replaced through setSelectedTitle, usually with the title of the sort in
	 * use.
	 */
	private String selectedTitle = "";
	private SortSelectListener listener;

	public SortAdapter(Context context,
			List<HotelFilterSortListModel.HotelFilterSortModel> sorts) {
		this.context = context;
		this.sorts = sorts;
	}

	public HotelFilterSortListModel.HotelFilterSortModel getSort(int position) {
		return sorts.get(position);
	}
	
	public void setListener(SortSelectListener listener) {
		this.listener = listener;
	}
	
	public void setSelectedTitle(String selectedTitle) {
		this.selectedTitle = selectedTitle;
	}

	@Override
	public int getCount() {
		return sorts != null ? sorts.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return getSort(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.hotel_filter_sort_item, null);
		}

		TextView txtView = (TextView) convertView
				.findViewById(R.id.hotel_filter_sort_title_text);
		View view = (View) convertView
				.findViewById(R.id.hotel_filter_sort_line_view);

		txtView.setText(getSort(position).title);
		// Each sort's title must not be null, since equals is called on it.
		if(getSort(position).title.equals(selectedTitle)) {
			txtView.setTextColor(Color.parseColor("#0468e2"));
			Drawable drawable = context.getResources().getDrawable(R.drawable.hotel_filter_selected_icon);
			// Bounds must be set because setCompoundDrawables does not size the drawable; the
			// minimum width and height are used.
			drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
			txtView.setCompoundDrawables(null, null, drawable, null);
		} else {
			txtView.setTextColor(Color.parseColor("#333333"));
			// Clearing the drawable here keeps a recycled view from showing the previous row's
			// check icon.
			txtView.setCompoundDrawables(null, null, null, null);
		}
		
		
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1);
		// With 5 sorts, position 4 gives 4 + 1 == 5 and a full-width divider; the other rows are
		// indented 15dp.
		int margin = getCount() == position + 1 ? 0 : 15;
		params.setMargins(DensityUtils.dp2px(context, margin), 0, 0, 0);
		view.setLayoutParams(params);
		
		// Reset on each bind so the click reports this row's current position, not an earlier one.
		txtView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (listener != null) {
					listener.onItemSelected(position);
				}
			}
		});

		return convertView;
	}

	public interface SortSelectListener {
		public void onItemSelected(int positon);
	}
}
