/*
 * Shows the order notice and offers two ways out. The bound-card button opens EditCardActivity in
 * add-card mode and closes this screen with finish(2). The no-card button, the close button and
 * the back key all close it with finish(4) and set no result.
 */
package com.zalmevio.shangyantong.order.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.zalmevio.shangyantong.app.BaseActivity;
import com.zalmevio.shangyantong.pay.activity.EditCardActivity;
import com.zalmevio.sytlilly.R;

public class OrderNoticeActivity extends BaseActivity implements View.OnClickListener{
	
	@Override
	public void onBackPressed() {
		finish(4);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_order_notice);
		
		getTitleBar().setTitle("下单须知");
		getTitleBar().setLeftButton(R.drawable.close, new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish(4);
			}
		});
		
		findViewById(R.id.bound_card_btn).setOnClickListener(this);
		findViewById(R.id.no_card_btn).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.bound_card_btn:
			Intent intent = new Intent(OrderNoticeActivity.this, EditCardActivity.class);
			intent.putExtra("type", EditCardActivity.ADD_CARD);
			// The card editor is started before this screen finishes, so it takes this screen's
			// place rather than returning to it.
			startActivity(intent);
			finish(2);
			break;
		case R.id.no_card_btn:
			finish(4);
			break;
		default:
			break;
		}
	}
}
