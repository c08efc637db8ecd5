/*
 * Takeaway settings read by Gson: a status code plus delivery time, minimum shipping fee and
 * delivery explanation, all kept as strings.
 */
package com.zalmevio.shangyantong.datamodel;

import com.google.gson.annotations.SerializedName;

public class TakeawayInfoModel {
	public int status;
	@SerializedName("delivery_time")
	public String deliveryTime;
	@SerializedName("shipping_fee_min")
	public String shippingFeeMin;
	@SerializedName("delivery_explain")
	public String deliveryExplain;
}
