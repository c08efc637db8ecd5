/*
 * A row view for the meeting list that inflates its own layout. The constructor inflates the
 * layout into itself and makes the whole row clickable. setMeetingItemModel fills the texts and
 * the thumbnail, and a tap starts MeetingPlaceListActivity with the model's rid as a String "id"
 * extra. It uses the datamodel package's MeetingModel, not the hotel-side meeting.model one.
 */
package com.zalmevio.shangyantong.meeting.view;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.zalmevio.shangyantong.datamodel.MeetingModel;
import com.zalmevio.shangyantong.meeting.activity.MeetingListActivity;
import com.zalmevio.shangyantong.meeting.activity.MeetingPlaceListActivity;
import com.zalmevio.shangyantong.widget.NetworkImageView;
import com.zalmevio.sytlilly.R;

/**
 * One meeting restaurant row; a tap opens the restaurant's meeting places.
 */
public class MeetingItemView extends FrameLayout implements View.OnClickListener {

    private MeetingListActivity activity;
    private NetworkImageView imageView;
    private TextView nameText;
    private TextView consumeText;
    private TextView specificationText;
    /**
     * Set by setMeetingItemModel and read by onClick, so the view must be bound before it can be
     * tapped.
     */
    private MeetingModel model;

    public MeetingItemView(MeetingListActivity activity) {
        super(activity);
        this.activity = activity;
        // attachToRoot is true, so the layout's views become children of this FrameLayout and the
        // findViewById calls below find them.
        LayoutInflater.from(activity).inflate(R.layout.item_meeting_view, this, true);
        imageView = (NetworkImageView) findViewById(R.id.meeting_item_image);
        nameText = (TextView) findViewById(R.id.meeting_item_name_text);
        consumeText = (TextView) findViewById(R.id.meeting_item_consume_text);
        specificationText = (TextView) findViewById(R.id.meeting_item_specification_text);
        setOnClickListener(this);
    }

    public void setMeetingItemModel(MeetingModel model) {
        this.model = model;
        nameText.setText(model.storeName);
        consumeText.setText(model.consume);
        specificationText.setText(model.specification);
        if (model.thumbList != null && model.thumbList.length > 0) {
            // Only the first thumbnail is used, with the postfix added when present: "a.jpg" with
            // postfix "_s" becomes "a.jpg_s". With no thumbnails the image is not set.
            imageView.setImageUrl(model.thumbList[0] + (model.thumbPostfix != null ? model.thumbPostfix : ""));
        }
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, MeetingPlaceListActivity.class);
        // String.valueOf makes the extra a String whatever numeric type rid has.
        intent.putExtra("id", String.valueOf(model.rid));
        activity.startActivity(intent);
    }
}
