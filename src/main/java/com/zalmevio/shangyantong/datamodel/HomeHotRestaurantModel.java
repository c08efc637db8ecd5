/*
 * Gson-mapped home-page restaurant section: a title, hint text, an entrance link and name,
 * recommended navigation items and a list of store details.
 */
package com.zalmevio.shangyantong.datamodel;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class HomeHotRestaurantModel {

	public String title;
	
	@SerializedName("default_hint")
	public String defaultHint;
	
	@SerializedName("entrance_url")
	public String entranceUrl;
	
	@SerializedName("entrance_name")
	public String entranceName;
	
	@SerializedName("recommend_list")
	public List<RecommendNavigationModel> recommendList;
	
	@SerializedName("store_list")
	public List<RestaurantDetailModel> storeList;
}
