/*
 * Lists a hotel's guest rooms under a fixed title row: position 0 is a title with an icon and the
 * text 客房信息, and each later position shows one room. Because the title takes position 0, room
 * lookups go through getRoom, which shifts the position down by one. Room rows are recycled
 * through an ItemView kept in the view tag, while the title row is inflated fresh each time and
 * given a null tag so it is never reused as a room row.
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
import com.zalmevio.shangyantong.meeting.model.GuestRoomModel;
import com.zalmevio.sytlilly.R;
import com.zalmevio.widget.util.DensityUtil;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.List;

public class HotelGuestRoomAdapter extends LoadingFooterAdapter {

    private Context context;
    private List<GuestRoomModel> rooms;
    /**
     * Whole-number price format with grouping: 1288 becomes 1,288 and 1288.6 rounds to 1,289.
     */
    NumberFormat priceFormat = new DecimalFormat("###,###,###");

    public HotelGuestRoomAdapter(Context context) {
        this.context = context;
    }

    /**
     * Takes an adapter position, not a list index: position 1 maps to the first room.
     */
    public GuestRoomModel getRoom(int positon) {
        // title占用了一个position
        return rooms.get(positon - 1);
    }

    public void setRooms(List<GuestRoomModel> rooms) {
        this.rooms = rooms;
    }

    @Override
    public int getCount() {
        // A null list yields no positions at all, not even the title; 3 rooms give 4 positions.
        return rooms == null ? 0 : rooms.size() + 1; // title占用了一个
    }

    @Override
    public Object getItem(int position) {
        return getRoom(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (position == 0) {
            convertView = LayoutInflater.from(context).inflate(R.layout.hotel_meeting_item_title, null);
            ImageView titleIcon = (ImageView) convertView.findViewById(R.id.hotel_meeting_item_title_icon_image_view);
            titleIcon.setImageResource(R.drawable.hotel_collection_guest_room_icon);
            TextView titleText = (TextView) convertView.findViewById(R.id.hotel_meeting_item_title_text);
            titleText.setText("客房信息");
            // A null tag marks this view as a title, so the room branch below will not reuse it.
            convertView.setTag(null);
        } else {
            ItemView viewHolder;
            // A recycled title view has a null tag and is replaced by a newly inflated room row.
            if (convertView != null && convertView.getTag() != null) {
                viewHolder = (ItemView) convertView.getTag();
            } else {
                convertView = LayoutInflater.from(context).inflate(R.layout.hotel_guest_room_item, null);
                viewHolder = new ItemView(convertView);
                convertView.setTag(viewHolder);
            }

            final GuestRoomModel room = getRoom(position);
            viewHolder.bind(room);

            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1);

            // Only the last room's divider is flush left: with 3 rooms, positions 1 and 2 get 15dp
            // and position 3 gets 0.
            int margin = 0; // 最后一项的分割线不留左边距
            if ((position + 1) != getCount()) {
                margin = 15;
            }

            // The margin is picked in dp and converted to pixels here, while the height of 1 above
            // is in raw pixels.
            params.setMargins(DensityUtil.dip2px(context, margin), 0, 0, 0);
            viewHolder.lineView.setLayoutParams(params);
        }
        return convertView;
    }

    /**
     * 单个条目Item视图类
     */
    public class ItemView {
        @InjectView(R.id.hotel_guest_room_name_text)
        TextView nameText;
        @InjectView(R.id.hotel_guest_room_area_text)
        TextView areaText;
        @InjectView(R.id.hotel_guest_room_num_text)
        TextView numText;
        @InjectView(R.id.hotel_guest_room_have_breakfast_text)
        TextView haveBreakfastText;
        @InjectView(R.id.hotel_guest_room_have_broadband_text)
        TextView haveBroadbandText;
        @InjectView(R.id.hotel_guest_room_money_day_text)
        TextView moneyDayText;
        @InjectView(R.id.hotel_guest_room_line_view)
        View lineView;

        public ItemView(View view) {
            ButterKnife.inject(this, view);
        }

        public void bind(final GuestRoomModel room) {
            nameText.setText(room.title);
            areaText.setText("面积：" + room.area + "m\u00b2");
            numText.setText("共" + room.roomNum + "间");

            // Only a value of exactly 1 shows each tag; any other value hides it, which a recycled
            // row needs so an earlier room's tag does not linger.
            haveBreakfastText.setVisibility(room.haveBreakfast == 1 ? View.VISIBLE : View.GONE);
            haveBroadbandText.setVisibility(room.haveBroadband == 1 ? View.VISIBLE : View.GONE);
            // Price per day with a yen sign, e.g. money 1288 gives ¥1,288/天.
            String price = priceFormat.format(room.money);
            moneyDayText.setText("\u00a5" + price + "/天");
        }

    }
}
