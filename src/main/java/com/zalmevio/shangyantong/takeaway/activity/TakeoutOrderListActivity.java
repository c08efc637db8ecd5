/*
 * Sets the order list screen's title from the launching URI. A biz_type of "afternoon_tea" gives
 * the afternoon tea orders title; any other value, or no value, gives the takeaway orders title.
 */
package com.zalmevio.shangyantong.takeaway.activity;

import android.os.Bundle;

import com.zalmevio.shangyantong.app.BaseActivity;
import com.zalmevio.sytlilly.R;

public class TakeoutOrderListActivity extends BaseActivity {

    private String bizType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_takeout_order_list);
        // getData is null unless the activity was opened with a URI, so this line needs one to be
        // present.
        bizType = getIntent().getData().getQueryParameter("biz_type");
        if ("afternoon_tea".equals(bizType)) {
            getTitleBar().setTitle("下午茶订单");
        } else {
            getTitleBar().setTitle("外卖订单");
        }

    }
}
