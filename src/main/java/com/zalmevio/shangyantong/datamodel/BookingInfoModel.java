/*
 * Gson-mapped booking details. Snake_case JSON keys map to camelCase fields, while status and park
 * match keys by field name.
 */
package com.zalmevio.shangyantong.datamodel;

import com.google.gson.annotations.SerializedName;

public class BookingInfoModel {
	@SerializedName("box_consume")
	public String boxConsume;

	@SerializedName("service_consume")
	public String serviceConsume;

	@SerializedName("business_hours")
	public String businessHours;

	@SerializedName("box_num")
	public String boxNum;

	public int status;
	
	public String park;
}
