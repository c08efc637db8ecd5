/*
 * Lists meeting halls below a fixed header row: position 0 is always the header, and position n
 * shows meeting n - 1. getView builds a new header each time and marks it with a null tag, so only
 * item rows (tagged with an ItemView holder) are reused. ItemView binds one MeetingModel's name,
 * area, capacity and daily price.
 */
package com.zalmevio.shangyantong.meeting.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.zalmevio.shangyantong.adapter.LoadingFooterAdapter;
import com.zalmevio.shangyantong.meeting.model.MeetingModel;
import com.zalmevio.sytlilly.R;
import com.zalmevio.widget.util.DensityUtils;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.List;

public class HotelMeetingAdapter extends LoadingFooterAdapter {
	private List<MeetingModel> meetings;
	private Context context;
	/**
	 * Groups the integer part in threes and prints no fraction digits, so 12000 becomes "12,000"
	 * where the locale groups with commas.
	 */
	NumberFormat format = new DecimalFormat("###,###,###");
	public HotelMeetingAdapter(Context context) {
		this.context = context;
	}

	public MeetingModel getMeeting(int position) {
		// Position 0 is the header and has no meeting; position 3 returns meetings.get(2).
		return position != 0 ? meetings.get(position - 1) : null;
	}
	
	public void setMeetings(List<MeetingModel> meetings) {
		this.meetings = meetings;
	}
	
	@Override
	public int getCount() {
		// A null list gives no rows at all, not even the header; an empty list gives 1, just the
		// header; three meetings give 4.
		return meetings == null ? 0 : meetings.size() + 1;
	}

	@Override
	public Object getItem(int position) {
		return getMeeting(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The header is inflated fresh and any convertView is discarded, because a recycled item
		// view does not have the header layout.
		if (position == 0) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.hotel_meeting_item_title, null);

			ImageView imageName = (ImageView) convertView
					.findViewById(R.id.hotel_meeting_item_title_icon_image_view);
			imageName.setImageResource(R.drawable.hotel_meeting_item_title_icon);

			TextView titleName = (TextView) convertView
					.findViewById(R.id.hotel_meeting_item_title_text);
			titleName.setText("会议厅");
			// The null tag tells the item branch that this view is a header and must not be reused
			// as an item.
			convertView.setTag(null);
		} else {
			ItemView itemView = null;
			// A missing tag means convertView is a header view, so a new item view is inflated
			// instead.
			if (convertView == null || convertView.getTag() == null) {
				convertView = LayoutInflater.from(context).inflate(
						R.layout.hotel_meeting_item, null);
				itemView = new ItemView(convertView);
				convertView.setTag(itemView);
			} else {
				itemView = (ItemView) convertView.getTag();
			}
			
			itemView.bind(getMeeting(position));
			
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT, 1);
			// With 3 meetings getCount is 4, so position 3 is last and its line spans full width;
			// the other item lines get a 15dp left indent.
			int leftMargins = position + 1 == getCount() ? 0 : 15;
			params.setMargins(DensityUtils.dp2px(context, leftMargins), 0, 0, 0);
			itemView.lineView.setLayoutParams(params);
		}
		return convertView;
	}
	
	public class ItemView {
		@InjectView(R.id.hotel_meeting_name_text)
		TextView nameText;
		@InjectView(R.id.hotel_meeting_area_text)
		TextView areaText;
		@InjectView(R.id.hotel_meeting_people_num_text)
		TextView peopleNumText;
		@InjectView(R.id.hotel_meeting_money_day_text)
		TextView moneyDayText;
		@InjectView(R.id.hotel_meeting_line_view)
		View lineView;
		
		public ItemView(View view) {
			ButterKnife.inject(this, view);
		}
		
		/**
		 * The meeting must not be null; getView only calls this for positions from 1 up, where
		 * getMeeting returns a list element.
		 */
		public void bind(MeetingModel meetings) {
			nameText.setText(meetings.title);
			areaText.setText("面积：" + meetings.area + "m²");
			peopleNumText.setText("可容纳：" + meetings.maxPeople +"人");
			moneyDayText.setText("¥" + format.format(meetings.money) + "/天");
		}
	}

}
