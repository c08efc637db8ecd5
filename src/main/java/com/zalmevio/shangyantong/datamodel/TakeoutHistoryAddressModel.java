/*
 * Past addresses as strings, read from the "list" key, with total kept as a string.
 */
package com.zalmevio.shangyantong.datamodel;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class TakeoutHistoryAddressModel {
	public String total;
	@SerializedName("list")
	public List<String> addresses;
	
}
