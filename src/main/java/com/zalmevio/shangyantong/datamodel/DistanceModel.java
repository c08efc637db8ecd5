/*
 * Gson-mapped distance filter with a title, a type, ids and the distance options. The JSON key
 * "default" maps to defaultId because default is a Java keyword.
 */
package com.zalmevio.shangyantong.datamodel;

import com.google.gson.annotations.SerializedName;
import com.zalmevio.shangyantong.meeting.model.HotelFilterConditionListModel;

import java.util.List;

public class DistanceModel {

	public String title;
	public String type;
	public String pid;
	public int sid;
	@SerializedName("default")
	public String defaultId;
	
	@SerializedName("distance_list")
	public List<HotelFilterConditionListModel.ConditionModel> distanceList;
}
