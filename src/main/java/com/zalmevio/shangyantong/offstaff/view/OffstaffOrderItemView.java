/*
 * Compound list row for one offstaff order. The constructor inflates the row layout into itself
 * and then injects the views. setItemView fills the store name, a status label styled by
 * OrderStatusHelper, the booking time, and an optional predicted-cost label from an
 * OffstaffOrderModel. The cost label shows only when the client channel enables predicted cost and
 * the order status is not 4.
 */
package com.zalmevio.shangyantong.offstaff.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.zalmevio.shangyantong.common.ClientChannel;
import com.zalmevio.shangyantong.offstaff.model.OffstaffOrderModel;
import com.zalmevio.shangyantong.text.OrderStatusHelper;
import com.zalmevio.sytlilly.R;

import java.text.DecimalFormat;

public class OffstaffOrderItemView extends LinearLayout{

	@InjectView(R.id.offstaff_order_name_text)
	TextView nameTextView;
	@InjectView(R.id.offstaff_order_status_text)
	TextView statusTextView;
	@InjectView(R.id.offstaff_order_date_text)
	TextView dateTextView;
	@InjectView(R.id.tv_money)
	TextView tvPredictCost;
	@InjectView(R.id.line_view)
	public View lineView;
	
	public OffstaffOrderItemView(Context context) {
		this(context, null);
	}

	/**
	 * Inflation must come before ButterKnife.inject, because injection looks up the views that
	 * inflate just attached to this layout.
	 */
	public OffstaffOrderItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater.from(context).inflate(R.layout.offstaff_order_item, this);
		ButterKnife.inject(this);
	}
	
	public void setItemView(OffstaffOrderModel model){
		nameTextView.setText(model.storeName);
		// Status 6 hides the status label entirely. Every other status shows orderTitle with the
		// colour and icon from getApprovalStatusStyle.
		if (model.status == 6) {
			statusTextView.setVisibility(View.GONE);
		} else {
			statusTextView.setText(model.orderTitle);
			statusTextView.setVisibility(View.VISIBLE);

			OrderStatusHelper.StatusStyle style = OrderStatusHelper
					.getApprovalStatusStyle(model.status);
			statusTextView.setTextColor(getResources().getColor(
					style.textColorRes));
			// setCompoundDrawables draws nothing unless bounds are set, so the icon is given its
			// minimum size first. The padding of 5 is in pixels.
			Drawable drawable = getResources().getDrawable(style.iconRes);
			drawable.setBounds(0, 0, drawable.getMinimumWidth(),
					drawable.getMinimumHeight());
			statusTextView.setCompoundDrawablePadding(5);
			statusTextView.setCompoundDrawables(drawable, null, null, null);
		}
		
		dateTextView.setText("预约时间：" + model.orderTime);


		if (ClientChannel.getInstance().isPredictCostEnabled()) {
			if (model.status != 4){
				// The pattern drops trailing zeros and keeps at most two decimals. For example,
				// 120.0 shows as "¥120以内" and 99.456 shows as "¥99.46以内".
				DecimalFormat df = new DecimalFormat("########.##");
				tvPredictCost.setText("¥"+ df.format(model.predictCost) + "以内");
				tvPredictCost.setVisibility(VISIBLE);
			}else{
				tvPredictCost.setVisibility(GONE);
			}
		}else{
			tvPredictCost.setVisibility(GONE);
		}
	}

}
