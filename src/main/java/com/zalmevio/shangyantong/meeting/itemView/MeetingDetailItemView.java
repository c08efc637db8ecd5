/*
 * Finds the meeting-hall dialog's views once in the constructor and fills them from a MeetingModel
 * in bindMeeting. Photos go to a ViewPager and seating layouts to a grid, each through a new
 * adapter on every bind, so rebinding replaces both.
 */
package com.zalmevio.shangyantong.meeting.itemView;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.zalmevio.shangyantong.meeting.adapter.ImagePagerAdapter;
import com.zalmevio.shangyantong.meeting.adapter.MeetingShapeAdapter;
import com.zalmevio.shangyantong.meeting.model.MeetingModel;
import com.zalmevio.sytlilly.R;

import java.text.NumberFormat;

/**
 * The meeting-hall dialog: photos, size, capacity, price and seating layouts; meetingOff closes it.
 */
public class MeetingDetailItemView {

    /**
     * frameViewPager and meetingOff are public and get no listener here; the owner of the dialog
     * wires them.
     */
    public View frameViewPager;
    public View meetingOff;
    private ViewPager viewPager;
    private TextView titleText;
    private TextView infoText;
    private GridView shapeGridView;
    private Context context;

    public MeetingDetailItemView(Context context, View view) {
        this.context = context;
        frameViewPager = view.findViewById(R.id.meeting_detail_frame_view_pager);
        meetingOff = view.findViewById(R.id.meeting_detail_off);
        viewPager = (ViewPager) view.findViewById(R.id.meeting_detail_view_pager);
        titleText = (TextView) view.findViewById(R.id.meeting_detail_title_text);
        infoText = (TextView) view.findViewById(R.id.meeting_detail_info_text);
        shapeGridView = (GridView) view.findViewById(R.id.meeting_detail_shape_grid_view);
    }

    public void bindMeeting(MeetingModel meeting) {
        titleText.setText(meeting.title);
        // Builds one line such as "面积：120m²  可容纳：80人  ¥12,000/天". The price is formatted with the
        // device locale's digit grouping, while area and maxPeople are shown exactly as received.
        infoText.setText("面积：" + meeting.area + "m²  可容纳：" + meeting.maxPeople + "人  ¥"
                + NumberFormat.getInstance().format(meeting.money) + "/天");
        viewPager.setAdapter(new ImagePagerAdapter(context, meeting.imageUrl));
        shapeGridView.setAdapter(new MeetingShapeAdapter(context, meeting.layout));
    }
}
