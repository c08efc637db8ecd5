/*
 * Lists the hotels in the shared enquiry cart and keeps that list in step with
 * HotelCollectManager. It registers as the manager's listener in onCreate and unregisters in
 * onDestroy. Calling refresh() right after registering pushes the current cart at once, so the
 * rows and the submit button's enabled state are set before any change happens. A row delete goes
 * through the manager, whose change notice returns through onChanged. Submit opens the directional
 * inquiry page in MeetingWebActivity with the cart's hotel ids appended.
 */
package com.zalmevio.shangyantong.meeting.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import com.zalmevio.shangyantong.app.BaseActivity;
import com.zalmevio.shangyantong.common.MiceUrlManager;
import com.zalmevio.shangyantong.meeting.adapter.EnquiryListAdapter;
import com.zalmevio.shangyantong.meeting.cart.HotelCollectManager;
import com.zalmevio.shangyantong.meeting.model.HotelDetailModel;
import com.zalmevio.sytlilly.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 询价单：会议首页和询价栏打开它。列出询价车里的酒店，可逐个删除；“询价”打开定向询价页面，带上所选酒店的 id。
 */
public class EnquiryListActivity extends BaseActivity implements HotelCollectManager.OnChangeListener, View.OnClickListener {

    private EnquiryListAdapter adapter;
    private Button submitButton;
    /**
     * Replaced on every onChanged by the manager's copy; onClick reads it to build hotel_ids.
     */
    private List<Object> hotels = new ArrayList<Object>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.enquiry_list_activity);
        getTitleBar().setTitle("询价单");

        ListView listView = (ListView) findViewById(R.id.enquiry_list_view);
        submitButton = (Button) findViewById(R.id.enquiry_list_submit_btn);
        submitButton.setOnClickListener(this);

        adapter = new EnquiryListAdapter(this, hotels);
        adapter.setOnDeleteClickListener(new EnquiryListAdapter.OnDeleteClickListener() {
            @Override
            public void onDelete(Object hotelId) {
                // The list is not edited here. Removal in the manager fires onChanged, and that
                // redraws the rows and updates the button.
                HotelCollectManager.getInstance().removeById((String) hotelId);
            }
        });
        listView.setAdapter(adapter);

        HotelCollectManager.getInstance().addListener(this);
        HotelCollectManager.getInstance().refresh();
    }

    @Override
    public void onChanged(List<Object> hotels) {
        this.hotels = hotels;
        adapter.setHotels(hotels);
        adapter.notifyDataSetChanged();
        // An empty cart disables submit.
        submitButton.setEnabled(hotels.size() > 0);
    }

    @Override
    public void onClick(View v) {
        String url = MiceUrlManager.getInstance().getMiceUrl().directionalInquiryUrl;
        // Nothing happens when no inquiry URL is configured or the cart is empty.
        if (TextUtils.isEmpty(url) || hotels.isEmpty()) {
            return;
        }
        StringBuilder ids = new StringBuilder();
        for (Object hotel : hotels) {
            if (ids.length() > 0) {
                ids.append(',');
            }
            // The cart only holds HotelDetailModel objects, so every entry can be cast.
            ids.append(((HotelDetailModel) hotel).hotelId);
        }
        Intent intent = new Intent(this, MeetingWebActivity.class);
        // Adds the parameter with & when the URL already has a query string, otherwise with ?. For
        // example, "page?x=1" with ids h1 and h2 becomes "page?x=1&hotel_ids=h1,h2".
        intent.putExtra("url", url + (url.contains("?") ? "&" : "?") + "hotel_ids=" + ids);
        startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The singleton outlives this activity. Without removal it would keep a reference to the
        // destroyed screen and go on calling onChanged on it.
        HotelCollectManager.getInstance().removeListener(this);
    }
}
