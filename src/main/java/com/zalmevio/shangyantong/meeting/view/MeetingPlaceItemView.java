/*
 * Shows one meeting place as a list row. The constructor inflates the row layout into this frame
 * and caches its three child views. bind then fills those views from the place at one position of
 * a list model, and it must be called again each time the row is reused for another position.
 */
package com.zalmevio.shangyantong.meeting.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.zalmevio.shangyantong.datamodel.MeetingPlaceListModel;
import com.zalmevio.shangyantong.datamodel.MeetingPlaceModel;
import com.zalmevio.shangyantong.widget.NetworkImageView;
import com.zalmevio.sytlilly.R;

/**
 * One meeting place of a restaurant: its photo, name, specification and size.
 */
public class MeetingPlaceItemView extends FrameLayout {

    private NetworkImageView imageView;
    private TextView nameText;
    private TextView infoText;

    public MeetingPlaceItemView(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.item_meeting_place_view, this, true);
        imageView = (NetworkImageView) findViewById(R.id.meeting_place_item_image);
        nameText = (TextView) findViewById(R.id.meeting_place_item_name_text);
        infoText = (TextView) findViewById(R.id.meeting_place_item_info_text);
    }

    public void bind(MeetingPlaceListModel listModel, int position) {
        // Position must be a valid index into listModel.list; the views keep whatever the last
        // bind set.
        MeetingPlaceModel place = listModel.list.get(position);
        nameText.setText(place.meetingName);
        // A missing specification becomes an empty string, and the acreage is appended after two
        // spaces only when present. For example, no specification with acreage "200" gives "
        // 200".
        String info = place.specification != null ? place.specification : "";
        if (place.infoModel != null && place.infoModel.acreage != null) {
            info += "  " + place.infoModel.acreage;
        }
        infoText.setText(info);
        // The list-wide minThumbPostfix is appended to every thumbnail URL, or nothing is appended
        // when it is null.
        imageView.setImageUrl(place.thumbUrl + (listModel.minThumbPostfix != null ? listModel.minThumbPostfix : ""));
    }
}
