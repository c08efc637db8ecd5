/*
 * Takeaway menu response from Gson, tying each field to its JSON key by SerializedName. It carries
 * the category lists, store details, location, notices and flags.
 */
package com.zalmevio.shangyantong.datamodel;

import com.google.gson.annotations.SerializedName;
import com.zalmevio.shangyantong.restaurant.model.NoticeModel;

import java.util.List;

/**
 * 外卖菜单总model
 * 
 */
public class MenuModel {
	/**
	 * The JSON key list fills the field lists, where each category holds its own dishes.
	 */
	@SerializedName("list")
	public List<MenuClassifyModel> lists;
	@SerializedName("total")
	public int total;
	@SerializedName("store_name")
	public String storeName;
	@SerializedName("thumb_postfix")
	public String thumbPostfix;
	@SerializedName("thumb_postfix_max")
	public String thumbPostfixMax;

	@SerializedName("rid")
	public String rid;
	
	@SerializedName("consume")
	public String consume;

	@SerializedName("category")
	public String cateGory;

	@SerializedName("notice")
	public String notice;

	@SerializedName("address")
	public String address;
	
	@SerializedName("cook_style")
	public String cookStyle;
	
	@SerializedName("shipping_fee_min")
	public String shoppingFeeMin;

	@SerializedName("location")
	public LocationModel location;

	@SerializedName("notice_list")
	public List<NoticeModel> noticeList;
	/**
	 * An int flag read from is_only_waimai; this class assigns no meaning to its values.
	 */
	@SerializedName("is_only_waimai")
	public int isOnlyWaimai;
}
