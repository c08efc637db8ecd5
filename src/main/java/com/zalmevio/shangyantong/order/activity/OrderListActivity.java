/*
 * Displays the booking-order list screen by setting its layout and title; it keeps no state or
 * logic of its own.
 */
package com.zalmevio.shangyantong.order.activity;

import android.os.Bundle;

import com.zalmevio.shangyantong.app.BaseActivity;
import com.zalmevio.sytlilly.R;

public class OrderListActivity extends BaseActivity{
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.order_list_activity);
		getTitleBar().setTitle("预订订单");
	}
	
}
