/*
 * One service entry with a title, url and badge, plus tId read from the "tid" key.
 */
package com.zalmevio.shangyantong.datamodel;

import com.google.gson.annotations.SerializedName;
import com.zalmevio.shangyantong.common.model.BadgeModel;

public class ServiceModel {
	public String title;
	public String url;
	@SerializedName("tid")
	public int tId;
	public BadgeModel badge;
}
