/*
 * Shows a list of hotels picked for enquiry, each row with a photo, name, capacity, level, area
 * and a delete button. getView recycles rows through a ViewHolder kept in the row's tag, fills it
 * from the hotel at that position, and wires the delete button to report that hotel's ID to the
 * registered OnDeleteClickListener. The list is held by reference and can be swapped with
 * setHotels, which does not refresh the list view itself.
 */
package com.zalmevio.shangyantong.meeting.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.zalmevio.shangyantong.adapter.LoadingFooterAdapter;
import com.zalmevio.shangyantong.meeting.model.HotelDetailModel;
import com.zalmevio.shangyantong.widget.NetworkImageView;
import com.zalmevio.sytlilly.R;
import com.zalmevio.widget.util.DensityUtil;

import java.util.List;

public class EnquiryListAdapter extends LoadingFooterAdapter {

    class ViewHolder {

        @InjectView(R.id.item_image_photo)
        NetworkImageView imagePhoto;
        @InjectView(R.id.item_title)
        TextView itemTitle;
        @InjectView(R.id.item_people_num)
        TextView itemPeopleNum;
        @InjectView(R.id.item_hotel_type)
        TextView itemHotelType;
        @InjectView(R.id.item_hotel_address)
        TextView itemHotelAddress;
        @InjectView(R.id.item_image_delete)
        LinearLayout imageDelete;
        @InjectView(R.id.bottom_line)
        View bottomLine;

        public ViewHolder(View view) {
            ButterKnife.inject(this, view);
        }
    }


    /**
     * Receives the hotelId of the row whose delete button was tapped, passed through untyped.
     */
    public interface OnDeleteClickListener {
        public void onDelete(Object hotelId);
    }

    private Context context;
    public OnDeleteClickListener listener;

    public void setOnDeleteClickListener(OnDeleteClickListener listener) {
        this.listener = listener;
    }

    /**
     * Stored as Object, but getView casts each element to HotelDetailModel, so every non-null
     * element must be one; a null element skips filling the row.
     */
    private List<Object> hotels;

    public EnquiryListAdapter(Context context, List<Object> hotels) {
        this.context = context;
        this.hotels = hotels;
    }

    public void setHotels(List<Object> hotels) {
        this.hotels = hotels;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so no rows show before data is set.
        return hotels != null ? hotels.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return hotels.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public boolean isEnabled(int position) {
        // False for every position makes whole rows unclickable; only the delete button inside a
        // row reacts to taps.
        return false;
    }

    /**
     * Scratch field overwritten by every getView call, so click listeners read the final copy
     * taken below instead.
     */
    private HotelDetailModel currentHotel;

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_enquiry_list, null);
            viewHolder = new ViewHolder(convertView);
            // Keeping the holder in the tag lets a recycled convertView skip both inflation and
            // view lookup.
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        if(hotels != null){
            currentHotel = (HotelDetailModel) hotels.get(position);
            if (currentHotel != null) {
        /*设置控件的显示*/
                viewHolder.itemTitle.setText(currentHotel.hotelName);
                // Capacity text, e.g. maxPeople 200 gives 最多可容纳200人.
                viewHolder.itemPeopleNum.setText("最多可容纳" + currentHotel.maxPeople + "人");
                viewHolder.imagePhoto.setImageUrl(currentHotel.outDoor);
                viewHolder.itemHotelType.setText(currentHotel.level);
                // Appending an empty string turns area into text whatever its type.
                viewHolder.itemHotelAddress.setText(currentHotel.area + "");
                // Captures this row's hotel so a later tap reports the hotel shown at bind time;
                // the new listener also replaces the one a recycled row carried before.
                final HotelDetailModel hotel = currentHotel;
                viewHolder.imageDelete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (listener != null) {
                            listener.onDelete(hotel.hotelId);
                        }
                    }
                });
            }
        }

        // The cast needs bottom_line to sit inside a LinearLayout in the row layout.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) viewHolder.bottomLine.getLayoutParams();

        // The last row's divider is flush left and every other row's is indented 15dp: with 4
        // hotels, position 3 gets 0 and positions 0 to 2 get 15dp in pixels.
        if (position == (getCount() - 1)) {
            params.leftMargin = DensityUtil.dip2px(context, 0);
            viewHolder.bottomLine.setLayoutParams(params);
        } else {
            params.leftMargin = DensityUtil.dip2px(context, 15);
            viewHolder.bottomLine.setLayoutParams(params);
        }
        return convertView;
    }

}
