/*
 * Lists landmark search results, each row showing a LandmarkModel's title and address through a
 * ViewHolder that ButterKnife fills. setLandmarks swaps in the caller's list without notifying, so
 * the list view shows it only after notifyDataSetChanged. Before any list is set, the adapter
 * reports zero rows.
 */
package com.zalmevio.shangyantong.takeaway.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.zalmevio.shangyantong.adapter.LoadingFooterAdapter;
import com.zalmevio.shangyantong.takeaway.model.LandmarkModel;
import com.zalmevio.sytlilly.R;
import com.zalmevio.widget.util.DensityUtil;

import java.util.List;

public class SearchLandmarkAdapter extends LoadingFooterAdapter {

	private Context context;
	private List<LandmarkModel> landmarks;

	public SearchLandmarkAdapter(Context context) {
		this.context = context;
	}

	public LandmarkModel getLandmark(int pos) {
		return landmarks.get(pos);
	}
	public void setLandmarks(List<LandmarkModel> landmarks) {
		this.landmarks = landmarks;
	}

	@Override
	public int getCount() {
		return landmarks==null?0:landmarks.size();
	}

	@Override
	public Object getItem(int position) {
		return getLandmark(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int pos, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if (convertView == null) {
			// A row is inflated with no parent, and its holder is created once and kept in the tag
			// for reuse.
			convertView = LayoutInflater.from(context).inflate(R.layout.search_landmark_itme, null);
			viewHolder = new ViewHolder(convertView);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		viewHolder.bindLandmark(getLandmark(pos));
		// Every row but the last gets a divider inset 15dp in line_color; the last row's divider
		// is full width in border_line_color. With getCount 3, position 2 is the last. The params
		// are rebuilt each time because recycled rows keep the earlier setting.
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,1);
		if(pos+1 != getCount()){
			lp.setMargins(DensityUtil.dip2px(context, 15), 0, 0, 0);
			viewHolder.lineView.setBackgroundResource(R.color.line_color);
		}else {
			viewHolder.lineView.setBackgroundResource(R.color.border_line_color);
			lp.setMargins(0, 0, 0, 0);
		}
		viewHolder.lineView.setLayoutParams(lp);
		return convertView;
	}

	/**
	 * The constructor fills these fields through ButterKnife.inject, so they are set before
	 * bindLandmark is called.
	 */
	public class ViewHolder{
		@InjectView(R.id.search_landmark_address_text)TextView addressText;
		@InjectView(R.id.search_landmark_landmark_text)TextView landmarkText;
		@InjectView(R.id.search_landmark_line_view)View lineView;

		public ViewHolder(View view){
			ButterKnife.inject(this, view);
		}

		public void bindLandmark(LandmarkModel landmarkModel){
			addressText.setText(landmarkModel.address);
			landmarkText.setText(landmarkModel.title);
		}
	}
}
