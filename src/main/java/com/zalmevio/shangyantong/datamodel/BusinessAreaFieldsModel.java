/*
 * Gson-mapped filter data: the region conditions from "region_list" plus a single distance
 * condition.
 */
package com.zalmevio.shangyantong.datamodel;

import com.google.gson.annotations.SerializedName;
import com.zalmevio.shangyantong.restaurant.model.ConditionModel;

import java.util.List;

public class BusinessAreaFieldsModel {
	@SerializedName("region_list")
	public List<ConditionModel> regionList;
	
	public ConditionModel distance;
}
