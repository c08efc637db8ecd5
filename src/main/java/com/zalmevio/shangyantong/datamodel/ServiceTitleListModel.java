/*
 * A named group of services, mapped by Gson from the group_name and group_list keys.
 */
package com.zalmevio.shangyantong.datamodel;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ServiceTitleListModel {
	@SerializedName("group_name")
	public String groupName;
	@SerializedName("group_list")
	public List<ServiceModel> groupList;
}
