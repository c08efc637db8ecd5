package com.zalmevio.shangyantong.home.model;

import com.c.a.a.c_2;
import com.zalmevio.shangyantong.common.model.BadgeModel;

public class HomeBadgeModel {
	@c_2(a = "message_badge")
	public BadgeModel messageBadge;
	
	@c_2(a = "service_badge")
	public BadgeModel serviceBadge;
	
	@c_2(a = "enable_message_entrance")
	public String enableMessageEntrance;
	
	/**
	 * Both badges start as a zero count of type NUMBER, so callers get a non-null badge even when
	 * the response omits these keys.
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
