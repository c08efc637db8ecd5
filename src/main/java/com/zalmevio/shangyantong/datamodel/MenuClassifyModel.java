/*
 * One menu category from Gson: a total kept as a string, the category name and its dishes.
 */
package com.zalmevio.shangyantong.datamodel;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MenuClassifyModel {

	// 总计
	@SerializedName("total")
	public String total;

	@SerializedName("category_name")
	public String categoryName;

	@SerializedName("menu")
	public List<MenuDishesModel> menu;

}
