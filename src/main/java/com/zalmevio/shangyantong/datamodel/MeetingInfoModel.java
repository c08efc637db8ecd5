/*
 * Gson-mapped meeting room details, with thumbnails read from the "thumb_list" array.
 */
package com.zalmevio.shangyantong.datamodel;

import com.google.gson.annotations.SerializedName;

public class MeetingInfoModel {

	public String acreage;
	public String standard;
	public String service;
	
	@SerializedName("thumb_list")
	public String[] thumbList;
}
