/*
 * One ordered dish: the name from menu_name, price as a string and count as an int.
 */
package com.zalmevio.shangyantong.datamodel;

import com.google.gson.annotations.SerializedName;

public class TakeoutOrderMenuListModel {
	@SerializedName("menu_name")
	public String menuName;
	public String price;
	public int count;
	
}
