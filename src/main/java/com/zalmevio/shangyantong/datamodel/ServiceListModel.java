/*
 * Holds a service page response as Gson maps it: header entries, grouped service lists, and three
 * URL fields read from snake_case keys.
 */
package com.zalmevio.shangyantong.datamodel;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ServiceListModel {
	public class HeaderModel {
		public String title;
		public String scheme;
		public String icon;
		public Object params;
	}
	@SerializedName("recommend_url")
	public String recommendUrl;
	public List<HeaderModel> header;
	public List<ServiceTitleListModel> list;
	@SerializedName("feedback_url")
	public String feedbackUrl;
	@SerializedName("finance_url")
	public String financeUrl;
}
