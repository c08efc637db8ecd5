/*
 * Gson-mapped meeting venue entry: a store name, rid, a thumbnail array with a postfix string, and
 * consume and specification text.
 */
package com.zalmevio.shangyantong.datamodel;

import com.google.gson.annotations.SerializedName;

public class MeetingModel {

	@SerializedName("store_name")
	public String storeName;
	public int rid;
	@SerializedName("thumb_list")
	public String[] thumbList;
	@SerializedName("thumb_postfix")
	public String thumbPostfix;
	public String consume;
	public String specification;
}
