/*
 * Gson-mapped badge state for the home screen: a message badge, a service badge and a
 * message-entrance flag kept as a string.
 */
package com.zalmevio.shangyantong.home.model;

import com.google.gson.annotations.SerializedName;
import com.zalmevio.shangyantong.common.model.BadgeModel;

public class HomeBadgeModel {
	@SerializedName("message_badge")
	public BadgeModel messageBadge;
	
	@SerializedName("service_badge")
	public BadgeModel serviceBadge;
	
	@SerializedName("enable_message_entrance")
	public String enableMessageEntrance;
	
	/**
	 * Gson uses this no-arg constructor, so a badge missing from the JSON stays a zero-count
	 * NUMBER badge instead of null.
	 */
	public HomeBadgeModel() {
		messageBadge = new BadgeModel();
		messageBadge.count = 0;
		messageBadge.type = "NUMBER";
		
		serviceBadge = new BadgeModel();
		serviceBadge.count = 0;
		serviceBadge.type = "NUMBER";
	}
	 
}
