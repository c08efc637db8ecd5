/*
 * One meeting place from Gson. The JSON key "info_list" holds a single MeetingInfoModel object,
 * not a list.
 */
package com.zalmevio.shangyantong.datamodel;

import com.google.gson.annotations.SerializedName;

public class MeetingPlaceModel {

	public int mid;
	@SerializedName("meeting_name")
	public String meetingName;
	
	public String specification;
	
	@SerializedName("info_list")
	public MeetingInfoModel infoModel;
	
	@SerializedName("thumb_url")
	public String thumbUrl;
}
