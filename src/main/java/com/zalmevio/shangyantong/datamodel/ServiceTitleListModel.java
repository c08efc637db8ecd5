package com.zalmevio.shangyantong.datamodel;

import com.c.a.a.c_2;

import java.util.List;

/**
 * A named group of services; groupList holds the entries shown under groupName.
 */
public class ServiceTitleListModel {
	@c_2(a = "group_name")
	public String groupName;
	@c_2(a = "group_list")
	public List<ServiceModel> groupList;
}
