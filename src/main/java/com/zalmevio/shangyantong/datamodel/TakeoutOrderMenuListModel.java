package com.zalmevio.shangyantong.datamodel;

import com.c.a.a.c_2;

/**
 * One dish in an order: the price is a string, while count is an int.
 */
public class TakeoutOrderMenuListModel {
	@c_2(a = "menu_name")
	public String menuName;
	public String price;
	public int count;
	
}
