package com.zalmevio.shangyantong.datamodel;

import com.c.a.a.c_2;

/**
 * Takeaway availability details; the fee and time fields are kept as strings.
 */
public class TakeawayInfoModel {
	public int status;
	@c_2(a = "delivery_time")
	public String deliveryTime;
	@c_2(a = "shipping_fee_min")
	public String shippingFeeMin;
	@c_2(a = "delivery_explain")
	public String deliveryExplain;
}
