/*
 * Lists meetings. While the loaded list is shorter than the server's total, one extra footer row
 * from the base adapter is added after the last meeting. updateMeetings replaces the list and the
 * total together and does not notify observers itself.
 */
package com.zalmevio.shangyantong.meeting.adapter;

import android.view.View;
import android.view.ViewGroup;

import com.zalmevio.shangyantong.adapter.LoadingFooterAdapter;
import com.zalmevio.shangyantong.datamodel.MeetingModel;
import com.zalmevio.shangyantong.meeting.activity.MeetingListActivity;
import com.zalmevio.shangyantong.meeting.view.MeetingItemView;

import java.util.List;

public class MeetingListAdapter extends LoadingFooterAdapter {

	private List<MeetingModel> meetings;

	/**
	 * Starts at 0, so before updateMeetings any non-empty list counts one extra footer row.
	 */
	private int totalCount = 0;

	private MeetingListActivity activity;

	public MeetingListAdapter(MeetingListActivity activity, List<MeetingModel> list) {
		this.activity = activity;
		this.meetings = list;
	}

	public void updateMeetings(List<MeetingModel> list, int totalCount) {
		this.meetings = list;
		this.totalCount = totalCount;
	}

	@Override
	public int getCount() {
		if ((this.meetings == null)) {
			return 0;
		} else {
			// Example: 20 loaded of a total of 35 gives 21 rows, the last being the footer; 35 of
			// 35 gives 35 rows and no footer.
			return this.totalCount != this.meetings.size() ? this.meetings.size() + 1 : this.meetings.size();
		}
	}

	@Override
	public Object getItem(int position) {
		return this.meetings.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		// The row just past the last meeting is the footer, and getItem must not be called for
		// that position.
		if (position == this.meetings.size()) {
			view = getFooterView(parent, convertView, null);
		} else {
			// A recycled view is reused only if it is a meeting row, because the footer view can
			// come back as convertView.
			if (convertView != null && convertView instanceof MeetingItemView) {
				view = convertView;
			} else {
				view = new MeetingItemView(activity);
			}
			((MeetingItemView) view).setMeetingItemModel(this.meetings.get(position));
		}
		return view;
	}

}
