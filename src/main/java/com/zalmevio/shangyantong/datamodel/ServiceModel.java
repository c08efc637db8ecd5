package com.zalmevio.shangyantong.datamodel;

import com.c.a.a.c_2;
import com.zalmevio.shangyantong.common.model.BadgeModel;

/**
 * One service entry inside a group, with its title, target url, id and optional badge.
 */
public class ServiceModel {
	public String title;
	public String url;
	@c_2(a = "tid")
	public int tId;
	public BadgeModel badge;
}
