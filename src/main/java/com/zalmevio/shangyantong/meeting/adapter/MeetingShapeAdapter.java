/*
 * Shows meeting room layouts, each as an image loaded from a URL and a people count with the "人"
 * suffix. Views are recycled, and a ViewHolder kept in the view's tag avoids looking up the child
 * views again.
 */
package com.zalmevio.shangyantong.meeting.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.zalmevio.shangyantong.adapter.LoadingFooterAdapter;
import com.zalmevio.shangyantong.meeting.model.LayoutModel;
import com.zalmevio.shangyantong.widget.NetworkImageView;
import com.zalmevio.sytlilly.R;

import java.util.List;

public class MeetingShapeAdapter extends LoadingFooterAdapter {
	
	LayoutInflater inflater;
	/**
	 * Public and read directly by getCount, getItem and getView, so replacing it from outside
	 * changes what the next redraw shows.
	 */
	public List<LayoutModel> layouts;
	
	private Context context;
	
	public MeetingShapeAdapter(Context context, List<LayoutModel> layouts) {
		this.context = context;
		this.layouts = layouts;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return layouts != null ? layouts.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return layouts.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		
		// A new view gets a holder stored as its tag; a recycled view must carry the holder set
		// here.
		if(convertView == null) {
			convertView = inflater.inflate(R.layout.dialog_metting_detail_item, null);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		LayoutModel layout = layouts.get(position);
		// A null entry leaves the recycled view's previous image and text in place.
		if(layout != null) {
			holder.meetingShape.setImageUrl(layout.imgUrl);
			holder.shapePeople.setText(layout.peopleNum + "人");
		}
		
		return convertView;
	}
	
	class ViewHolder {
		public ViewHolder(View view) {
			ButterKnife.inject(this, view);
		}
		
		@InjectView(R.id.meeting_shape)
		NetworkImageView meetingShape;
		@InjectView(R.id.meeting_shape_people)
		TextView shapePeople;
	}

}
