/*
 * Holds the views of the hotel introduction dialog. They are found once in the constructor and
 * filled for one hotel in bindModel.
 */
package com.zalmevio.shangyantong.meeting.itemView;

import android.content.Context;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.zalmevio.shangyantong.meeting.adapter.HotelIntroduceDialogAdapter;
import com.zalmevio.shangyantong.meeting.model.HotelDetailModel;
import com.zalmevio.sytlilly.R;

/**
 * The hotel introduction dialog: the service configuration groups of one hotel; btn closes it.
 */
public class HotelIntroduceItemView {

    /**
     * Public with no listener set here, so whoever builds the dialog attaches the close action.
     */
    public View btn;
    private TextView titleText;
    private ListView listView;
    private Context context;

    public HotelIntroduceItemView(Context context, View view) {
        this.context = context;
        btn = view.findViewById(R.id.hotel_introduce_close_btn);
        titleText = (TextView) view.findViewById(R.id.hotel_introduce_title_text);
        listView = (ListView) view.findViewById(R.id.hotel_introduce_list_view);
    }

    public void bindModel(HotelDetailModel hotel) {
        HotelDetailModel.ServiceConfigurationListModel configuration = hotel.serviceConfigurationListModel;
        // Without a service configuration, the title falls back to the hotel name and the list
        // adapter gets null.
        titleText.setText(configuration != null ? configuration.title : hotel.hotelName);
        // Each bind creates a new adapter, so binding another hotel fully replaces the list.
        listView.setAdapter(new HotelIntroduceDialogAdapter(context, configuration != null ? configuration.list : null));
    }
}
