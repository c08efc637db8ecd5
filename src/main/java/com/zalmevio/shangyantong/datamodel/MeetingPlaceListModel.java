/*
 * Gson-mapped list of meeting places. It also holds a suggestion string and three thumbnail
 * postfix strings (original, max and min), each held once for the whole list.
 */
package com.zalmevio.shangyantong.datamodel;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MeetingPlaceListModel {

	public List<MeetingPlaceModel> list;
	
	public String suggestion;
	
	@SerializedName("original_thumb_postfix")
	public String originalThumbPostfix;
	
	@SerializedName("max_thumb_postfix")
	public String maxThumbPostfix;
	
	@SerializedName("min_thumb_postfix")
	public String minThumbPostfix;
}
