package com.zalmevio.shangyantong.datamodel;

import com.c.a.a.c_2;

import java.util.List;

/**
 * Response model for the service list: header entries, grouped service lists and three standalone
 * URLs.
 */
public class ServiceListModel {
	public class HeaderModel {
		public String title;
		public String scheme;
		public String icon;
		public Object params;
	}
	@c_2(a = "recommend_url")
	public String recommendUrl;
	/**
	 * Header entries are listed in their display order; params stays untyped because its shape is
	 * not fixed here.
	 */
	public List<HeaderModel> header;
	public List<ServiceTitleListModel> list;
	@c_2(a = "feedback_url")
	public String feedbackUrl;
	@c_2(a = "finance_url")
	public String financeUrl;
}
